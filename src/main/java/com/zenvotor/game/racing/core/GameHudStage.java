/*
 * Builds and runs the racing HUD as a scene2d Stage on an 800 by 480 stretched viewport, with
 * every fixed widget placed inside one Group, hudGroup, so pause and death can fade the whole HUD
 * at once. The static flag RacingScreen.paying is the shared gate: dialogs and payments set it,
 * and while it is true act still advances actor animations but skips HUD refresh, car input,
 * sounds and the offer and unlock checks. Each unpaused frame act calls updateHud, which derives
 * GameConfig2.progress, then drives the car from brakeHeld and gasHeld. Purchase methods send a
 * pay point straight to PayManager when GameConfig.payHintMode is 3 and otherwise add a dialog
 * actor. onPlayerDied, showDeathTip, resetCamera and resetUi carry a run through death, revive and
 * restart.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.Align;
import com.zenvotor.game.plat.IDNPayHandler;
import com.zenvotor.game.plat.IDNPayService.PayPoint;

import java.util.HashMap;

public final class GameHudStage extends Stage {
	private static long sharedTickTime = 0;
	/**
	 * Shared across instances; showCoinBurst adds a popup only while this is below 3 and
	 * increments it each time it does.
	 */
	public static int popupCount = 0;
	/**
	 * Set to six entries of -1 by the static initializer when the class loads.
	 */
	public static int[] unlockSlots;
	private int pendingCount;
	private float elapsedTime;
	private int hitCount;
	private boolean wasPaused;
	private boolean isLoaded;
	private UiFactory gaugeController;
	/**
	 * Read by act each unpaused frame to call brake or accelerate on the car; keyUp on the left or
	 * right arrow clears both flags.
	 */
	boolean brakeHeld = false;
	boolean gasHeld = false;
	/**
	 * Makes onPlayerDied run its body only once and makes pause do nothing; resetCamera clears it.
	 */
	boolean isDead = false;
	/**
	 * The three debug labels are added to hudGroup only when GameConfig.debugMode is above 0, but
	 * act rewrites their text every unpaused frame either way.
	 */
	private CountLabel fpsLabel = null;
	private CountLabel posXLabel = null;
	private CountLabel posYLabel = null;
	private boolean nitroHintShown = false;
	/**
	 * Seconds the gas has been held with the speed power active; 0 means the start sound has not
	 * played yet. act steps it through the loop-sound cycle, and its release branch stops the loop
	 * only when this equals -1.
	 */
	float gasTimer = 0;
	/**
	 * Id returned by playSound(10); act stops that sound and then sets this to -1 so the stop is
	 * not repeated.
	 */
	private long gasSoundId = 0;
	/**
	 * True until the buy_limit offer in act has fired once; resetUi(false) arms it again.
	 */
	private boolean buyLimitPending = true;
	RacingScreen game;
	/**
	 * The game world's camera taken from RacingScreen.stage, not this stage's own; resetCamera
	 * puts its zoom back to 1.
	 */
	private OrthographicCamera camera;
	TextureAtlas uiAtlas;
	private Image coinIcon;
	private CoinCounter coinCounter;
	private ImageButton meterButton;
	private CountLabel distanceLabel;
	private Image cupIcon;
	private CountLabel bestDistanceLabel;
	private Image fuelBackground;
	public FuelGauge fuelMeter;
	private MathUtils2 starMeter;
	public TipPanel tipPanel;
	private DistanceSign distanceSign;
	ImageButton pauseButton;
	ImageButton brakeButton;
	private SidePanel sidePanel;
	private ImageButton gasButton;
	public ReviveDialog resultPanel;
	PauseMenuPanel pauseMenu;
	Group hudGroup;
	private CoinEffect coinEffect;
	private PowerUpButton boomGauge;
	public PowerUpButton gasGauge;
	private PowerUpButton speedGauge;
	/**
	 * Added to hudGroup only when GameSave.isOnSale is false; hideSaleBanner takes it off.
	 */
	private Image saleBanner;
	/**
	 * The five reward images are picked by index 0 to 4 in showReward and start hidden.
	 */
	Image flyReward;
	Image flipReward;
	Image milestoneReward;
	Image recordReward;
	Image pkReward;
	/**
	 * Tips start hidden; showMilestoneTip and showUnlockNearTip slide them in, and act reads
	 * unlockTip's visibility before queuing IntroAction.
	 */
	Image unlockTip;
	Image milestoneTip;
	private Image unlockNearTip;

	public GameHudStage(SpriteBatch batch, RacingScreen game) {
		// All positions below are in this 800 by 480 virtual space, which StretchViewport
		// stretches to the screen without keeping the aspect ratio.
		super(new StretchViewport(800.0F, 480.0F), batch);
		this.game = game;
		// RacingScreen.stage must already exist, since its camera is read here and cast to
		// OrthographicCamera.
		camera = (OrthographicCamera) RacingScreen.stage.getCamera();
		// Both atlases must be loaded in the asset manager before construction; AssetManager.get
		// throws for an asset that is not loaded.
		uiAtlas = game.screens.getAssets().get(
				"data/pic/gameUI.atlas", TextureAtlas.class);
		AtlasRegion coinRegion = GameApplication.getInstance()
				.getAssets().get("data/pic/payUI.atlas", TextureAtlas.class)
				.findRegion("icon-coin");
		coinIcon = new Image(coinRegion);
		coinIcon.setOrigin(coinIcon.getWidth() / 2.0F, coinIcon.getHeight()
				/ 2.0F);
		// Starts from the saved gold truncated to int; updateHud sets it again every unpaused
		// frame.
		coinCounter = new CoinCounter((int) GameSave.getGold());
		AtlasRegion meterRegion = uiAtlas.findRegion("icon-m");
		TextureRegionDrawable meterDrawable = new TextureRegionDrawable(
				meterRegion);
		meterButton = new ImageButton(meterDrawable);
		distanceLabel = new CountLabel();
		distanceLabel.setText("0");
		AtlasRegion cupRegion = uiAtlas.findRegion("icon-cup");
		cupIcon = new Image(cupRegion);
		bestDistanceLabel = new CountLabel();
		AtlasRegion fuelBgRegion = uiAtlas.findRegion("fuel-bg");
		fuelBackground = new Image(fuelBgRegion);
		fuelMeter = new FuelGauge(this);
		starMeter = new MathUtils2(this);
		tipPanel = new TipPanel();
		fpsLabel = new CountLabel();
		posYLabel = new CountLabel();
		posXLabel = new CountLabel();
		distanceSign = new DistanceSign();
		AtlasRegion pauseRegion = uiAtlas.findRegion("icon-pause");
		TextureRegionDrawable pauseDrawable = new TextureRegionDrawable(
				pauseRegion);
		// The same pause region is wrapped twice, once at full size and once scaled by 0.9, and
		// both go to HitAreaButton.
		AtlasRegion pauseRegion2 = uiAtlas.findRegion("icon-pause");
		ScaledRegionDrawable pauseScaled = new ScaledRegionDrawable(
				pauseRegion2, 0.9F);
		pauseButton = new HitAreaButton(this, pauseDrawable, pauseScaled);
		AtlasRegion brakeNormalRegion = uiAtlas.findRegion("icon-brake-normal");
		AtlasRegion brakePressedRegion = uiAtlas
				.findRegion("icon-brake-pressed");
		TextureRegionDrawable brakeNormalDrawable = new TextureRegionDrawable(
				brakeNormalRegion);
		TextureRegionDrawable brakePressedDrawable = new TextureRegionDrawable(
				brakePressedRegion);
		brakeButton = new LeftHitButton(this, brakeNormalDrawable,
				brakePressedDrawable);
		brakeButton.addListener(new PauseTouchListener(this));
		sidePanel = new SidePanel(this);
		AtlasRegion gasNormalRegion = uiAtlas.findRegion("icon-gas-normal");
		AtlasRegion gasPressedRegion = uiAtlas.findRegion("icon-gas-pressed");
		TextureRegionDrawable gasNormalDrawable = new TextureRegionDrawable(
				gasNormalRegion);
		TextureRegionDrawable gasPressedDrawable = new TextureRegionDrawable(
				gasPressedRegion);
		gasButton = new RightHitButton(this, gasNormalDrawable,
				gasPressedDrawable);
		gasButton.addListener(new ThrottleTouchListener(this));
		// Brake sits at the bottom left and gas at x 650, near the right edge of the 800 wide
		// space.
		brakeButton.setPosition(30.0F, 10.0F);
		gasButton.setPosition(650.0F, 10.0F);
		resultPanel = new ReviveDialog(this);
		pauseMenu = new PauseMenuPanel(this);
		pauseButton.addListener(new ShowPanelListener(this));
		hudGroup = new Group();
		// CoinEffect is a shared instance, so attach binds it to this coinIcon at (430, 420), the
		// same point coinIcon is placed at below.
		coinEffect = CoinEffect.getInstance();
		coinEffect.attach(coinIcon, GameApplication.getInstance().getAssets()
				.get("data/pic/payUI.atlas", TextureAtlas.class), 430.0F,
				420.0F);
		coinIcon.setPosition(430.0F, 420.0F);
		coinCounter.setPosition(475.0F, 427.0F);
		meterButton.setPosition(300.0F, 420.0F);
		distanceLabel.setPosition(345.0F, 427.0F);
		cupIcon.setPosition(560.0F, 420.0F);
		bestDistanceLabel.setPosition(605.0F, 427.0F);
		pauseButton.setPosition(750.0F, 420.0F);
		tipPanel.setPosition(200.0F, 280.0F);
		fpsLabel.setPosition(600.0F, 300.0F);
		posYLabel.setPosition(600.0F, 200.0F);
		posXLabel.setPosition(600.0F, 250.0F);
		AtlasRegion boomRegion = uiAtlas.findRegion("icon-boom");
		TextureRegionDrawable boomDrawable = new TextureRegionDrawable(
				boomRegion);
		boomGauge = new PowerUpButton(boomDrawable);
		boomGauge.init(PowerUpType.Boom, uiAtlas);
		AtlasRegion oilRegion = uiAtlas.findRegion("icon-oil");
		TextureRegionDrawable oilDrawable = new TextureRegionDrawable(oilRegion);
		gasGauge = new PowerUpButton(oilDrawable);
		gasGauge.init(PowerUpType.Gas, uiAtlas);
		AtlasRegion speedRegion = uiAtlas.findRegion("icon-speed");
		TextureRegionDrawable speedDrawable = new TextureRegionDrawable(
				speedRegion);
		speedGauge = new PowerUpButton(speedDrawable);
		speedGauge.init(PowerUpType.Speed, uiAtlas);
		fuelBackground.setPosition(5.0F, 400.0F);
		fuelMeter.setPosition(37.0F, 407.0F);
		starMeter.setPosition(320.0F, 390.0F);
		speedGauge.setPosition(10.0F, 340.0F);
		gasGauge.setPosition(10.0F, 270.0F);
		boomGauge.setPosition(10.0F, 200.0F);
		AtlasRegion saleRegion = GameApplication.getInstance()
				.getAssets().get("data/pic/payUI.atlas", TextureAtlas.class)
				.findRegion("sale");
		saleBanner = new Image(saleRegion);
		saleBanner.setOrigin(saleBanner.getWidth() / 2.0F,
				saleBanner.getHeight() / 2.0F);
		saleBanner.setScale(0.7F);
		saleBanner.addAction(Actions.forever(Actions.sequence(
				Actions.scaleTo(0.77F, 0.77F, 0.7F, Interpolation.sine),
				Actions.scaleTo(0.7F, 0.7F, 0.7F, Interpolation.sine))));
		saleBanner.addListener(new ActionClickListener(this));
		saleBanner.setPosition(680.0F, 300.0F);
		AtlasRegion flyRegion = uiAtlas.findRegion("fly-reward");
		flyReward = new Image(flyRegion);
		AtlasRegion flipRegion = uiAtlas.findRegion("flip-reward");
		flipReward = new Image(flipRegion);
		AtlasRegion milestoneRegion = uiAtlas.findRegion("milestone-reward");
		milestoneReward = new Image(milestoneRegion);
		AtlasRegion recordRegion = uiAtlas.findRegion("record-reward");
		recordReward = new Image(recordRegion);
		AtlasRegion pkRegion = uiAtlas.findRegion("pk-reward");
		pkReward = new Image(pkRegion);
		flyReward.setVisible(false);
		flipReward.setVisible(false);
		milestoneReward.setVisible(false);
		recordReward.setVisible(false);
		pkReward.setVisible(false);
		AtlasRegion unlockRegion = uiAtlas.findRegion("tips-unlock");
		unlockTip = new Image(unlockRegion);
		AtlasRegion milestoneRegion2 = uiAtlas.findRegion("tips-milestone");
		milestoneTip = new Image(milestoneRegion2);
		AtlasRegion unlockNearRegion = uiAtlas.findRegion("tips-unlock-near");
		unlockNearTip = new Image(unlockNearRegion);
		unlockTip.setVisible(false);
		milestoneTip.setVisible(false);
		unlockNearTip.setVisible(false);
		// The instance is not kept; resetUi reaches the three power-ups only through UiFactory's
		// static boomPower, gasPower and speedPower fields, and act reads speedPower the same way.
		new UiFactory(boomGauge, gasGauge, speedGauge);
		// Right-aligns the sign: x is 800 minus its width, so a width of 120 puts it at x 680 with
		// its right edge on the viewport edge.
		distanceSign.setPosition(800.0F - distanceSign.getWidth(), 140.0F);
		// Order of addActor is draw order. Later actors draw on top, so coinIcon covers coinEffect
		// and distanceSign is topmost of the fixed HUD.
		hudGroup.addActor(boomGauge);
		hudGroup.addActor(gasGauge);
		hudGroup.addActor(speedGauge);
		hudGroup.addActor(coinCounter);
		hudGroup.addActor(meterButton);
		hudGroup.addActor(distanceLabel);
		hudGroup.addActor(cupIcon);
		hudGroup.addActor(bestDistanceLabel);
		hudGroup.addActor(fuelBackground);
		hudGroup.addActor(fuelMeter);
		hudGroup.addActor(starMeter);
		hudGroup.addActor(pauseButton);
		hudGroup.addActor(brakeButton);
		hudGroup.addActor(gasButton);
		hudGroup.addActor(sidePanel);
		hudGroup.addActor(coinEffect);
		hudGroup.addActor(coinIcon);
		hudGroup.addActor(tipPanel);
		// The sale banner joins the HUD only when no sale is running.
		if (!GameSave.isOnSale()) {
			hudGroup.addActor(saleBanner);
		}

		hudGroup.addActor(flyReward);
		hudGroup.addActor(flipReward);
		hudGroup.addActor(milestoneReward);
		hudGroup.addActor(recordReward);
		hudGroup.addActor(pkReward);
		hudGroup.addActor(milestoneTip);
		hudGroup.addActor(unlockTip);
		hudGroup.addActor(unlockNearTip);
		hudGroup.addActor(distanceSign);
		if (GameConfig.debugMode > 0) {
			hudGroup.addActor(fpsLabel);
			hudGroup.addActor(posXLabel);
			hudGroup.addActor(posYLabel);
		}

		// Dialogs later added to the root with addActor come after hudGroup and so draw above the
		// whole HUD.
		getRoot().addActor(hudGroup);
	}

	/**
	 * Same routing as the buy-limit branch in act: straight to PayManager when payHintMode is 3,
	 * otherwise a PayDialog3 that takes the handler.
	 */
	private void showBuyLimitPurchase(IDNPayHandler handler) {
		if (GameConfig.payHintMode == 3) {
			PayManager.startPay(PayPoint.buy_limit, handler);
		} else {
			addActor(new PayDialog3(handler, PayPoint.buy_limit));
		}

	}

	/**
	 * Repeats the constructor's building and layout, assigning fresh actors to every HUD field and
	 * adding a new hudGroup to the root; a group already on the root is not removed here.
	 */
	private void initUi() {
		AtlasRegion coinRegion = GameApplication.getInstance()
				.getAssets().get("data/pic/payUI.atlas", TextureAtlas.class)
				.findRegion("icon-coin");
		coinIcon = new Image(coinRegion);
		coinIcon.setOrigin(coinIcon.getWidth() / 2.0F, coinIcon.getHeight()
				/ 2.0F);
		coinCounter = new CoinCounter((int) GameSave.getGold());
		AtlasRegion meterRegion = uiAtlas.findRegion("icon-m");
		TextureRegionDrawable meterDrawable = new TextureRegionDrawable(
				meterRegion);
		meterButton = new ImageButton(meterDrawable);
		distanceLabel = new CountLabel();
		distanceLabel.setText("0");
		AtlasRegion cupRegion = uiAtlas.findRegion("icon-cup");
		cupIcon = new Image(cupRegion);
		bestDistanceLabel = new CountLabel();
		AtlasRegion fuelBgRegion = uiAtlas.findRegion("fuel-bg");
		fuelBackground = new Image(fuelBgRegion);
		fuelMeter = new FuelGauge(this);
		starMeter = new MathUtils2(this);
		tipPanel = new TipPanel();
		fpsLabel = new CountLabel();
		posYLabel = new CountLabel();
		posXLabel = new CountLabel();
		distanceSign = new DistanceSign();
		AtlasRegion pauseRegion = uiAtlas.findRegion("icon-pause");
		TextureRegionDrawable pauseDrawable = new TextureRegionDrawable(
				pauseRegion);
		AtlasRegion pauseRegion2 = uiAtlas.findRegion("icon-pause");
		ScaledRegionDrawable pauseScaled = new ScaledRegionDrawable(
				pauseRegion2, 0.9F);
		pauseButton = new HitAreaButton(this, pauseDrawable, pauseScaled);
		AtlasRegion brakeNormalRegion = uiAtlas.findRegion("icon-brake-normal");
		AtlasRegion brakePressedRegion = uiAtlas
				.findRegion("icon-brake-pressed");
		TextureRegionDrawable brakeNormalDrawable = new TextureRegionDrawable(
				brakeNormalRegion);
		TextureRegionDrawable brakePressedDrawable = new TextureRegionDrawable(
				brakePressedRegion);
		brakeButton = new LeftHitButton(this, brakeNormalDrawable,
				brakePressedDrawable);
		brakeButton.addListener(new PauseTouchListener(this));
		sidePanel = new SidePanel(this);
		AtlasRegion gasNormalRegion = uiAtlas.findRegion("icon-gas-normal");
		AtlasRegion gasPressedRegion = uiAtlas.findRegion("icon-gas-pressed");
		TextureRegionDrawable gasNormalDrawable = new TextureRegionDrawable(
				gasNormalRegion);
		TextureRegionDrawable gasPressedDrawable = new TextureRegionDrawable(
				gasPressedRegion);
		gasButton = new RightHitButton(this, gasNormalDrawable,
				gasPressedDrawable);
		gasButton.addListener(new ThrottleTouchListener(this));
		brakeButton.setPosition(30.0F, 10.0F);
		gasButton.setPosition(650.0F, 10.0F);
		resultPanel = new ReviveDialog(this);
		pauseMenu = new PauseMenuPanel(this);
		pauseButton.addListener(new ShowPanelListener(this));
		hudGroup = new Group();
		// getInstance hands back the same shared effect, so this attach rebinds it to the new
		// coinIcon.
		coinEffect = CoinEffect.getInstance();
		coinEffect.attach(coinIcon, GameApplication.getInstance().getAssets()
				.get("data/pic/payUI.atlas", TextureAtlas.class), 430.0F,
				420.0F);
		coinIcon.setPosition(430.0F, 420.0F);
		coinCounter.setPosition(475.0F, 427.0F);
		meterButton.setPosition(300.0F, 420.0F);
		distanceLabel.setPosition(345.0F, 427.0F);
		cupIcon.setPosition(560.0F, 420.0F);
		bestDistanceLabel.setPosition(605.0F, 427.0F);
		pauseButton.setPosition(750.0F, 420.0F);
		tipPanel.setPosition(200.0F, 280.0F);
		fpsLabel.setPosition(600.0F, 300.0F);
		posYLabel.setPosition(600.0F, 200.0F);
		posXLabel.setPosition(600.0F, 250.0F);
		AtlasRegion boomRegion = uiAtlas.findRegion("icon-boom");
		TextureRegionDrawable boomDrawable = new TextureRegionDrawable(
				boomRegion);
		boomGauge = new PowerUpButton(boomDrawable);
		boomGauge.init(PowerUpType.Boom, uiAtlas);
		AtlasRegion oilRegion = uiAtlas.findRegion("icon-oil");
		TextureRegionDrawable oilDrawable = new TextureRegionDrawable(oilRegion);
		gasGauge = new PowerUpButton(oilDrawable);
		gasGauge.init(PowerUpType.Gas, uiAtlas);
		AtlasRegion speedRegion = uiAtlas.findRegion("icon-speed");
		TextureRegionDrawable speedDrawable = new TextureRegionDrawable(
				speedRegion);
		speedGauge = new PowerUpButton(speedDrawable);
		speedGauge.init(PowerUpType.Speed, uiAtlas);
		fuelBackground.setPosition(5.0F, 400.0F);
		fuelMeter.setPosition(37.0F, 407.0F);
		starMeter.setPosition(320.0F, 390.0F);
		speedGauge.setPosition(10.0F, 340.0F);
		gasGauge.setPosition(10.0F, 270.0F);
		boomGauge.setPosition(10.0F, 200.0F);
		AtlasRegion saleRegion = GameApplication.getInstance()
				.getAssets().get("data/pic/payUI.atlas", TextureAtlas.class)
				.findRegion("sale");
		saleBanner = new Image(saleRegion);
		saleBanner.setOrigin(saleBanner.getWidth() / 2.0F,
				saleBanner.getHeight() / 2.0F);
		saleBanner.setScale(0.7F);
		saleBanner.addAction(Actions.forever(Actions.sequence(
				Actions.scaleTo(0.77F, 0.77F, 0.7F, Interpolation.sine),
				Actions.scaleTo(0.7F, 0.7F, 0.7F, Interpolation.sine))));
		saleBanner.addListener(new ActionClickListener(this));
		saleBanner.setPosition(680.0F, 300.0F);
		AtlasRegion flyRegion = uiAtlas.findRegion("fly-reward");
		flyReward = new Image(flyRegion);
		AtlasRegion flipRegion = uiAtlas.findRegion("flip-reward");
		flipReward = new Image(flipRegion);
		AtlasRegion milestoneRegion = uiAtlas.findRegion("milestone-reward");
		milestoneReward = new Image(milestoneRegion);
		AtlasRegion recordRegion = uiAtlas.findRegion("record-reward");
		recordReward = new Image(recordRegion);
		AtlasRegion pkRegion = uiAtlas.findRegion("pk-reward");
		pkReward = new Image(pkRegion);
		flyReward.setVisible(false);
		flipReward.setVisible(false);
		milestoneReward.setVisible(false);
		recordReward.setVisible(false);
		pkReward.setVisible(false);
		AtlasRegion unlockRegion = uiAtlas.findRegion("tips-unlock");
		unlockTip = new Image(unlockRegion);
		AtlasRegion milestoneRegion2 = uiAtlas.findRegion("tips-milestone");
		milestoneTip = new Image(milestoneRegion2);
		AtlasRegion unlockNearRegion = uiAtlas.findRegion("tips-unlock-near");
		unlockNearTip = new Image(unlockNearRegion);
		unlockTip.setVisible(false);
		milestoneTip.setVisible(false);
		unlockNearTip.setVisible(false);
		new UiFactory(boomGauge, gasGauge, speedGauge);
		distanceSign.setPosition(800.0F - distanceSign.getWidth(), 140.0F);
		hudGroup.addActor(boomGauge);
		hudGroup.addActor(gasGauge);
		hudGroup.addActor(speedGauge);
		hudGroup.addActor(coinCounter);
		hudGroup.addActor(meterButton);
		hudGroup.addActor(distanceLabel);
		hudGroup.addActor(cupIcon);
		hudGroup.addActor(bestDistanceLabel);
		hudGroup.addActor(fuelBackground);
		hudGroup.addActor(fuelMeter);
		hudGroup.addActor(starMeter);
		hudGroup.addActor(pauseButton);
		hudGroup.addActor(brakeButton);
		hudGroup.addActor(gasButton);
		hudGroup.addActor(sidePanel);
		hudGroup.addActor(coinEffect);
		hudGroup.addActor(coinIcon);
		hudGroup.addActor(tipPanel);
		if (!GameSave.isOnSale()) {
			hudGroup.addActor(saleBanner);
		}

		hudGroup.addActor(flyReward);
		hudGroup.addActor(flipReward);
		hudGroup.addActor(milestoneReward);
		hudGroup.addActor(recordReward);
		hudGroup.addActor(pkReward);
		hudGroup.addActor(milestoneTip);
		hudGroup.addActor(unlockTip);
		hudGroup.addActor(unlockNearTip);
		hudGroup.addActor(distanceSign);
		if (GameConfig.debugMode > 0) {
			hudGroup.addActor(fpsLabel);
			hudGroup.addActor(posXLabel);
			hudGroup.addActor(posYLabel);
		}

		getRoot().addActor(hudGroup);
	}

	private Image getCoinIcon() {
		return coinIcon;
	}

	private SidePanel getStatusPanel() {
		return sidePanel;
	}

	private boolean isPlayerDead() {
		return isDead;
	}

	private static void emptyStaticHook() {
	}

	private static void resumeGame() {
		// Clearing the gate lets act resume HUD updates and car input on the next frame.
		RacingScreen.paying = false;
	}

	private void refreshResultPanel() {
		resultPanel.loadSavedScreenshot();
	}

	/**
	 * Pauses play, then either shows a one-off tip or the revive panel. The tip appears only on
	 * stage 0 when the distance lies between deathTipRange[0] and deathTipRange[1] inclusive.
	 */
	void showDeathTip() {
		// Set first so act stops driving the car and running its offer and unlock checks while
		// either dialog below is open.
		RacingScreen.paying = true;
		if (GameConfig2.currentStage == 0
				&& GameConfig2.progress >= GameConfig.deathTipRange[0]
				&& GameConfig2.progress <= GameConfig.deathTipRange[1]) {
			// number shown in the tip, derived from the current minute
			int deathCount = (int) (System.currentTimeMillis() / 60000L) % 23690000;
			// HudSetupTask is passed to the dialog as its callback object.
			addActor(new MessageDialog(deathCount
					+ "drivers have been \nkilled here. The car meets the \nditch can be long press to \naccelerate through to \navoid rollover.",
					new HudSetupTask(this)));
		} else {
			// Captures the screen and refreshes the cost before the panel is added; if this stage
			// has already been revived the panels slide in, otherwise onReviveRequested is called.
			resultPanel.captureScreen();
			resultPanel.updateCost();
			if (GameSave.hasRevived(GameConfig2.currentStage)) {
				resultPanel.slideInPanels();
			} else {
				resultPanel.onReviveRequested();
			}

			// resultPanel is one reused instance; resetCamera takes it off the stage again.
			addActor(resultPanel);
		}

	}

	private void emptyHook() {
	}

	/**
	 * Does nothing once the player is dead. Fades the HUD over 0.1 s, shows the pause menu and
	 * sets the paying gate so act stops until something clears it.
	 */
	private void pause() {
		if (!isDead) {
			hudGroup.addAction(Actions.fadeOut(0.1F));
			pauseMenu.showAnimated(false);
			addActor(pauseMenu);
			RacingScreen.paying = true;
		}

	}

	private static void emptyStaticHook2() {
	}

	private void showEndScreen() {
		resultPanel.saveScreenshot();
	}

	public final void resetPanel() {
		resultPanel.captureScreen();
	}

	/**
	 * index must be 0 to 4, choosing fly, flip, milestone, record or pk; any other value leaves
	 * image null. RaceResult.reward runs first with the same index.
	 */
	public final void showReward(final int coins, final int index) {
		RaceResult.reward(index);
		// Hides all five and drops their actions so only the chosen image shows and an older
		// animation's hide step cannot cut the new one short.
		flyReward.setVisible(false);
		flipReward.setVisible(false);
		milestoneReward.setVisible(false);
		recordReward.setVisible(false);
		pkReward.setVisible(false);
		flyReward.clearActions();
		flipReward.clearActions();
		milestoneReward.clearActions();
		recordReward.clearActions();
		pkReward.clearActions();
		Image image = null;
		if (index == 0) {
			image = flyReward;
		} else if (index == 1) {
			image = flipReward;
		} else if (index == 2) {
			image = milestoneReward;
		} else if (index == 3) {
			image = recordReward;
		} else if (index == 4) {
			image = pkReward;
		}

		image.setVisible(true);
		image.setPosition(200.0F, 150.0F);
		image.setScale(0.0F);
		// The scale animation grows and shrinks about the image centre.
		image.setOrigin(Align.center);
		// Grows from 0 to full size in 0.3 s, holds for 0.7 s (scaling 1 to 1 only waits), shrinks
		// in 0.5 s, then runs HudHideAction, 1.5 s in all.
		image.addAction(Actions.sequence(
				Actions.scaleTo(1.0F, 1.0F, 0.3F, Interpolation.sineOut),
				Actions.scaleTo(1.0F, 1.0F, 0.7F),
				Actions.scaleTo(0.0F, 0.0F, 0.5F, Interpolation.sineIn),
				Actions.delay(0.0F, new HudHideAction(this))));
		// burst receives coins / 5 in integer division: 23 coins pass 4, and 1 to 4 coins pass 0;
		// for 0 or fewer coins burst is not called.
		if (coins > 0) {
			CoinEffect.getInstance()
					.burst(coins / 5, new Vector2(230.0F, 50.0F));
		}

		SoundManager.getInstance().playSound(6);
	}

	public final void purchaseUnlockAll(IDNPayHandler paymentHandler) {
		if (GameConfig.payHintMode == 3) {
			PayManager.startPay(PayPoint.unlock_levelall, paymentHandler);
		} else {
			addActor(new PayDialog3(paymentHandler, PayPoint.unlock_levelall));
		}

	}

	/**
	 * quantity is used only on the dialog path; with payHintMode 3 the pay point goes to
	 * PayManager without it.
	 */
	public final void purchaseQuantity(PayPoint payPoint, int quantity, IDNPayHandler handler) {
		if (GameConfig.payHintMode == 3) {
			PayManager.startPay(payPoint, handler);
		} else {
			addActor(new CoinHintPanel(payPoint, quantity, handler));
		}
	}

	public final void purchaseItem(PayPoint payPoint, IDNPayHandler handler) {
		if (GameConfig.payHintMode == 3) {
			PayManager.startPay(payPoint, handler);
		} else {
			addActor(new PayDialog3(handler, payPoint));
		}

	}

	/**
	 * Sets the gate and clears any tip before the dialog for the given power-up type is added.
	 */
	public final void showPayDialog(PowerUpType gaugeType, String message) {
		RacingScreen.paying = true;
		tipPanel.clearTip(TipType.None);
		addActor(new PayDialog(gaugeType, message));
	}

	/**
	 * reason is not read; the method only calls the static ReviveDialog.reset.
	 */
	public final void onCarEvent(FailReason reason) {
		ReviveDialog.reset();
	}

	/**
	 * Resets the fuel meter, coin effect and three power-ups, restores hudGroup's full alpha after
	 * the fade in pause or onPlayerDied, clears the tip and hides every reward image. When
	 * fullReset is false it also resets the star meter and re-arms the buy-limit offer; when true
	 * those two keep their state.
	 */
	public final void resetUi(boolean fullReset) {
		fuelMeter.reset();
		coinEffect.reset();
		hudGroup.setColor(1.0F, 1.0F, 1.0F, 1.0F);
		UiFactory.boomPower.reset();
		UiFactory.gasPower.reset();
		UiFactory.speedPower.reset();
		tipPanel.clearTip(TipType.None);
		flyReward.clearActions();
		flyReward.setVisible(false);
		flipReward.clearActions();
		flipReward.setVisible(false);
		milestoneReward.setVisible(false);
		milestoneReward.clearActions();
		recordReward.setVisible(false);
		recordReward.clearActions();
		pkReward.setVisible(false);
		pkReward.clearActions();
		nitroHintShown = false;
		if (!fullReset) {
			starMeter.reset();
			buyLimitPending = true;
		}
	}

	@Override
	public final void act(float delta) {
		// super.act runs first and outside the gate, so actor actions and dialog animations keep
		// advancing while paying is set.
		super.act(delta);
		if (!RacingScreen.paying) {
			updateHud();
			if (brakeHeld) {
				game.getCar().brake();
			}

			if (gasHeld) {
				game.getCar().accelerate();
				// Loop sound cycle for the speed power: at 0 sound 9 plays; between 0.5 and 1
				// sound 10 starts and the timer jumps to 1; past 6 it drops to 0.5. At 60 fps
				// sound 9 plays on the first frame and sound 10 about 0.5 s later; once the timer
				// passes 6 it is set to 0.5 and grows past 0.5 on the same frame, so sound 10
				// starts again on the next frame.
				if (UiFactory.speedPower.active) {
					if (gasTimer == 0.0F) {
						SoundManager.getInstance().playSound(9);
					} else if (gasTimer > 0.5D && gasTimer < 1.0F) {
						gasSoundId = SoundManager.getInstance().playSound(10);
						gasTimer = 1.0F;
					} else if (gasTimer > 6.0F) {
						gasTimer = 0.5F;
					}

					gasTimer += delta;
				}
			} else if (gasTimer == -1.0F && gasSoundId > 0L) {
				SoundManager soundManager = SoundManager.getInstance();
				int soundId = (int) gasSoundId;
				if (soundManager.soundPlayer != null) {
					soundManager.soundPlayer.stop(soundId);
				}
				gasSoundId = -1L;
				Gdx.app.log("GameUIStage", "stop GASPOWER");
			}

			if (!gasHeld && brakeHeld) {
				;
			}

			fpsLabel.setText("" + Gdx.graphics.getFramesPerSecond());
			posXLabel.setText("" + game.getCar().getPosition().x);
			posYLabel.setText("" + game.getCar().getPosition().y);
			// The speed hint shows at most once per run. It needs the speed skill to be
			// unavailable, distance above 5000 (over 50 M on the distance label) and more than
			// half fuel. resetUi clears nitroHintShown.
			if (!GameSave.canUseSpeedSkill() && !nitroHintShown
					&& GameConfig2.distance > 5000.0F && fuelMeter.getFuel() > 0.5D) {
				tipPanel.showSpeedTip();
				nitroHintShown = true;
			}

			// The buy-limit offer fires once per arming, when no payment is pending and progress
			// passes the current stage's entry in defaultPrices. It sets the gate before starting
			// the payment, so later frames skip this whole block.
			if (!PayManager.pendingPayment && buyLimitPending
					&& !RacingScreen.paying
					&& GameConfig2.progress > GameConfig.defaultPrices[GameConfig2.currentStage]) {
				PayManager.setPaySource("game");
				RacingScreen.paying = true;
				PayResultHandler2 payHandler = new PayResultHandler2(this);
				if (GameConfig.payHintMode == 3) {
					PayManager.startPay(PayPoint.buy_limit, payHandler);
				} else {
					addActor(new PayDialog3(payHandler, PayPoint.buy_limit));
				}

				buyLimitPending = false;
			}

			// The next stage opens once this run passes its gate: the unlock tip slides in and
			// IntroEndAction then opens the new-level dialog, which saves the new best.
			int next = GameConfig2.currentStage + 1;
			// next < 4 caps the stages checked at 3. Example at stage 0: next is 1, stage 1 not
			// yet owned, distanceGates[1] above 0, the stage 0 best below timeGates[1] and this
			// run's progress at or past timeGates[1]. The unlockTip visibility check stops
			// queueing once the tip is showing.
			if (next < 4 && !unlockTip.isVisible() && !GameSave.hasStage(next)
					&& GameConfig.distanceGates[next] > 0
					&& GameSave.getBest(next - 1) < GameConfig.timeGates[next]
					&& GameConfig2.progress >= GameConfig.timeGates[next]) {
				addAction(new IntroAction(this));
			}

		}
	}

	public final void resetCamera() {
		// Undoes the death state: takes the revive panel off, clears isDead, puts the world
		// camera's zoom back to 1 and restores HUD alpha through the static RacingScreen.hud
		// rather than this.
		resultPanel.remove();
		isDead = false;
		camera.zoom = 1.0F;
		camera.update();
		RacingScreen.hud.hudGroup.setColor(1.0F, 1.0F, 1.0F, 1.0F);
	}

	public final void purchaseHappyPack(IDNPayHandler paymentHandler) {
		if (GameConfig.payHintMode == 3) {
			PayManager.startPay(PayPoint.buy_happy, paymentHandler);
		} else {
			addActor(new PayDialog3(paymentHandler, PayPoint.buy_happy));
		}

	}

	public final FuelGauge getFuelGauge() {
		return fuelMeter;
	}

	/**
	 * The isDead guard makes repeated calls do nothing until resetCamera clears it. The statistic
	 * event is named die_<stage>_<lastLevel>, so stage 1 with last level 3 logs die_1_3 with empty
	 * params and progress as the value; UpdateAction then runs after a 0.3 s delay.
	 */
	public final void onPlayerDied() {
		if (!isDead) {
			SoundManager.getInstance().stopAll();
			isDead = true;
			hudGroup.addAction(Actions.fadeOut(0.1F));
			if (GameApplication.getInstance().getStatisticService() != null) {
				HashMap params = new HashMap<>();
				GameApplication.getInstance().getStatisticService()
						.event("die_" + GameConfig2.currentStage + "_" + GameConfig2.lastLevel,
								params, GameConfig2.progress);
			}

			addAction(Actions.sequence(Actions.delay(0.3F),
					new UpdateAction(this)));
		}

	}

	public final void showCoinBurst() {
		// Adds a popup only while popupCount is under 3, so at most three are added; later calls
		// do nothing.
		if (popupCount < 3) {
			++popupCount;
			PopupPanel popup = new PopupPanel();
			addActor(popup);
			popup.show();
		}

	}

	public final void updateHud() {
		// Shown progress is distance divided by 100 and truncated. For example, 12345 gives 123
		// M. A value like -250 gives -2, which is clamped to 0.
		GameConfig2.progress = (int) (GameConfig2.distance / 100.0F);
		if (GameConfig2.progress < 0) {
			GameConfig2.progress = 0;
		}

		// Pushes saved gold and best score into the labels; called each unpaused frame by act and
		// also by hideSaleBanner.
		coinCounter.setCount((int) GameSave.getGold());
		distanceLabel.setText(GameConfig2.progress + " M");
		bestDistanceLabel.setText(GameConfig2.bestScore + " M");
	}

	public final void onSuperPressed() {
		// When progression is not blocked the banner goes away and the sale starts at once;
		// otherwise the gate is set and buy_super is offered with PayRestartHandler as the result
		// handler.
		if (!PayManager.isProgressionBlocked()) {
			hideSaleBanner();
			GameSave.startSale();
		} else {
			RacingScreen.paying = true;
			PayRestartHandler handler = new PayRestartHandler(this);
			if (GameConfig.payHintMode == 3) {
				PayManager.startPay(PayPoint.buy_super, handler);
			} else {
				addActor(new PayDialog3(handler, PayPoint.buy_super));
			}
		}

	}

	public final void showMilestoneTip() {
		// Also clears unlockTip's actions, so an unlock slide still running stops where it is.
		milestoneTip.clearActions();
		unlockTip.clearActions();
		milestoneTip.setVisible(true);
		milestoneTip.setPosition(-400.0F, 330.0F);
		// Slides in from x -400 to 350 with a bounce over 0.7 s, waits 1 s (a zero move), rises to
		// y 500 above the 480 high viewport in 0.3 s, then HudHideAction runs.
		milestoneTip.addAction(Actions.sequence(
				Actions.moveTo(350.0F, 330.0F, 0.7F, Interpolation.bounceOut),
				Actions.moveBy(0.0F, 0.0F, 1.0F),
				Actions.moveTo(350.0F, 500.0F, 0.3F, Interpolation.sineOut),
				new HudHideAction(this)));
		SoundManager.getInstance().playSound(6);
	}

	public final void showUnlockNearTip() {
		unlockNearTip.clearActions();
		unlockNearTip.setVisible(true);
		unlockNearTip.setPosition(-400.0F, 330.0F);
		// Same slide as the milestone tip with a 2 s wait, but no hide step follows, so it stays
		// visible above the viewport at y 500 until the next call clears and restarts it.
		unlockNearTip.addAction(Actions.sequence(
				Actions.moveTo(350.0F, 330.0F, 0.7F, Interpolation.bounceOut),
				Actions.moveBy(0.0F, 0.0F, 2.0F),
				Actions.moveTo(350.0F, 500.0F, 0.3F, Interpolation.sineOut)));
		SoundManager.getInstance().playSound(6);
	}

	public final void showSlopeWarning() {
		// The gate stays set while the message is open; ShowTipRunnable is the dialog's callback.
		RacingScreen.paying = true;
		addActor(new MessageDialog("Steep slope danger!\nAfter flying empty car,can \npress button acceleration \nand deceleration control \nattitude.",
				new ShowTipRunnable(this)));
	}

	public final void showNewLevelDialog() {
		// Opens only while the gate is clear, so it is not stacked on another dialog or payment.
		if (!RacingScreen.paying) {
			RacingScreen.paying = true;
			addActor(new NewLevelDialog());
		}

	}

	@Override
	public final boolean keyDown(int keycode) {
		// Reports every key as handled after passing it to the stage.
		super.keyDown(keycode);
		return true;
	}

	/**
	 * Releasing the left or right arrow key clears both held flags.
	 */
	@Override
	public final boolean keyUp(int keycode) {
		// Always returns false, even for the arrow keys it acts on.
		super.keyUp(keycode);
		if (keycode == Input.Keys.LEFT) {
			brakeHeld = false;
			gasHeld = false;
		} else if (keycode == Input.Keys.RIGHT) {
			brakeHeld = false;
			gasHeld = false;
		}

		return false;
	}

	public final void showNitroStackTip() {
		tipPanel.showNitroStackTip();
	}

	public final void showNitroTip() {
		// Sets the gate before the message; ClearBusyRunnable is passed as its callback.
		RacingScreen.paying = true;
		addActor(new MessageDialog("Nitrogen accelerate soar,\nfast through the danger zone!\n",
				new ClearBusyRunnable(this)));
	}

	public final void hideSaleBanner() {
		// Removes the banner from hudGroup and refreshes the HUD at once, which also recomputes
		// progress even while paused.
		saleBanner.remove();
		updateHud();
	}

	static {
		unlockSlots = new int[]{-1, -1, -1, -1, -1, -1};
	}
}
