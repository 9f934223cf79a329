/*
 * Draws the fuel bar region at a fixed (23, 10), cut to region width times the gauge's fuelLevel.
 * For example, a 200 px region at level 0.35 draws 70 px. The actor's own position is not used.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

final class FuelBarImage extends Image
{
  FuelBarImage(FuelGauge fuelGauge)
  {
		super();
		gauge=fuelGauge;
  }

  private FuelGauge gauge;

  @Override
  public final void draw(Batch batch, float parentAlpha)
  {
    batch.draw(this.gauge.barRegion, 23.0F, 10.0F, (int)(this.gauge.barRegion.getRegionWidth() * this.gauge.fuelLevel), this.gauge.barRegion.getRegionHeight());
  }
}
