/*
 * A sign group showing an icon, text images and a label counting down the distance left to a
 * target. Each build moves the target 120 to 169 further along. act compares the target with
 * GameConfig2.progress every frame. At zero or below, the sign rebuilds with a new random icon and
 * a further target, and resets RacingScreen.stage. When the sign is near, act adds one NPC using
 * the same icon region. Clicks on the icon go to DistanceSignListener.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.Random;

/**
 * 距离标志
 */
public final class DistanceSign extends Group {
	private Image icon;
	private Image unitImage;
	private CountLabel distanceLabel;
	private Image textImage;
	private Image labelImage;
	private Random random = new Random();
	/**
	 * Accumulates across rebuilds and is never reset, so each target lies beyond the last.
	 */
	private int distance = 0;
	private int iconIndex = 1;
	private int lastNpcDistance = 0;

	public DistanceSign() {
		build();
	}

	/**
	 * 构建图像UI
	 */
	private void build() {
		// Removes the previous children so a rebuild does not stack a second set of images.
		clear();

		TextureAtlas atlas = GameApplication.getInstance().getAssets().get("data/pic/gameUI.atlas", TextureAtlas.class);

		random.setSeed(System.currentTimeMillis());
		// iconIndex is 1 to 19. The icon region uses iconIndex % 6 + 1, so iconIndex 8 gives "h-3"
		// while the unit image uses "w-8".
		iconIndex = random.nextInt(19) + 1;
		icon = new Image(atlas.findRegion("h-" + (iconIndex % 6 + 1)));
		textImage = new Image(atlas.findRegion("text-wanjia"));
		labelImage = new Image(atlas.findRegion("text-juli"));
		unitImage = new Image(atlas.findRegion("w-" + iconIndex));
		distanceLabel = new CountLabel();
		
		icon.setSize(100, 100);
		setSize(160, 200);
		icon.setPosition(30, 65);
		// The first build gives a target of 120 to 169, and each later build adds another 120 to
		// 169.
		distance += random.nextInt(50) + 120;
		distanceLabel.setText(String.valueOf(distance) + "M");
		textImage.setPosition(0, 30);
		unitImage.setPosition(43, 25);
		labelImage.setPosition(0, 0);
		distanceLabel.setPosition(65, 3);

		addActor(icon);
		addActor(unitImage);
		addActor(distanceLabel);
		addActor(textImage);
		addActor(labelImage);

		icon.addListener(new DistanceSignListener(this));
	}
	
	/**
	 * 坐标减去行进坐标 
	 */
	@Override
	public final void act(float delta) {
		super.act(delta);
		// For example, target 150 and progress 140 show "10M".
		int distanceValue = distance - GameConfig2.progress;
		distanceLabel.setText(distanceValue + "M");
		if (distanceValue <= 0) {
			build();
			RacingScreen.stage.reset(); // 直接重置
			// Recomputed because build has just moved the target further along.
			distanceValue = distance - GameConfig2.progress;
		}

		// Adds one NPC when within 10 of the sign. lastNpcDistance blocks repeats until progress
		// passes that distance.
		if (GameConfig2.progress > lastNpcDistance) {
			if (distanceValue < 10) {
				lastNpcDistance = distance;
				TextureAtlas atlas = GameApplication.getInstance().getAssets().get("data/pic/gameUI.atlas", TextureAtlas.class);
				RacingScreen.stage.addNpc(atlas.findRegion("h-" + (iconIndex % 6 + 1)), distance);
				Gdx.app.error("NPC", "add npc!");
			}
		}
	}
	
}
