/*
 * Runs the main menu on an 800 by 480 stretch-viewport stage whose children are the menu panels.
 * The constructor builds every panel once and shows either the cover panel or, skipping it, the
 * hud and level list. Each open method blocks input and slides the banner across. Through an
 * action sequence on rootActor, it runs an enter action after one scroll duration and a finish
 * action after another. Purchases go straight to PayManager or through a dialog depending on
 * GameConfig.payHintMode, and launchLevel hands the chosen stage to LoadScreen.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.zenvotor.game.plat.IDNPayHandler;
import com.zenvotor.game.plat.IDNPayService;

public final class MenuScreen extends GameScreen
{
  /**
   * Starts at COVER; startGame and LoadScreen switch it to LEVEL.
   */
  ScreenType screenState = ScreenType.COVER;
  ScrollingBanner transition;
  MainHud menuHud;
  int selectedLevel = 0;
  CarSelectPanel carSelect;
  ShopPanel shopPanel;
  LevelSelectGroup levelSelect;
  Stage stage;
  boolean started = false;
  boolean menuReady;
  private DailyRewardPanel dailyRewardPanel;
  private ExitHintOverlay exitHint;
  private SpriteBatch spriteBatch;
  private OrthographicCamera camera = new OrthographicCamera(800.0F, 480.0F);
  /**
   * An empty actor on the stage that only carries the timed sequences of the open methods.
   */
  private Actor rootActor;
  private boolean rewardPending = false;
  private boolean transitioning;
  private boolean dialogOpen;
  MainMenuPanel mainPanel;

  public MenuScreen(GameApplication application)
  {
    super(application);
    this.camera.position.set(400.0F, 240.0F, 0.0F);
    this.camera.update();
    this.stage = new MenuStage(this, new StretchViewport(800.0F, 480.0F));
    this.stage.getBatch();
    this.rootActor = new Actor();
    this.mainPanel = new MainMenuPanel(this);
    this.menuHud = new MainHud(this);
    this.levelSelect = new LevelSelectGroup(this);
    this.shopPanel = new ShopPanel(this);
    this.carSelect = new CarSelectPanel(this);
    this.transition = new ScrollingBanner(this);
    this.dailyRewardPanel = new DailyRewardPanel(this);
    this.exitHint = new ExitHintOverlay(this);
    this.stage.addActor(this.rootActor);
    // loadMode 0 starts on the cover panel and skips the daily check; any other value goes
    // straight to level select.
    if (GameConfig.loadMode == 0)
    {
      this.stage.addActor(this.mainPanel);
      return;
    }
    // Each insert goes just below the banner, so levelSelect ends up above menuHud and both stay
    // under the banner.
    this.stage.getRoot().addActorAt(getTransitionIndex(), this.menuHud);
    this.stage.getRoot().addActorAt(getTransitionIndex(), this.levelSelect);
    checkDailyReward();
  }

  /**
   * Mode 3 starts payment directly; any other mode first shows a PayDialog3.
   */
  private void purchaseHappy(IDNPayHandler handler)
  {
    if (GameConfig.payHintMode == 3)
      PayManager.startPay(IDNPayService.PayPoint.buy_happy, handler);
    else
      this.stage.addActor(new PayDialog3(handler, IDNPayService.PayPoint.buy_happy));
  }

  private void resetState()
  {
    this.rewardPending = false;
    LevelSelectGroup.placeholder();
    CarSelectPanel.clearCarState();
  }

  private MainHud getLevelPanel()
  {
    return this.menuHud;
  }

  private ExitHintOverlay getPopupPanel()
  {
    return this.exitHint;
  }

  private CarSelectPanel getSidePanel()
  {
    return this.carSelect;
  }

  private boolean isRewardPending()
  {
    return this.rewardPending;
  }

  private boolean canShowAd()
  {
    return false;
  }

  // Index just below the transition banner, or the top when it is not attached
  int getTransitionIndex()
  {
    // indexOf matches by identity. When the banner is not a child, the child count is returned and
    // addActorAt appends on top.
    int i = this.stage.getRoot().getChildren().indexOf(this.transition, true);
    return i < 0 ? this.stage.getRoot().getChildren().size : i;
  }

  public final void purchaseAllLevels(IDNPayHandler handler)
  {
    if (GameConfig.payHintMode == 3)
      PayManager.startPay(IDNPayService.PayPoint.unlock_levelall, handler);
    else
      this.stage.addActor(new PayDialog3(handler, IDNPayService.PayPoint.unlock_levelall));
  }

  public final void purchaseItem(IDNPayService.PayPoint payPoint, int coinCost, IDNPayHandler handler)
  {
    // With no coin cost, only modes 0 and 2 show the hint panel; with a cost, only mode 3 skips
    // it. For example, mode 1 pays at once for cost 0 but shows CoinHintPanel for cost 50.
    if (coinCost == 0)
    {
      if ((GameConfig.payHintMode != 0) && (GameConfig.payHintMode != 2))
      {
        PayManager.startPay(payPoint, handler);
        return;
      }
      this.stage.addActor(new CoinHintPanel(payPoint, coinCost, handler));
      return;
    }
    if (GameConfig.payHintMode == 3)
    {
      PayManager.startPay(payPoint, handler);
      return;
    }
    this.stage.addActor(new CoinHintPanel(payPoint, coinCost, handler));
  }

  public final void setWaiting(boolean waiting)
  {
    this.rewardPending = waiting;
  }

  public final void openLevelSelect()
  {
    // Input stays off during the slide, and removing and re-adding the banner puts it above every
    // panel. With the default 0.7 s, the enter step runs at 0.7 s and the finish at 1.4 s.
    Gdx.input.setInputProcessor(null);
    this.transition.remove();
    this.stage.addActor(this.transition);
    this.transition.resetAndSlide();
    this.rootActor.addAction(Actions.sequence(Actions.delay(this.transition.getScrollDuration()), Actions.run(new EnterLevelSelectAction(this)), Actions.delay(this.transition.getScrollDuration()), Actions.run(new FinishLevelSelectAction(this))));
  }

  public final void purchaseAllCars(IDNPayHandler handler)
  {
    if (GameConfig.payHintMode == 3)
      PayManager.startPay(IDNPayService.PayPoint.unlock_carall, handler);
    else
      this.stage.addActor(new PayDialog3(handler, IDNPayService.PayPoint.unlock_carall));
  }

  /**
   * Outside mode 3 the payment goes through a LevelUnlockDialog that is also given the level.
   */
  public final void purchaseCarItem(IDNPayService.PayPoint payPoint, int level, IDNPayHandler handler)
  {
    if (GameConfig.payHintMode == 3)
    {
      PayManager.startPay(payPoint, handler);
      return;
    }
    this.stage.addActor(new LevelUnlockDialog(payPoint, level, handler));
  }

  public final void openCarSelect()
  {
    Gdx.input.setInputProcessor(null);
    this.transition.remove();
    this.stage.addActor(this.transition);
    this.transition.resetAndSlide();
    // Here each run action is nested inside delay(duration, action), which runs it after the
    // delay, so the timing matches the other open methods.
    this.rootActor.addAction(Actions.sequence(Actions.delay(this.transition.getScrollDuration(), Actions.run(new EnterCarSelectAction(this))), Actions.delay(this.transition.getScrollDuration(), Actions.run(new FinishCarSelectAction(this)))));
  }

  public final void openGarage()
  {
    Gdx.input.setInputProcessor(null);
    this.transition.remove();
    this.stage.addActor(this.transition);
    this.transition.resetAndSlide();
    this.rootActor.addAction(Actions.sequence(Actions.delay(this.transition.getScrollDuration()), Actions.run(new EnterGarageAction(this)), Actions.delay(this.transition.getScrollDuration()), Actions.run(new FinishGarageAction(this))));
  }

  public final void openUpgrades()
  {
    Gdx.input.setInputProcessor(null);
    this.transition.remove();
    this.stage.addActor(this.transition);
    this.transition.resetAndSlide();
    this.rootActor.addAction(Actions.sequence(Actions.delay(this.transition.getScrollDuration()), Actions.run(new EnterUpgradeAction(this)), Actions.delay(this.transition.getScrollDuration()), Actions.run(new FinishUpgradeAction(this))));
  }

  public final void startGame()
  {
    // Builds the same level-select layout that LoadScreen sets up after a menu load, except that
    // carSelect is not removed here.
    this.mainPanel.remove();
    this.screenState = ScreenType.LEVEL;
    this.stage.getRoot().addActorAt(getTransitionIndex(), this.menuHud);
    this.stage.getRoot().addActorAt(getTransitionIndex(), this.levelSelect);
    this.menuHud.setLightVisible(false);
    this.transition.remove();
    Gdx.input.setInputProcessor(this.stage);
    // While PayManager.purchased is false, buy_happy is offered each time this runs.
    if (!PayManager.purchased)
    {
      HappyPayHandler payHandler = new HappyPayHandler(this);
      if (GameConfig.payHintMode == 3)
        PayManager.startPay(IDNPayService.PayPoint.buy_happy, payHandler);
      else
        this.stage.addActor(new PayDialog3(payHandler, IDNPayService.PayPoint.buy_happy));
    }
  }

  public final void openSettings()
  {
    Gdx.input.setInputProcessor(null);
    this.transition.remove();
    this.stage.addActor(this.transition);
    this.transition.resetAndSlide();
    this.rootActor.addAction(Actions.sequence(Actions.delay(this.transition.getScrollDuration()), Actions.run(new EnterSettingsAction(this)), Actions.delay(this.transition.getScrollDuration()), Actions.run(new FinishSettingsAction(this))));
  }

  public final void checkDailyReward()
  {
    int lastLogin = GameSave.getLastLogin();
    // Whole days since the epoch in UTC; for example, 86,400,000 ms is day 1.
    int today = (int)(System.currentTimeMillis() / 86400000L);
    int streakDay;
    // On a new day, nothing is shown or saved if the last bonus is less than an hour old by
    // elapsedRealtime. Math.abs also blocks a clock that moved backwards.
    if (lastLogin != today)
    {
      // Skip when the last bonus was granted less than an hour ago
      long remain = Math.abs(PayManager.getElapsedRealtime() - GameSave.getLastBonusTime());
      if (remain < 3600000L)
        return;
      GameSave.setLastBonusTime(PayManager.getElapsedRealtime());
      GameSave.setLastLogin(today);
    }
    // lastLogin still holds the day read before the update above. Returning on the next day
    // advances the streak and wraps after 5: with 5 saved logins the streak would be 6, so it goes
    // back to 1.
    if (today == 1 + lastLogin)
    {
      streakDay = 1 + GameSave.getLogins();
      if (streakDay > 5)
        streakDay = 1;
      this.dailyRewardPanel.setReward(streakDay, today);
      this.levelSelect.addActor(this.dailyRewardPanel);
      this.dailyRewardPanel.playShowAnimation();
    }
    // Missing one or more days restarts the streak at 1, and a second call on the same day shows
    // nothing.
    if (today > lastLogin + 1)
    {
      this.dailyRewardPanel.setReward(1, today);
      this.levelSelect.addActor(this.dailyRewardPanel);
      this.dailyRewardPanel.playShowAnimation();
    }
  }

  @Override
  public final void hide()
  {
    SoundManager.getInstance().stopMusic();
  }

  public final void launchLevel()
  {
    // The enum constant at index currentStage decides what LoadScreen queues, and the assets are
    // queued before that screen is shown so its render polls them.
    GameConfig2.currentStage = this.selectedLevel;
    GameConfig2.resetStage();
    GameScreens.getLoadScreen().startLoad(LoadStage.values()[GameConfig2.currentStage]);
    GameScreens.setScreen(GameScreens.getLoadScreen());
    // Statistics are reported only when a service is present.
    if (GameApplication.getInstance().getStatisticService() != null)
      GameApplication.getInstance().getStatisticService().startLevel(GameConfig2.currentStage + "");
  }

  public final void openShop()
  {
    Gdx.app.log(getClass().getName(), "toShop");
    Gdx.input.setInputProcessor(null);
    this.transition.remove();
    this.stage.addActor(this.transition);
    this.transition.resetAndSlide();
    this.rootActor.addAction(Actions.sequence(Actions.delay(this.transition.getScrollDuration()), Actions.run(new EnterShopAction(this)), Actions.delay(this.transition.getScrollDuration()), Actions.run(new FinishShopAction(this))));
  }

  public final void refreshLevelPanel()
  {
    this.menuHud.refreshCoins();
  }

  public final void refreshAll()
  {
    // Refreshes coins, level locks and car locks, and drops the sale from the hud.
    this.menuHud.refreshCoins();
    this.levelSelect.refreshLocks();
    this.carSelect.updateCarLocks();
    this.menuHud.removeSale();
  }

  public final void onPlayPressed()
  {
    // When PayManager reports progression not blocked, everything is refreshed and a sale starts.
    // Otherwise buy_super is offered, tagged with pay source "menu".
    if (!PayManager.isProgressionBlocked())
    {
      refreshAll();
      GameSave.startSale();
      return;
    }
    BuySuperPayHandler payHandler = new BuySuperPayHandler(this);
    PayManager.setPaySource("menu");
    if (GameConfig.payHintMode == 3)
    {
      PayManager.startPay(IDNPayService.PayPoint.buy_super, payHandler);
      return;
    }
    this.stage.addActor(new PayDialog3(payHandler, IDNPayService.PayPoint.buy_super));
  }

  @Override
  public final void render(float delta)
  {
    Gdx.gl.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    // Stage.act() without a delta uses the frame time, capped by libGDX at 1/30 s.
    this.stage.act();
    this.stage.draw();
  }

  @Override
  public final void show()
  {
    // Runs on every return to the menu, so input, music, coins and scores are refreshed each time.
    Gdx.input.setInputProcessor(this.stage);
    SoundManager.getInstance().playMusic("data/sound/music-menu.ogg", true);
    this.menuHud.refreshCoins();
    this.levelSelect.refreshScores();
  }
}
