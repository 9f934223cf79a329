/*
 * Draws a banner of six stacked rows, each a front image trailed by a 1600 px wide strip, that
 * sweeps across the screen during menu transitions. resetAndSlide stacks the rows just off-screen
 * to the left at random offsets. It then moves every row 1600 px right over scrollDuration, and
 * MenuScreen times its panel swaps by the same duration.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

public final class ScrollingBanner extends Group
{
  /**
   * Added to each row step, pulling every row 2 px closer to the one below.
   */
  private static float rowOffset = -2.0F;
  private TextureAtlas atlas;
  private float verticalOffset = 0.0F;
  private float scrollDuration = 0.7F;
  private Image[] frontImages;
  private Image[] backPatches;

  public ScrollingBanner(MenuScreen menuScreen)
  {
    this.atlas = menuScreen.getGame().getAssets().get("data/pic/menu.atlas", TextureAtlas.class);
    this.frontImages = new Image[6];
    this.backPatches = new Image[6];
    for (int i = 0; ; i++)
    {
      if (i >= 6)
      {
        // Half the height difference between the two pieces, which centres each strip on its front
        // image; row 0 stands for all rows since they share regions.
        this.verticalOffset = ((this.frontImages[0].getHeight() - this.backPatches[0].getHeight()) / 2.0F);
        return;
      }
      this.frontImages[i] = new Image(this.atlas.findRegion("over1"));
      this.frontImages[i].setOrigin(this.frontImages[i].getWidth() / 2.0F, this.frontImages[i].getHeight() / 2.0F);
      NinePatch patch = new NinePatch(this.atlas.findRegion("over2"), 0, 0, 0, 0);
      // With zero borders the patch is just its middle, stretched to 1600 px.
      patch.setMiddleWidth(1600.0F);
      this.backPatches[i] = new Image(new NinePatchDrawable(patch));
      // The strip is added before its front image so the image draws on top.
      addActor(this.backPatches[i]);
      addActor(this.frontImages[i]);
    }
  }

  // Stacks the rows off-screen to the left at random offsets
  private void resetPositions()
  {
    // The front image's right edge lands at a random x from -800 to 0, and the strip ends where
    // the image starts.
    this.frontImages[0].setPosition(-this.frontImages[0].getWidth() + MathUtils.random(-800, 0), -this.verticalOffset);
    this.backPatches[0].setPosition(this.frontImages[0].getX() - this.backPatches[0].getWidth(), 0.0F);
    for (int i = 1; i < 6; i++)
    {
      // Each row is stacked on the previous one: with front height 100 and strip height 80,
      // verticalOffset is 10 and rows are 100 - 20 - 2 = 78 px apart.
      this.frontImages[i].setPosition(-this.frontImages[i].getWidth() + MathUtils.random(-800, 0), this.frontImages[(i - 1)].getY() + this.frontImages[0].getHeight() - 2.0F * this.verticalOffset + rowOffset);
      this.backPatches[i].setPosition(this.frontImages[i].getX() - this.backPatches[i].getWidth(), this.frontImages[i].getY() + this.verticalOffset + rowOffset);
    }
    // Dropping unfinished moves keeps a repeat call from adding a second 1600 px shift.
    for (int j = 0; j < 6; j++)
    {
      this.frontImages[j].clearActions();
      this.backPatches[j].clearActions();
    }
  }

  public final float getScrollDuration()
  {
    return this.scrollDuration;
  }

  @Override
  public final void act(float delta)
  {
    super.act(delta);
  }

  public final void slideOut()
  {
    for (int i = 0; ; i++)
    {
      if (i >= 6)
        return;
      this.frontImages[i].addAction(Actions.moveBy(1600.0F, 0.0F, this.scrollDuration));
      this.backPatches[i].addAction(Actions.moveBy(1600.0F, 0.0F, this.scrollDuration));
    }
  }

  /**
   * Same placement as resetPositions, followed by the moves of slideOut.
   */
  public final void resetAndSlide()
  {
    this.frontImages[0].setPosition(-this.frontImages[0].getWidth() + MathUtils.random(-800, 0), -this.verticalOffset);
    this.backPatches[0].setPosition(this.frontImages[0].getX() - this.backPatches[0].getWidth(), 0.0F);
    for (int i = 1; i < 6; i++)
    {
      this.frontImages[i].setPosition(-this.frontImages[i].getWidth() + MathUtils.random(-800, 0), this.frontImages[(i - 1)].getY() + this.frontImages[0].getHeight() - 2.0F * this.verticalOffset + rowOffset);
      this.backPatches[i].setPosition(this.frontImages[i].getX() - this.backPatches[i].getWidth(), this.frontImages[i].getY() + this.verticalOffset + rowOffset);
    }
    for (int j = 0; j < 6; j++)
    {
      this.frontImages[j].clearActions();
      this.backPatches[j].clearActions();
    }
    for (int i = 0; ; i++)
    {
      if (i >= 6)
        return;
      this.frontImages[i].addAction(Actions.moveBy(1600.0F, 0.0F, this.scrollDuration));
      this.backPatches[i].addAction(Actions.moveBy(1600.0F, 0.0F, this.scrollDuration));
    }
  }

  @Override
  public final void draw(Batch batch, float parentAlpha)
  {
    super.draw(batch, parentAlpha);
  }
}
