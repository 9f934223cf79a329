/*
 * Builds a horizontally scrolling level picker inside this group, with four level cards, a row of
 * indicator dots, and back and shop buttons. The constructor runs a fixed sequence: create the
 * widgets, position them and build the star rows, apply lock state from the save data, then select
 * the saved stage and attach the tap and swipe listeners. The swipe and tap listeners read and
 * write currentIndex, levelXs, levelGroups and levelSpacing, and call back into layoutLevels,
 * updateLevelScales and setLevelUnlocked. refreshLocks recomputes lock state, and refreshScores
 * calls it after updating the best-score labels.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * 关卡选择面板：左右滑动选择关卡，包含地图缩略图、关卡信息、解锁/开始按钮,以及“返回”“商店”按钮。
 */
public final class LevelSelectGroup extends Group {
	private static final int LEVEL_COUNT = 4;
	/**
	 * Display names indexed by level; each locked card's requirement text also uses the previous
	 * level's name from here.
	 */
	private final String[] levelNames = { "Rainforest", "Wasteland", "Antarctic", "Mars" };

	/**
	 * Index of the centred, selectable level card; the swipe and tap listeners change it directly.
	 */
	int currentIndex = 0;
	/**
	 * Horizontal distance between neighbouring cards, and also the distance over which a card
	 * shrinks from scale 1.0 to 0.8.
	 */
	int levelSpacing = 250;
	private int baseX = 256;
	/**
	 * Unscrolled x of each card: 256, 506, 756 and 1006. As a field initializer it relies on baseX
	 * and levelSpacing being declared and set above it.
	 */
	private float[] levelBaseXs = new float[] { baseX, baseX + levelSpacing, baseX + levelSpacing * 2,
			baseX + levelSpacing * 3 };

	/**
	 * Scrolled target x of each card, set by layoutLevels. While dragging, the swipe listener
	 * offsets cards from these values, and on release it animates them back here.
	 */
	float[] levelXs = null;
	private Button backButton;
	private Button shopButton;
	Group[] levelGroups;
	private Image[] dropImages;
	private Image[] levelTitles;
	private Image[] levelFrames;
	private Image[] bestLevelImages;
	private CountLabel[] bestScoreLabels;
	private Image[] bestTexts;
	private TextLabel[] levelNameLabels;
	private Image[] playIcons;
	private TextLabel[] infoLabels;
	private Image[] lockIcons;
	private Button[] coinButtons;
	private Group levelsGroup;
	private Group[] starGroups;
	private TextureAtlas atlas;
	MenuScreen owner;

	public LevelSelectGroup(MenuScreen owner) {
		levelXs = new float[levelBaseXs.length];
		for (int i = 0; i < levelXs.length; i++) {
			levelXs[i] = levelBaseXs[i];
		}
		this.owner = owner;
		// The order matters: layoutWidgets positions what initWidgets created and builds
		// starGroups, refreshLocks then shows or hides those stars, and initState runs last so
		// layoutLevels sees the final play icon visibility.
		initWidgets();
		layoutWidgets();
		registerListeners();
		refreshLocks();
		initState();
	}

	/**
	 * Builds a row of five stars, filled ones first and hollow ones after; with 5 or more, no
	 * hollow star is added. Each star is placed at the group's current width, and the width then
	 * grows by the star's width plus 3*(i+1), so the gaps widen: 3, then 6, then 9 pixels, and so
	 * on.
	 */
	private static Group createStarGroup(int stars) {
		Group starGroup = new Group();
		starGroup.setSize(0, 0);
		for (int i = 0; i < stars; i++) {
			Image star = new Image(GameApplication.getInstance().getAssets().get("data/pic/payUI.atlas",
					TextureAtlas.class).findRegion("icon-star"));
			starGroup.addActor(star);
			star.setPosition(starGroup.getWidth(), 0);
			starGroup.setSize(starGroup.getWidth() + star.getWidth() + 3 * (i + 1), star.getHeight());
		}
		for (int i = stars; i < 5; i++) {
			Image star = new Image(GameApplication.getInstance().getAssets().get("data/pic/payUI.atlas",
					TextureAtlas.class).findRegion("icon-star-hollow"));
			starGroup.addActor(star);
			star.setPosition(starGroup.getWidth(), 0);
			starGroup.setSize(starGroup.getWidth() + star.getWidth() + 3 * (i + 1), star.getHeight());
		}
		return starGroup;
	}

	public static void placeholder() {
	}

	/**
	 * Shows the locked card state: requirement text, lock icon and coin price visible, play icon
	 * and stars hidden, title greyed. The card is made untouchable until layoutLevels next enables
	 * the current card.
	 */
	private void setLevelLocked(int index) {
		playIcons[index].setVisible(false);
		infoLabels[index].setVisible(true);
		lockIcons[index].setVisible(true);
		levelGroups[index].setTouchable(Touchable.disabled);
		levelTitles[index].setColor(Color.GRAY);
		coinButtons[index].setVisible(true);
		starGroups[index].setVisible(false);
	}

	/**
	 * Shows the unlocked card state. Touch is first disabled. Only when this is the current card
	 * is touch re-enabled and the play icon given an endless 0.7-second grow and shrink pulse.
	 */
	final void setLevelUnlocked(int index) {
		playIcons[index].setVisible(true);
		infoLabels[index].setVisible(false);
		lockIcons[index].setVisible(false);
		coinButtons[index].setVisible(false);
		levelGroups[index].setTouchable(Touchable.disabled);
		levelTitles[index].setColor(new Color(0.9F, 0.9F, 0.9F, 1.0F));
		if (index == currentIndex) {
			playIcons[index].clearActions();
			playIcons[index].addAction(Actions.forever(Actions
					.sequence(Actions.scaleTo(1.2F, 1.2F, 0.7F), Actions.scaleTo(1.0F, 1.0F, 0.7F))));
			levelGroups[index].setTouchable(Touchable.enabled);
		}
		starGroups[index].setVisible(true);
	}

	/**
	 * Builds a non-transforming button whose drawable shows the small coin icon with the cost in
	 * the small font; the button takes the drawable's minimum size.
	 */
	private static Button createCoinButton(int cost) {
		ButtonDrawable bgDrawable = new ButtonDrawable(
				new TextureRegion[] { GameApplication.getInstance().getAssets()
						.get("data/pic/payUI.atlas", TextureAtlas.class).findRegion("icon-coin-small") },
				GameConfig2.smallFont, String.valueOf(cost),
				new Vector2[] { new Vector2(0.0F, 0.0F), new Vector2(23.0F, 20.0F) }, false);
		Button btn = new Button(bgDrawable);
		btn.setSize(bgDrawable.getMinWidth(), bgDrawable.getMinHeight());
		btn.setTransform(false);
		return btn;
	}

	private void initWidgets() {
		atlas = owner.game.getAssets().get("data/pic/menu.atlas", TextureAtlas.class);
		backButton = UiFactory.createOverlayButton(atlas.findRegion("button-bg-up"), atlas.findRegion("button-bg-down"),
				atlas.findRegion("button-text-back"));
		shopButton = UiFactory.createOverlayButton(atlas.findRegion("button-bg-up"), atlas.findRegion("button-bg-down"),
				atlas.findRegion("button-text-shop"));
		levelsGroup = new Group();
		levelsGroup.setName("levelsGroup");
		dropImages = new Image[LEVEL_COUNT];
		levelTitles = new Image[LEVEL_COUNT];
		levelFrames = new Image[LEVEL_COUNT];
		bestLevelImages = new Image[LEVEL_COUNT];
		bestScoreLabels = new CountLabel[LEVEL_COUNT];
		bestTexts = new Image[LEVEL_COUNT];
		levelNameLabels = new TextLabel[LEVEL_COUNT];
		playIcons = new Image[LEVEL_COUNT];
		infoLabels = new TextLabel[LEVEL_COUNT];
		lockIcons = new Image[LEVEL_COUNT];
		levelGroups = new Group[LEVEL_COUNT];
		coinButtons = new Button[LEVEL_COUNT];
		BitmapFont menuFont = GameApplication.getInstance().getAssets().get("data/pic/menutext.fnt", BitmapFont.class);
		// The font comes from the asset manager, so this yellow applies to the loaded font
		// instance that the labels below share.
		menuFont.setColor(Color.YELLOW);
		for (int i = 0; i < LEVEL_COUNT; i++) {
			levelGroups[i] = new Group();
			dropImages[i] = new Image(atlas.findRegion("drop"));
			levelFrames[i] = new Image(atlas.findRegion("frame-bg-level"));
			infoLabels[i] = new TextLabel(menuFont, "", null);
			bestScoreLabels[i] = new CountLabel();
			bestTexts[i] = new Image(atlas.findRegion("best-text"));
			levelTitles[i] = new Image(atlas.findRegion("menu-level" + i));
			// Each card takes the frame image's size, and the later centring of labels, icons and
			// stars relies on that width.
			levelGroups[i].setSize(levelFrames[i].getWidth(), levelFrames[i].getHeight());
			bestLevelImages[i] = new Image(atlas.findRegion("best-level" + i));
			lockIcons[i] = new Image(atlas.findRegion("icon-lock"));
			lockIcons[i].setOrigin(lockIcons[i].getWidth() / 2.0F, lockIcons[i].getHeight() / 2.0F);
			levelNameLabels[i] = new TextLabel(menuFont, levelNames[i], null);
			playIcons[i] = new Image(atlas.findRegion("icon-play"));
			playIcons[i].setOrigin(playIcons[i].getWidth() / 2.0F, playIcons[i].getHeight() / 2.0F);
			playIcons[i].addListener(new LevelScaleListener(this));
			levelGroups[i].addActor(levelTitles[i]);
			levelGroups[i].addActor(levelFrames[i]);
			levelGroups[i].addActor(bestLevelImages[i]);
			levelGroups[i].addActor(bestScoreLabels[i]);
			levelGroups[i].addActor(bestTexts[i]);
			levelGroups[i].addActor(levelNameLabels[i]);
			levelGroups[i].addActor(playIcons[i]);
			// A card's coin price is its distanceGates entry, the same amount LevelTapListener
			// charges in gold.
			coinButtons[i] = createCoinButton(GameConfig.distanceGates[i]);
			// Level 0 gets no lock icon, coin button or requirement text. Later cards show the
			// previous level's name and this level's timeGates entry followed by 米 (metres).
			if (i != 0) {
				infoLabels[i].setText(levelNames[i - 1] + " " + GameConfig.timeGates[i] + " 米");
				levelGroups[i].addActor(lockIcons[i]);
				levelGroups[i].addActor(coinButtons[i]);
				levelGroups[i].addActor(infoLabels[i]);
			}
			// Cards start at the smallest scale; layoutLevels animates them to their
			// distance-based scale.
			levelGroups[i].setScale(0.8F);
			// Removes any existing listeners, so a card's only listener is the LevelTapListener
			// added in initState.
			levelGroups[i].clearListeners();
			addActor(dropImages[i]);
			levelsGroup.addActor(levelGroups[i]);
		}
		addActor(levelsGroup);
		addActor(backButton);
		addActor(shopButton);
	}

	/**
	 * Marks the current level's dot by doubling its scale about the centre origin set in
	 * layoutWidgets; every other dot returns to 1.0.
	 */
	final void updateLevelScales() {
		for (int i = 0; i < LEVEL_COUNT; i++) {
			if (i == currentIndex) {
				dropImages[i].setScale(2.0F);
			} else {
				dropImages[i].setScale(1.0F);
			}
		}
	}

	/**
	 * Animates every card over 0.3 seconds to its scrolled x and to a scale set by its centre's
	 * distance from stage x 400.
	 */
	final void layoutLevels() {
		for (int i = 0; i < LEVEL_COUNT; i++) {
			// Example with currentIndex 1: card 2 moves to 756 - 250 = 506 and card 0 to 256 - 250
			// = 6.
			float elementX = levelBaseXs[i] - levelSpacing * currentIndex;
			float elementCenter = elementX + levelGroups[i].getWidth() / 2;
			float distance = Math.abs(elementCenter - 400);
			float scale;
			if (distance > levelSpacing) {
				scale = 0.8F;
			} else {
				// A card whose centre lies 125 from 400 gets 1 - 125*0.2/250 = 0.9; at 250 or more
				// it is 0.8.
				scale = 1.0F - (distance * 0.2F / levelSpacing);
			}
			levelGroups[i].clearActions();
			levelGroups[i].addAction(Actions.parallel(
					Actions.moveTo(elementX, levelGroups[i].getY(), 0.3F),
					Actions.scaleTo(scale, scale, 0.3F)));
			// levelXs takes the target now rather than when the move ends, so a drag that starts
			// mid-animation offsets from the final positions.
			levelXs[i] = elementX;
			// Only the current card is touchable and pulses its play icon; the other cards stop
			// their icon animations.
			if (i == currentIndex) {
				if (playIcons[i].isVisible()) {
					playIcons[i].clearActions();
					playIcons[i].addAction(Actions.forever(
							Actions.sequence(Actions.scaleTo(1.2F, 1.2F, 0.7F), Actions.scaleTo(1.0F, 1.0F, 0.7F))));
				}
				levelGroups[i].setTouchable(Touchable.enabled);
			} else {
				if (playIcons[i].isVisible()) {
					playIcons[i].clearActions();
				}
				if (lockIcons[i].isVisible()) {
					lockIcons[i].clearActions();
				}
				levelGroups[i].setTouchable(Touchable.disabled);
			}
		}
	}

	/**
	 * Positions assume an 800 by 480 stage: the buttons sit 15 from the sides and 20 from the top,
	 * and the cards are centred vertically.
	 */
	private void layoutWidgets() {
		levelsGroup.setPosition(0, 0);
		levelsGroup.setSize(1600, 400);
		backButton.setPosition(15, 480 - backButton.getHeight() - 20);
		shopButton.setPosition(800 - shopButton.getWidth() - 15, 480 - shopButton.getHeight() - 20);
		starGroups = new Group[LEVEL_COUNT];
		for (int i = 0; i < LEVEL_COUNT; i++) {
			levelGroups[i].setPosition(levelBaseXs[i], (480 - levelGroups[i].getHeight()) / 2);
			// The dots are laid out as seven dot-wide slots with six 5-pixel gaps, centred on the
			// 800-wide stage; the four levels fill the first four slots.
			dropImages[i].setPosition((800 - dropImages[i].getWidth() * 7 - 30) / 2 + i * (5 + dropImages[i].getWidth()),
					30);
			dropImages[i].setOrigin(dropImages[i].getWidth() / 2, dropImages[i].getHeight() / 2);
			levelFrames[i].setPosition(0, 0);
			bestTexts[i].setPosition(23, 235);
			bestLevelImages[i].setPosition(10, 190);
			levelTitles[i].setPosition(7, 11);
			levelNameLabels[i].setPosition((levelGroups[i].getWidth() - levelNameLabels[i].getTextBounds().width) / 2, 30);
			playIcons[i].setPosition((levelGroups[i].getWidth() - playIcons[i].getWidth()) / 2, 80);
			lockIcons[i].setPosition(7, 0);
			infoLabels[i].setPosition((levelGroups[i].getWidth() - infoLabels[i].getTextBounds().width) / 2, 60);
			coinButtons[i].setPosition(levelGroups[i].getWidth() / 2 - 28, 70);
			// The saved best-star count is read only here; refreshLocks only toggles the row's
			// visibility afterwards.
			starGroups[i] = createStarGroup(GameSave.getBestStar(i));
			levelGroups[i].addActor(starGroups[i]);
			// Centres the row on x 110 of the card, using a row width that includes its trailing
			// gap.
			starGroups[i].setPosition(110 - starGroups[i].getWidth() / 2, 35);
		}
	}

	private void registerListeners() {
		backButton.addListener(new BackButtonListener(this));
		shopButton.addListener(new ShopButtonListener(this));
	}

	private void initState() {
		for (int i = 0; i < LEVEL_COUNT; i++) {
			levelGroups[i].setVisible(true);
			dropImages[i].setVisible(true);
		}
		// Selects the saved stage before the first layout, so the panel opens on it.
		currentIndex = GameConfig2.currentStage;
		layoutLevels();
		updateLevelScales();
		for (int i = 0; i < LEVEL_COUNT; i++) {
			// Each card gets a tap listener carrying its own index.
			levelGroups[i].addListener(new LevelTapListener(this, i));
		}
		// Swipes are detected on levelsGroup, the parent of all cards.
		levelsGroup.addListener(new LevelSwipeListener(this));
	}

	@Override
	public final void act(float delta) {
		super.act(delta);
	}

	/**
	 * A level counts as unlocked if the save marks it, if the previous level's best reaches this
	 * level's timeGates entry, or if its distanceGates price is zero or less; LevelTapListener
	 * repeats the same test.
	 */
	public final void refreshLocks() {
		for (int i = 0; i < LEVEL_COUNT; i++) {
			if (GameSave.hasStage(i) || (GameSave.getBest(i - 1) >= GameConfig.timeGates[i]
					|| GameConfig.distanceGates[i] <= 0)) {
				setLevelUnlocked(i);
			} else {
				setLevelLocked(i);
			}
		}
	}

	/**
	 * Writes each level's best score and shifts its label left as the digit count grows, from x 40
	 * for one digit to 15 for five or more digits. It then reapplies lock state, because best
	 * scores decide unlocking.
	 */
	public final void refreshScores() {
		for (int i = 0; i < LEVEL_COUNT; i++) {
			String bestStr = GameSave.getBest(i) + "";
			bestScoreLabels[i].setText(bestStr);
			if (bestStr.length() == 1) {
				bestScoreLabels[i].setPosition(40, 210);
			} else if (bestStr.length() == 2) {
				bestScoreLabels[i].setPosition(35, 210);
			} else if (bestStr.length() == 3) {
				bestScoreLabels[i].setPosition(27, 210);
			} else if (bestStr.length() == 4) {
				bestScoreLabels[i].setPosition(23, 210);
			} else {
				bestScoreLabels[i].setPosition(15, 210);
			}
		}
		refreshLocks();
	}

	@Override
	public final void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}
}
