/*
 * An icon that swings on a line image until fly is called. fly grants a reward through the HUD and
 * plays one of three sounds. It then spins, moves and fades the icon over 0.7 seconds, and finally
 * removes the whole group.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

/**
 * 飞出去 UI 类
 *
 */
public final class FlyAwayIcon extends Group {
	private Image icon;
	private Image line;
	
	public FlyAwayIcon(TextureRegion region) {
		icon = new Image(region);
		line = new Image(GameApplication.getInstance().getAssets().get("data/pic/gameUI.atlas", TextureAtlas.class).findRegion("line"));
		icon.setSize(100, 100);
		// The icon sits 150 above the group's origin, on top of the line.
		icon.setPosition(0, 150);
		// Centres the line horizontally under the 100-wide icon.
		line.setPosition((icon.getWidth() - line.getWidth()) / 2, 0);
		addActor(line);
		addActor(icon);

		// The icon swings about its base, between 30 and -30 degrees every 0.3 s.
		icon.setOrigin(Align.bottom);
		icon.setRotation(30); // 旋转
		icon.addAction(Actions.forever(Actions.sequence(Actions.rotateTo(-30, 0.3f, Interpolation.sine), Actions.rotateTo(30, 0.3f, Interpolation.sine))));
	}

	public final void fly() {
		RacingScreen.hud.showReward(0, 4);
		// Picks sound 19, 20 or 21 from the clock's milliseconds mod 3.
		SoundManager.getInstance().play((int) (System.currentTimeMillis() % 3) + 19);
		// Moves the pivot to the middle so the 720-degree spin turns around the icon's centre
		// rather than its base.
		icon.setOrigin(Align.center);
		// The fade, the move to (300, 500) and the spin run together. The removal action runs only
		// after all three finish, and it takes the line away with the group.
		icon.addAction(Actions.sequence(Actions.parallel(Actions.alpha(0, 0.7f), Actions.moveTo(300, 500, 0.7f), Actions.rotateTo(720, 0.7f)), new RemoveActorAction(this)));
	}

	/**
	 * 直接使用父类活动方法
	 */
	@Override
	public final void act(float delta) {
		super.act(delta);
	}
	
}
