/*
 * Drains the HUD fuel level from 1 toward 0 each frame at 1 / fuelCapacity per second, so the
 * capacity is the seconds a full tank lasts. FuelBarImage draws that level. The drain pauses while
 * paying, and the tank is held full while the gas power-up is active. Crossing zero reports
 * OutOfOil and the player's death. On the way down, a low-fuel tip and then a pay dialog are
 * shown, and refill resets both.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class FuelGauge extends Group
{
  /**
   * Stays 0 until setFuel is called.
   */
  private float fuelCapacity;
  float fuelLevel = 1.0F;
  private GameHudStage hud;
  private Image bar;
  TextureRegion barRegion;
  /**
   * These flags make each warning fire once per tank; refill clears both.
   */
  private boolean warnedLow = false;
  private boolean warnedEmpty = false;
  private Image icon;

  public FuelGauge(GameHudStage hud)
  {
    this.hud = hud;
    this.barRegion = hud.uiAtlas.findRegion("fuel-bar");
    this.bar = new FuelBarImage(this);
    addActor(this.bar);
  }

  private void setFuelLevel(float f)
  {
    this.fuelLevel = f;
  }

  public final void refill()
  {
    this.fuelLevel = 1.0F;
    this.hud.tipPanel.clearTip(TipType.Gas);
    this.warnedEmpty = false;
    this.warnedLow = false;
  }

  public final void setFuel(float capacity)
  {
    this.fuelCapacity = capacity;
    Gdx.app.log("Fuel", "setFuel:" + capacity);
  }

  @Override
  public final void act(float delta)
  {
    super.act(delta);
    if (RacingScreen.paying)
      return;
    if (UiFactory.gasPower.active)
      refill();
    else
    {
      // Uses the graphics frame delta rather than act's delta. With capacity 60 the tank empties
      // after 60 s.
      float frameTime = Gdx.graphics.getDeltaTime();
      this.fuelLevel -= frameTime / this.fuelCapacity;
      // The isDead check keeps death from being reported again on later frames, and the level is
      // clamped to 0 afterward.
      if ((this.fuelLevel < 0.0F) && (!this.hud.isDead))
      {
        this.hud.onCarEvent(FailReason.OutOfOil);
        this.hud.onPlayerDied();
        this.fuelLevel = 0.0F;
      }
      else
      {
        // The low tip appears below 0.2 only when the gas skill cannot be used. It is skipped if a
        // gas tip is already showing.
        if ((!GameSave.canUseGasSkill()) && (!this.warnedLow) && (this.fuelLevel < 0.2D))
        {
          TipPanel tipPanel = GameApplication.getInstance().getSession().getHud().tipPanel;
          if (tipPanel.type != TipType.Gas)
          {
            tipPanel.type=(TipType.Gas);
            tipPanel.showTip("Fuel is about to run out,\nplease as soon as possible!\nit consumes " + GameConfig.bonusReward + "G", new Vector2(80.0F, 310.0F));
          }
          this.warnedLow = true;
        }
        // Below 0.01 the gas pay dialog opens, once per tank.
        if ((!this.warnedEmpty) && (this.fuelLevel < 0.01D))
        {
          GameApplication.getInstance().getSession().getHud().showPayDialog(PowerUpType.Gas, "Run out of fuel and fill it \nto ncontinue the game!\nit consumes " + GameConfig.bonusReward + "G");
          this.warnedEmpty = true;
        }
      }
    }
  }

  /**
   * Clamps a negative level to 0 before returning it.
   */
  public final float getFuel()
  {
    if (this.fuelLevel <= 0.0F)
      this.fuelLevel = 0.0F;
    return this.fuelLevel;
  }

  public final void reset()
  {
    refill();
  }
}
