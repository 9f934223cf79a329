/*
 * The death screen shown over the race HUD. It holds a grey background, menu and restart buttons,
 * a ResultPanel with a screenshot and a value, a DeathDialog, and a revive button priced by
 * updateCost. updateCost runs before slideInPanels, which moves the cost button and so needs it to
 * exist. revive either spends gold and resumes the run, or sends the player to a purchase when
 * gold is short. captureScreen copies part of the framebuffer into snapshotPixmap and shows it in
 * the preview. saveScreenshot writes that pixmap to a local file, and loadSavedScreenshot reads it
 * back.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.ScreenUtils;
import com.zenvotor.game.plat.IDNPayHandler;
import com.zenvotor.game.plat.IDNPayService;

public final class ReviveDialog extends Group {
    /**
     * Number of revives in this dialog's life. It picks the comboGates price tier and is compared
     * with GameConfig.initialLives.
     */
    int reviveCount;
    int retryCount;
    GameHudStage gameScreen;
    TextureAtlas uiAtlas;
    private Image background;
    private Button restartButton;
    private Button menuButton;
    ResultPanel preview;
    DeathDialog deathDialog;
    private Button costButton;
    private static int unusedCounter;
    /**
     * Set by updateCost; 0 means the next revive is free.
     */
    int reviveCost;
    static Pixmap barPixmap;
    static Texture barTexture;
    /**
     * Pixmap of the latest screenshot. captureScreen and loadSavedScreenshot dispose the old one
     * before replacing it.
     */
    Pixmap snapshotPixmap;

    public ReviveDialog(final GameHudStage screen) {
        super();
        reviveCount = 0;
        retryCount = 0;
        reviveCost = 0;
        this.gameScreen = screen;
    
        // The game UI atlas must already be loaded; every button region below comes from it.
        uiAtlas = screen.game.getApplication().getAssets().get("data/pic/gameUI.atlas");

		// background setting
        final NinePatch patch = new NinePatch(GameApplication.getInstance().getAssets().get("data/pic/payUI.atlas",TextureAtlas.class).findRegion("frame-bg-gray"),0,0,0,0);
        patch.setMiddleHeight(600.0f);
        patch.setMiddleWidth(1000.0f);
        this.background = new Image(new NinePatchDrawable(patch));

        this.restartButton = UiFactory.createOverlayButton(uiAtlas.findRegion("button-bg-up"), uiAtlas.findRegion("button-bg-down"), uiAtlas.findRegion("button-text-restart"));
        this.menuButton = UiFactory.createOverlayButton(uiAtlas.findRegion("button-bg-up"),uiAtlas.findRegion("button-bg-down"),uiAtlas.findRegion("button-text-menu"));
		
        this.preview = new ResultPanel(this);
        this.deathDialog = new DeathDialog(this);

        // The order of addActor sets the draw order: the background is drawn first and the restart
        // button last, on top.
        this.addActor(this.background);
        this.addActor(this.menuButton);
        this.addActor(this.deathDialog);
        this.addActor(this.preview);
        this.addActor(this.restartButton);

        this.background.setPosition(0.0f, 0.0f);
        this.menuButton.setPosition(20.0f, 20.0f);
        this.restartButton.setPosition(500.0f, 20.0f);
        this.preview.setPosition(150.0f, 130.0f);
        this.deathDialog.setPosition(380.0f, 130.0f);

		// event listeners
        this.menuButton.addListener(new ReturnToMenuListener(this));
        this.restartButton.addListener(new RetryListener(this));
    }
    
    /**
     * Builds the revive button from layered regions with the cost drawn as text. The up and down
     * drawables differ only in their background region, and the down drawable also serves as the
     * checked state. The button's size comes from the up drawable's minimum size.
     */
    private Button createReviveButton(final int cost) {
        final ButtonDrawable up = new ButtonDrawable(
                new TextureRegion[] {
                        uiAtlas.findRegion("button-bg-up"),
                        uiAtlas.findRegion("label-text-revive"),
                        GameApplication.getInstance().getAssets().get("data/pic/payUI.atlas",TextureAtlas.class).findRegion("icon-coin-small") },
                GameConfig2.smallFont, cost + "", new Vector2[] {
                        new Vector2(0.0f, 0.0f), new Vector2(10.0f, 17.0f),
                        new Vector2(56.0f, 17.0f), new Vector2(78.0f, 35.0f) },
                false);
		
        final ButtonDrawable down = new ButtonDrawable(
                new TextureRegion[] {
                        uiAtlas.findRegion("button-bg-down"),
                        uiAtlas.findRegion("label-text-revive"),
                        GameApplication.getInstance().getAssets().get("data/pic/payUI.atlas",TextureAtlas.class).findRegion("icon-coin-small") },
                GameConfig2.smallFont, cost + "", new Vector2[] {
                        new Vector2(0.0f, 0.0f), new Vector2(10.0f, 17.0f),
                        new Vector2(56.0f, 17.0f), new Vector2(78.0f, 35.0f) },
                false);
        final Button button = new Button(up, down, down);
        button.setSize(up.getMinWidth(), up.getMinHeight());
        return button;
    }
    
    /**
     * Pay hint mode 3 goes straight to PayManager; any other mode shows a PayDialog3 inside this
     * group.
     */
    private void showPayDialog(final IDNPayHandler handler) {
        if (GameConfig.payHintMode == 3) {
            PayManager.startPay(IDNPayService.PayPoint.infinite, handler);
        } else {
            this.addActor(new PayDialog3(handler, IDNPayService.PayPoint.infinite));
        }
    }
    
    public static void reset() {
    }
    
    /**
     * Creates and adds fresh widgets. It does not position them or attach listeners;
     * positionWidgets and bindListeners do those steps.
     */
    private void rebuildLayout() {
        final NinePatch patch = new NinePatch(
                GameApplication.getInstance().getAssets()
                        .get("data/pic/payUI.atlas", TextureAtlas.class)
                        .findRegion("frame-bg-gray"), 0, 0, 0, 0);
        patch.setMiddleHeight(600.0f);
        patch.setMiddleWidth(1000.0f);
        this.background = new Image(new NinePatchDrawable(patch));
        this.restartButton = UiFactory.createOverlayButton(
                this.uiAtlas.findRegion("button-bg-up"),
                this.uiAtlas.findRegion("button-bg-down"),
                this.uiAtlas.findRegion("button-text-restart"));
        this.menuButton = UiFactory.createOverlayButton(
                this.uiAtlas.findRegion("button-bg-up"),
                this.uiAtlas.findRegion("button-bg-down"),
                this.uiAtlas.findRegion("button-text-menu"));
        this.preview = new ResultPanel(this);
        this.deathDialog = new DeathDialog(this);
        this.addActor(this.background);
        this.addActor(this.menuButton);
        this.addActor(this.deathDialog);
        this.addActor(this.preview);
        this.addActor(this.restartButton);
    }
    
    /**
     * The same button swap that updateCost does: the old cost button is removed and a new one is
     * placed at (650, 20) with its own listener.
     */
    private void refreshCostButton() {
        if (this.costButton != null) {
            this.costButton.remove();
        }
        this.costButton = this.createReviveButton(this.reviveCost);
        this.addActor(this.costButton);
        this.costButton.setPosition(650.0f, 20.0f);
        this.costButton.addListener(new ReviveClickListener(this));
    }
    
    private void positionWidgets() {
        this.background.setPosition(0.0f, 0.0f);
        this.menuButton.setPosition(20.0f, 20.0f);
        this.restartButton.setPosition(500.0f, 20.0f);
        this.preview.setPosition(150.0f, 130.0f);
        this.deathDialog.setPosition(380.0f, 130.0f);
    }
    
    private void bindListeners() {
        this.menuButton.addListener(new ReturnToMenuListener(this));
        this.restartButton.addListener(new RetryListener(this));
    }
    
    /**
     * Tags the purchase with the "game" source, then takes the same pay path as showPayDialog with
     * a RevivePayHandler bound to this dialog.
     */
    private void onPayRequested() {
        PayManager.setPaySource("game");
        final RevivePayHandler handler = new RevivePayHandler(this);
        if (GameConfig.payHintMode == 3) {
            PayManager.startPay(IDNPayService.PayPoint.infinite, handler);
        } else {
            this.addActor(new PayDialog3(handler, IDNPayService.PayPoint.infinite));
        }
    }
    
    public final void captureScreen() {
        final float width = Gdx.graphics.getWidth();
        final float height = Gdx.graphics.getHeight();
        Gdx.app.log(preview.getClass().getName(), "w: " + width + " h: " + height);
        // The capture size scales a 200-unit square from the 800 by 480 design to the real screen.
        // For example, a 1600 by 960 screen gives 400 by 400, read from the origin (200, 140).
        preview.capWidth = (int) (200.0f * width / 800.0f);
        preview.capHeight = (int) (200.0f * height / 480.0f);
        Gdx.app.log(preview.getClass().getName(), "capW: " + preview.capWidth + " capH: " + preview.capHeight);
        // The last snapshot's pixmap goes, and its texture below, before a new one replaces them.
        if (preview.owner.snapshotPixmap != null) {
            preview.owner.snapshotPixmap.dispose();
        }
        // grab the play-field area of the current frame, scaled from the 800x480 design size
        preview.owner.snapshotPixmap = ScreenUtils.getFrameBufferPixmap((int) (width * 100.0f / 800.0f),
                (int) (height * 70.0f / 480.0f), preview.capWidth, preview.capHeight);
        if (preview.owner.snapshotPixmap != null) {
            Gdx.app.log(preview.getClass().getName(), "pixW: " + preview.owner.snapshotPixmap.getWidth()
                    + " pixH: " + preview.owner.snapshotPixmap.getHeight());
            final Texture texture = new Texture(preview.owner.snapshotPixmap);
            texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            final TextureRegion region = new TextureRegion(texture, 0, 0, preview.capWidth, preview.capHeight);
            // Framebuffer rows run from bottom to top, so the region is flipped vertically to
            // appear upright.
            region.flip(false, true);
            if (preview.snapshot != null) {
                preview.snapshot.remove();
                ((TextureRegionDrawable) preview.snapshot.getDrawable()).getRegion().getTexture().dispose();
            }
            preview.snapshot = new Image(region);
            preview.snapshot.setOrigin(0.0f, 0.0f);
            // Scaling fits any capture size into a 166 by 188 box; for example, a width of 400
            // gives a scale of 0.415.
            preview.snapshot.setScaleX(166.0f / preview.capWidth);
            preview.snapshot.setScaleY(188.0f / preview.capHeight);
            preview.snapshot.setPosition(23.0f, 63.0f);
            // Inserted directly after the preview's frame in its child list, which sets where it
            // falls in the draw order.
            preview.addActorAfter(preview.frame, preview.snapshot);
        }
    }
    
    /**
     * Charges for a revive and resumes the run. When the cost is positive and gold is short, it
     * starts a purchase sized to the cost and returns without reviving or charging anything.
     */
    public final void revive(final boolean fromDialog) {
        Gdx.app.log("Die", "revive costCoin:" + this.reviveCost);
        if (this.reviveCost > 0) {
            if (GameSave.getGold() < this.reviveCost) {
                final IDNPayService.PayPoint payPoint = ShopPanel
                        .payPointFor(this.reviveCost);
                // The fromDialog flag only picks the pay-source tag: true gives "revive_dlg", false
                // gives "revive_win".
                PayManager.setPaySource(fromDialog ? "revive_dlg" : "revive_win");
                this.gameScreen.purchaseQuantity(payPoint, this.reviveCost,
                        new ScorePayHandler(this));
                return;
            }
            // The cost is taken and stored at once, so the deduction survives a restart.
            GameSave.addGold(-this.reviveCost, true);
        }
        // After a free revive the flag is stored, and from then on updateCost skips the free tier
        // on the first revive.
        if (this.reviveCost == 0) {
            GameSave.markFreeReviveReceived();
        }
        // The run resumes before the counter rises, so the next updateCost prices the following
        // tier.
        this.gameScreen.game.revive(this.reviveCost);
        this.gameScreen.isDead = false;
        this.gameScreen.resetCamera();
        RacingScreen.paying = false;
        ++this.reviveCount;
    }
    
    public final void loadSavedScreenshot() {
        // Reads the file written by saveScreenshot. capWidth and capHeight must still hold
        // the values from captureScreen, because the region size uses them. The last snapshot's
        // pixmap and texture are released first.
        if (preview.owner.snapshotPixmap != null) {
            preview.owner.snapshotPixmap.dispose();
        }
        preview.owner.snapshotPixmap = PixmapIO.readCIM(Gdx.files.local("current.cim"));
        if (preview.owner.snapshotPixmap != null) {
            final TextureRegion region = new TextureRegion(new Texture(preview.owner.snapshotPixmap), 0, 0,
                    preview.capWidth, preview.capHeight);
            region.flip(false, true);
            if (preview.snapshot != null) {
                preview.snapshot.remove();
                ((TextureRegionDrawable) preview.snapshot.getDrawable()).getRegion().getTexture().dispose();
            }
            preview.snapshot = new Image(region);
            preview.snapshot.setOrigin(0.0f, 0.0f);
            preview.snapshot.setScaleX(166.0f / preview.capWidth);
            preview.snapshot.setScaleY(188.0f / preview.capHeight);
            preview.snapshot.setPosition(23.0f, 63.0f);
            preview.addActorAfter(preview.frame, preview.snapshot);
        }
    }
    
    public final void slideInPanels() {
        SoundManager.getInstance().playSound(7);
        // Each widget starts off screen and moves to its place. The buttons take 0.3 s and the
        // panels 1 s with a bounce. The restart button ends at x 480, not the 500 used by
        // positionWidgets.
        this.menuButton.setX(-this.menuButton.getWidth());
        this.menuButton.addAction(Actions.moveTo(20.0f, 20.0f, 0.3f));
        this.restartButton.setX(800.0f);
        this.restartButton.addAction(Actions.moveTo(480.0f, 20.0f, 0.3f));
        this.costButton.setX(800.0f);
        this.costButton.addAction(Actions.moveTo(650.0f, 20.0f, 0.3f));
        this.preview.setX(-270.0f);
        this.preview.addAction(Actions.moveTo(150.0f, 130.0f, 1.0f, Interpolation.bounceOut));
        this.deathDialog.setX(800.0f);
        // The new-record marker is hidden here at the start of the animation.
        this.preview.newRecord.setVisible(false);
        // ScoreCheckAction fires only after the death panel's 1 s bounce completes.
        this.deathDialog.addAction(Actions.sequence(
                Actions.moveTo(380.0f, 130.0f, 1.0f, Interpolation.bounceOut),
                new ScoreCheckAction(this)));
    }
    
    /**
     * Moves every widget off screen at once, with no animation. While reviveCount is below
     * initialLives it shows a PayDialog whose message names the cost, or says the revive is free
     * when the cost is 0. Otherwise it starts the pay flow on the session HUD's resultPanel.
     */
    public final void onReviveRequested() {
        this.menuButton.setX(-this.menuButton.getWidth());
        this.restartButton.setX(800.0f);
        this.costButton.setX(800.0f);
        this.preview.setX(-270.0f);
        this.deathDialog.setX(800.0f);
        if (this.reviveCount < GameConfig.initialLives) {
            this.addActor(new PayDialog(
                    PowerUpType.Revive,
                    "" + ((this.reviveCost == 0) ? "Unfortunately killed, quick \nusing in situ resurrection, \nthe free!"
                            : ("Unfortunately, use rebuild quickly\nit consumes "
                                    + this.reviveCost + "coins."))));
        } else {
            final ReviveDialog dlg = GameApplication.getInstance()
                    .getSession().getHud().resultPanel;
            PayManager.setPaySource("game");
            final RevivePayHandler handler = new RevivePayHandler(dlg);
            if (GameConfig.payHintMode == 3) {
                PayManager.startPay(IDNPayService.PayPoint.infinite, handler);
            } else {
                dlg.addActor(new PayDialog3(handler,
                        IDNPayService.PayPoint.infinite));
            }
        }
    }
    
    public final void updateCost() {
        this.reviveCost = 0;
        // Once the stage's revive flag is saved, the price stays 0.
        if (GameSave.hasRevived(GameConfig2.currentStage)) {
            this.reviveCost = 0;
        } else {
            // When the free-revive flag is set, the first revive skips tier 0. For example, count
            // 0 becomes 1 and the price is comboGates[1].
            if (GameSave.isFreeReviveAvailable() && this.reviveCount == 0) {
                ++this.reviveCount;
            }
            // Counts past the end of the table use the last price. For example, with three gates
            // and a count of 5, the price is comboGates[2].
            if (this.reviveCount >= GameConfig.comboGates.length) {
                this.reviveCost = GameConfig.comboGates[GameConfig.comboGates.length - 1];
            } else {
                this.reviveCost = GameConfig.comboGates[this.reviveCount];
            }
        }
        if (this.costButton != null) {
            this.costButton.remove();
        }
        this.costButton = this.createReviveButton(this.reviveCost);
        this.addActor(this.costButton);
        this.costButton.setPosition(650.0f, 20.0f);
        this.costButton.addListener(new ReviveClickListener(this));
        // Group.clear removes the death panel's children, actions and listeners before it is
        // reused.
        this.deathDialog.clear();
        float divisor;
        // Stage scale: progress maps to the peak of the curve below. It is 1500, 1000 and 800
        // for stages 0 to 2, and 500 for every later stage.
        if (GameConfig2.currentStage == 0) {
            divisor = 1500.0f;
        } else if (GameConfig2.currentStage == 1) {
            divisor = 1000.0f;
        } else if (GameConfig2.currentStage == 2) {
            divisor = 800.0f;
        } else {
            divisor = 500.0f;
        }
        // Progress is mapped onto a quarter sine wave. For example, stage 0 with progress 750
        // gives angle about 0.785, sin about 0.707, and a shown value of 69.
        float angle = GameConfig2.progress / divisor * 3.14f / 2.0f;
        if (GameConfig2.progress >= 10) {
        }
        int score = (int) (99.0 * Math.sin(angle));
        // The shown value is clamped to 1..99. Progress beyond the divisor descends the sine again.
        // For example, stage 3 with progress 1000 gives sin about 0, and the value is clamped to 1.
        if (score <= 0) {
            score = 1;
        }
        if (score > 99) {
            score = 99;
        }
        preview.scoreText.setText("" + score);
        // Centers the value text horizontally on x = 85.
        preview.scoreText.setPosition(85.0f - preview.scoreText.getWidth() / 2.0f, 14.0f);
        // Stored only when the star count is at least the saved value, by saveBestStar's rule.
        GameSave.saveBestStar(GameConfig2.currentStage, MathUtils2.getStarCount());
    }
    
    /**
     * Writes the current snapshot to local storage for loadSavedScreenshot. Any exception is
     * printed and ignored, so a failed write leaves the old file in place.
     */
    public final void saveScreenshot() {
        final FileHandle handle = Gdx.files.local("current.cim");
        try {
            PixmapIO.writeCIM(handle, preview.owner.snapshotPixmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    static {
        ReviveDialog.unusedCounter = 0;
        ReviveDialog.barPixmap = null;
        ReviveDialog.barTexture = null;
    }
}
