/*
 * Lays a translucent layer over the whole 800 by 480 menu with a centred line of hint text. Once
 * added, it counts the time it is acted on and removes itself after 1.5 s, clearing the menu's
 * started flag on the way out.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

public final class ExitHintOverlay extends Group
{
  private TextLabel hintLabel;
  private Image lockBackground;
  private MenuScreen menu;
  private float elapsed = 0.0F;

  public ExitHintOverlay(MenuScreen menuScreen)
  {
    setTransform(true);
    this.menu = menuScreen;
    // A nine-patch with zero borders is stretched to an 800 by 480 middle, so the single region
    // covers the whole screen.
    NinePatch patch = new NinePatch(GameApplication.getInstance().getAssets().get("data/pic/menu.atlas", TextureAtlas.class).findRegion("menu-lock-1"), 0, 0, 0, 0);
    patch.setMiddleHeight(480.0F);
    patch.setMiddleWidth(800.0F);
    this.lockBackground = new Image(new NinePatchDrawable(patch));
    this.hintLabel = new TextLabel(GameApplication.getInstance().getAssets().get("data/pic/menutext.fnt", BitmapFont.class), "再按一次返回键，退出游戏!", null);
    this.lockBackground.setPosition(0.0F, 0.0F);
    // Alpha 0.6 lets the menu show through.
    this.lockBackground.setColor(new Color(1.0F, 1.0F, 1.0F, 0.6F));
    addActor(this.lockBackground);
    addActor(this.hintLabel);
  }

  private void hide()
  {
    this.elapsed = 0.0F;
    this.menu.started=(false);
    remove();
  }

  private void centerHint()
  {
    // Centres the text horizontally on x 400 using the label's laid-out width.
    this.hintLabel.setPosition(400.0F - this.hintLabel.getLayout().width / 2.0F, 240.0F);
  }

  @Override
  public final void act(float delta)
  {
    super.act(delta);
    // At 60 frames per second the layer goes after about 90 frames.
    this.elapsed += delta;
    if (this.elapsed > 1.5F)
    {
      this.elapsed = 0.0F;
      // Uses the same steps as hide: reset the timer, clear the flag, then leave the stage.
      this.menu.started = (false);
      remove();
    }
  }
}
