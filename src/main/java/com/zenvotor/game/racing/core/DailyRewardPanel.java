/*
 * Builds an 800x480 layer: a dimming overlay behind a centred nine-patch frame that holds five day
 * cells and a claim button. setReward stores the current day and highlights its cell.
 * playShowAnimation pops the frame in from scale 0 and starts a DimAction on the panel. The button
 * calls claim, which pays dailyRewards[day - 1], so setReward should run before the panel is
 * shown; otherwise day stays 1.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

/**
 * The daily login reward: five days in a row, day 1 to 5, each worth GameConfig.dailyRewards[day - 1]
 * gold. The screen behind is dimmed until the day's reward is claimed, which grants the gold and
 * saves the streak.
 */
final class DailyRewardPanel extends Group {
	private static final int DAYS = 5;
	final Image overlay;
	private final Group frame;
	private final Group[] dayCells = new Group[DAYS];
	private final MenuScreen menu;
	private int day = 1;

	DailyRewardPanel(MenuScreen menu) {
		this.menu = menu;
		TextureAtlas menuAtlas = GameApplication.getInstance().getAssets().get("data/pic/menu.atlas", TextureAtlas.class);
		TextureAtlas payAtlas = GameApplication.getInstance().getAssets().get("data/pic/payUI.atlas", TextureAtlas.class);
		setSize(800.0F, 480.0F);
		overlay = new Image(menuAtlas.findRegion("frame-bg"));
		overlay.setSize(800.0F, 480.0F);
		// Black at alpha 0, so the overlay starts invisible. playShowAnimation also resets alpha
		// to 0 before the DimAction runs.
		overlay.setColor(0.0F, 0.0F, 0.0F, 0.0F);
		addActor(overlay);

		frame = new Group();
		NinePatch back = new NinePatch(menuAtlas.findRegion("frame-bg"), 20, 20, 20, 20);
		back.setMiddleWidth(560.0F);
		back.setMiddleHeight(200.0F);
		Image frameImage = new Image(new NinePatchDrawable(back));
		frame.setSize(frameImage.getWidth(), frameImage.getHeight());
		frame.addActor(frameImage);
		for (int i = 0; i < DAYS; i++) {
			Group cell = new Group();
			Image coin = new Image(payAtlas.findRegion("icon-coin"));
			TextLabel dayLabel = new TextLabel(GameConfig2.smallFont, "Day " + (i + 1), 1.0F, null);
			TextLabel goldLabel = new TextLabel(GameConfig2.smallFont, "+" + GameConfig.dailyRewards[i], 1.0F, null);
			// Each cell is at least 90 wide. It leaves 30 pixels under the coin for the gold label
			// and 30 above it for the day label.
			cell.setSize(Math.max(coin.getWidth(), 90.0F), coin.getHeight() + 60.0F);
			coin.setPosition((cell.getWidth() - coin.getWidth()) / 2.0F, 30.0F);
			dayLabel.setPosition((cell.getWidth() - dayLabel.getWidth()) / 2.0F, coin.getTop() + 5.0F);
			goldLabel.setPosition((cell.getWidth() - goldLabel.getWidth()) / 2.0F, 5.0F);
			cell.addActor(coin);
			cell.addActor(dayLabel);
			cell.addActor(goldLabel);
			// Cells start at x = 40 and step 110, giving 20-pixel gaps between 90-wide cells; day
			// 5 starts at 480. Each cell sits 40 pixels below the frame's top.
			cell.setPosition(20.0F + 20.0F + i * 110.0F, frame.getHeight() - cell.getHeight() - 40.0F);
			frame.addActor(cell);
			dayCells[i] = cell;
		}
		Button claimButton = UiFactory.createButton(payAtlas.findRegion("button-ok-up"), payAtlas.findRegion("button-ok-down"));
		claimButton.setPosition((frame.getWidth() - claimButton.getWidth()) / 2.0F, 20.0F);
		claimButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				claim();
			}
		});
		frame.addActor(claimButton);
		frame.setPosition((800.0F - frame.getWidth()) / 2.0F, (480.0F - frame.getHeight()) / 2.0F);
		// A centred origin makes the swingOut scale grow from the middle of the frame.
		frame.setOrigin(frame.getWidth() / 2.0F, frame.getHeight() / 2.0F);
		addActor(frame);
	}

	/**
	 * Shows day (1 to 5) of the streak as today's reward; the earlier days show as passed.
	 */
	public void setReward(int day, int bonusDay) {
		this.day = day;
		for (int i = 0; i < DAYS; i++) {
			// The day's cell is drawn full bright and 10% larger; every other cell is half shade.
			// claim indexes dailyRewards with day - 1, so day must be 1 to 5.
			float shade = i + 1 == day ? 1.0F : 0.5F;
			dayCells[i].setColor(shade, shade, shade, 1.0F);
			dayCells[i].setScale(i + 1 == day ? 1.1F : 1.0F);
		}
	}

	public void playShowAnimation() {
		overlay.getColor().a = 0.0F;
		frame.setScale(0.0F);
		frame.addAction(Actions.scaleTo(1.0F, 1.0F, 0.5F, Interpolation.swingOut));
		addAction(new DimAction(this));
	}

	/**
	 * Grants the day's gold, saves the streak and closes the panel.
	 */
	private void claim() {
		GameSave.addGold(GameConfig.dailyRewards[day - 1], true);
		GameSave.setLogins(day);
		// The gold is added first, so the refreshed level panel shows the new total. After that
		// the panel detaches itself.
		menu.refreshLevelPanel();
		remove();
	}
}
