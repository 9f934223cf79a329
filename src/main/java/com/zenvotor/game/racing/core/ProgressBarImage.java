/*
 * Draws the shared bar texture at (126, 179) at 91 times the dialog's progress wide. act counts
 * animTime down over 0.5 s, scaling progress against the next stage's time gate. For example,
 * progress 300 with gate 600 at animTime 0.25 gives 0.5 × 0.5 = 0.25. Results outside 0 to 1
 * become 1.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

final class ProgressBarImage extends Image
{
  private ReviveDialog level;
  private DeathDialog dialog;

  ProgressBarImage(DeathDialog dialog, ReviveDialog reviveDialog)
  {
	super();
    this.dialog = dialog;
  }

  @Override
  public final void act(float delta)
  {
    super.act(delta);
    if (this.dialog.animTime > 0.0F)
    {
      this.dialog.animTime -= delta;
      this.dialog.progress = (GameConfig2.progress * 1.0F / GameConfig.timeGates[(GameConfig2.currentStage + 1)] * (1.0F - this.dialog.animTime / 0.5F));
      if ((this.dialog.progress > 1.0F) || (this.dialog.progress < 0.0F))
        this.dialog.progress = 1.0F;
    }
  }

  @Override
  public final void draw(Batch batch, float parentAlpha)
  {
    batch.draw(ReviveDialog.barTexture, 126.0F, 179.0F, this.dialog.progress * 91.0F, 19.0F);
  }
}
