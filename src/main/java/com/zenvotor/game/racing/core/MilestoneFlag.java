/*
 * Actor marking a track position at physics x, resting on the ground found by a downward ray cast
 * through RacingScreen.world when it is built. draw scales world units by 100 and adds 240
 * vertically. It then draws either a milestone icon with the whole-metre distance or the current
 * stage's flag sprite.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * 里程碑旗帜
 *
 */
public final class MilestoneFlag extends Actor {
	private Sprite milestoneSprite;
	private Sprite flagSprite;
	private Vector2 position;
	private boolean showMilestone = false;
	private Vector2 rayStart;
	private Vector2 rayEnd;
	private GroundRayCallback hitResult;

	public MilestoneFlag(float x, boolean showMilestone) {
		// The flag comes from the atlas of the stage current at construction.
		flagSprite = GameApplication.getInstance().getAssets().get("data/pic/stage" + GameConfig2.currentStage + ".atlas", TextureAtlas.class).createSprite("flag");
		milestoneSprite = GameApplication.getInstance().getAssets().get("data/pic/gameUI.atlas", TextureAtlas.class).createSprite("icon-flag-milestone");
		position = new Vector2();
		hitResult = new GroundRayCallback();
		this.showMilestone = showMilestone;
		// The ray runs from y 50 down to y -50, 4 units left of x, so the ground must cross that
		// span for the cast to find a height.
		rayStart = new Vector2(x - 4.0f, 50.0f);
		rayEnd = new Vector2(x - 4.0f, -50.0f);
		// 向下投射射线以找到地面高度
		RacingScreen.world.rayCast(hitResult, rayStart, rayEnd);
		position.set(x, hitResult.getHitPoint().y);
	}

	@Override
	public final void draw(Batch spriteBatch, float parentAlpha) {
		if (showMilestone) {
			// For example, position (12, 1.5) centres the icon on x 1200 with its bottom at 150 +
			// 240 - 20 = 370, and the label reads "12m".
			milestoneSprite.setPosition((position.x * 100.0f - (milestoneSprite.getWidth() / 2.0f)),
			(position.y * 100.0f + 240.0f) - 20.0f);
			milestoneSprite.draw(spriteBatch);
			GameConfig2.numberFont.draw(spriteBatch, (int) position.x + "m", (position.x * 100.0f + 20.0f) - (milestoneSprite.getWidth() / 2.0f),
			(position.y * 100.0f + 240.0f + milestoneSprite.getHeight()) - 35.0f);
		} else {
			flagSprite.setPosition(position.x * 100.0f, position.y * 100.0f + 240.0f - 5.0f);
			flagSprite.draw(spriteBatch);
		}
	}
}
