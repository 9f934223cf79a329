/*
 * Small result panel in the revive dialog. It shows a frame, a title with a light spinning behind
 * it, a 1 to 99 score, a new-record badge, and a screenshot of the play area. captureScreen grabs
 * part of the framebuffer into the owner's snapshotPixmap and shows it. saveScreen writes that
 * pixmap to local "current.cim", and loadScreen reads it back using the size from the last
 * capture. Each new snapshot image replaces the old one and disposes its texture.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.ScreenUtils;
import com.badlogic.gdx.utils.Align;

final class ResultPanel extends Group
{
  Image frame;
  private Image label;
  private Image frameFg;
  CountLabel scoreText;
  private Image pkText;
  Image newRecord;
  private Image title;
  private Image light;
  Image snapshot;
  final ReviveDialog owner;
  private float animDuration = 0.5F;
  /**
   * Capture size in 800 by 480 layout units; captureScreen scales it to real pixels.
   */
  private static int snapshotWidth = 200;
  private static int snapshotHeight = 200;
  int capWidth = 0;
  int capHeight = 0;
  /**
   * The snapshot is always shown 166 wide and 188 high, whatever was captured.
   */
  private static float imageHeight = 188.0F;
  private static float imageWidth = 166.0F;

  public ResultPanel(ReviveDialog owner)
  {
    this.owner = owner;
    this.frame = new Image(this.owner.uiAtlas.findRegion("frame-bg-die-small"));
    this.frame.setPosition(0.0F, 0.0F);
    this.label = new Image(owner.uiAtlas.findRegion("label-text-die"));
    this.label.setPosition((this.frame.getWidth() - this.label.getWidth()) / 2.0F, 80.0F);
    this.frameFg = new Image(owner.uiAtlas.findRegion("frame-fg-die-small"));
    this.frameFg.setPosition(12.0F, 59.0F);
    this.scoreText = new CountLabel();
    this.pkText = new Image(owner.uiAtlas.findRegion("die-pk-text"));
    this.pkText.setPosition((this.frame.getWidth() - this.pkText.getWidth()) / 2.0F, 10.0F);
 
    this.scoreText.setPosition(68.0F, 14.0F);
    this.newRecord = new Image(owner.uiAtlas.findRegion("new_record"));
    this.newRecord.setPosition(-50.0F, 190.0F);
    this.newRecord.setOrigin(this.newRecord.getWidth() / 2.0F, this.newRecord.getHeight() / 2.0F);
    this.title = new Image(owner.uiAtlas.findRegion("die-title"));
    this.title.setPosition((this.frame.getWidth() - this.title.getWidth()) / 2.0F, this.frame.getHeight() - this.title.getHeight() / 2.0F - 10.0F);
    this.light = new Image(owner.uiAtlas.findRegion("die-light"));
    this.light.setPosition(this.title.getX() + (this.title.getWidth() - this.light.getWidth()) / 2.0F, this.title.getY() + (this.title.getHeight() - this.light.getHeight()) / 2.0F);
    this.light.setOrigin(Align.center);
    // The light spins in place, one turn every 3 s.
    this.light.addAction(Actions.forever(Actions.rotateBy(360.0F, 3.0F)));
    addActor(this.frame);
    addActor(this.frameFg);
    addActor(this.pkText);
    addActor(this.newRecord);
    addActor(this.scoreText);
    addActor(this.title);
    addActor(this.light);
  }

  public final void updateScore()
  {
    // Stage 0 uses 1500, stage 1 uses 1000, stage 2 uses 800, and any other stage uses 500.
    float divisor = GameConfig2.currentStage == 0 ? 1500.0F : GameConfig2.currentStage == 1 ? 1000.0F : GameConfig2.currentStage == 2 ? 800.0F : 500.0F;
    // Example: stage 1 with progress 500 gives sin(0.785) ≈ 0.707, so the score is 69. Because sin
    // turns down past π/2, progress of twice the divisor gives about 0, which is then raised to 1.
    int score = (int)(99.0D * Math.sin(GameConfig2.progress / divisor * 3.14F / 2.0F));
    // Zero or negative results, including those from negative progress, are shown as 1.
    if (score <= 0)
      score = 1;
    if (score > 99)
      score = 99;
    this.scoreText.setText(score+"");
    // Re-centres on x 85 because the text width changes with the digits.
    this.scoreText.setPosition(85.0F - this.scoreText.getWidth() / 2.0F, 14.0F);
  }

  public final void showNewRecord()
  {
    this.newRecord.setVisible(true);
    this.newRecord.moveBy(20.0F, -50.0F);
    this.newRecord.scaleBy(2.0F);
    // Same fly-in as the stars: grow to scale 3 and drop, then settle over 0.5 s at the foreground
    // frame's right edge, with RecordDelayAction playing sound 1 at the end.
    this.newRecord.addAction(Actions.parallel(Actions.scaleTo(1.0F, 1.0F, this.animDuration, Interpolation.sineIn), Actions.moveTo(this.frameFg.getRight() - this.newRecord.getWidth() / 2.0F, this.frameFg.getHeight() / 2.0F, this.animDuration, Interpolation.sineIn), Actions.delay(this.animDuration, new RecordDelayAction(this))));
  }

  public final void captureScreen()
  {
    float width = Gdx.graphics.getWidth();
    float height = Gdx.graphics.getHeight();
    Gdx.app.log(getClass().getName(), "w: " + width + " h: " + height);
    // On a 1280 by 720 screen this gives 320 by 300 pixels, read from origin (160, 105).
    this.capWidth = ((int)(snapshotWidth * width / 800.0F));
    this.capHeight = ((int)(snapshotHeight * height / 480.0F));
    Gdx.app.log(getClass().getName(), "capW: " + this.capWidth + " capH: " + this.capHeight);
    // The last snapshot's pixmap goes, and its texture below, before a new one replaces them.
    if (this.owner.snapshotPixmap != null)
      this.owner.snapshotPixmap.dispose();
    this.owner.snapshotPixmap = ScreenUtils.getFrameBufferPixmap((int)(100.0F * width / 800.0F), (int)(70.0F * height / 480.0F), this.capWidth, this.capHeight);
    if (this.owner.snapshotPixmap != null)
    {
      Gdx.app.log(getClass().getName(), "pixW: " + this.owner.snapshotPixmap.getWidth() + " pixH: " + this.owner.snapshotPixmap.getHeight());
      Texture texture = new Texture(this.owner.snapshotPixmap);
      texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
      TextureRegion region = new TextureRegion(texture, 0, 0, this.capWidth, this.capHeight);
      // Framebuffer rows are read bottom row first, so the region is flipped vertically to appear
      // upright.
      region.flip(false, true);
      // The old image leaves the panel and its texture is disposed; the new texture then belongs
      // to the new image until the next replacement.
      if (this.snapshot != null)
      {
        this.snapshot.remove();
        ((TextureRegionDrawable)this.snapshot.getDrawable()).getRegion().getTexture().dispose();
      }
      this.snapshot = new Image(region);
      this.snapshot.setOrigin(0.0F, 0.0F);
      // Scales the capture to 166 by 188. For example, 320 px wide gives a scale of about 0.52.
      this.snapshot.setScaleX(imageWidth / this.capWidth);
      this.snapshot.setScaleY(imageHeight / this.capHeight);
      this.snapshot.setPosition(23.0F, 63.0F);
      // Placed just above the frame, so the foreground frame and the other children draw over it.
      addActorAfter(this.frame, this.snapshot);
    }
  }

  public final void loadScreen()
  {
    // The region uses capWidth and capHeight from this panel's last capture; both are 0 until
    // captureScreen has run. The last snapshot's pixmap and texture are released first.
    if (this.owner.snapshotPixmap != null)
      this.owner.snapshotPixmap.dispose();
    this.owner.snapshotPixmap = PixmapIO.readCIM(Gdx.files.local("current.cim"));
    if (this.owner.snapshotPixmap != null)
    {
      TextureRegion region = new TextureRegion(new Texture(this.owner.snapshotPixmap), 0, 0, this.capWidth, this.capHeight);
      region.flip(false, true);
      if (this.snapshot != null)
      {
        this.snapshot.remove();
        ((TextureRegionDrawable)this.snapshot.getDrawable()).getRegion().getTexture().dispose();
      }
      this.snapshot = new Image(region);
      this.snapshot.setOrigin(0.0F, 0.0F);
      this.snapshot.setScaleX(imageWidth / this.capWidth);
      this.snapshot.setScaleY(imageHeight / this.capHeight);
      this.snapshot.setPosition(23.0F, 63.0F);
      addActorAfter(this.frame, this.snapshot);
    }
  }

  public final void saveScreen()
  {
    // Writes whatever pixmap the owner holds. A failed write is only printed to the console, and
    // callers are not told.
    FileHandle file = Gdx.files.local("current.cim");
    try
    {
      PixmapIO.writeCIM(file, this.owner.snapshotPixmap);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
