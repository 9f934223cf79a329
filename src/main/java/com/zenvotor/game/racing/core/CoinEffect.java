/*
 * Animates coin bursts that fly to a HUD icon. attach resets the group and stores the icon, coin
 * region and target point that burst then uses. Every coin runs one action sequence that ends by
 * removing it from the group.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Coin particles that burst from a point and fly to the HUD's coin icon, which pulses as each one
 * lands. One instance serves every race; attach binds it to the current HUD.
 */
public final class CoinEffect extends Group {
	private static CoinEffect instance;
	private Image coinIcon;
	private TextureRegion coinRegion;
	private final Vector2 target = new Vector2();

	public static CoinEffect getInstance() {
		if (instance == null) {
			instance = new CoinEffect();
		}
		return instance;
	}

	public void attach(Image coinIcon, TextureAtlas atlas, float x, float y) {
		// Clears coins and icon scale left over from the previous HUD before rebinding.
		reset();
		this.coinIcon = coinIcon;
		this.coinRegion = atlas.findRegion("icon-coin-small");
		this.target.set(x, y);
	}

	public void burst(int count, Vector2 from) {
		for (int i = 0; i < count; i++) {
			final Image coin = new Image(coinRegion);
			coin.setPosition(from.x, from.y);
			// Each coin first scatters up to 60 left or right and 20 to 90 up.
			float spreadX = from.x + MathUtils.random(-60.0F, 60.0F);
			float spreadY = from.y + MathUtils.random(20.0F, 90.0F);
			// Coin i waits i * 0.05 s after scattering, so with 5 coins the last lands 0.3 + 0.2 +
			// 0.5 = 1.0 s after the burst.
			coin.addAction(Actions.sequence(
					Actions.moveTo(spreadX, spreadY, 0.3F, Interpolation.sineOut),
					Actions.delay(i * 0.05F),
					Actions.moveTo(target.x, target.y, 0.5F, Interpolation.sineIn),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							if (coinIcon != null) {
								// Clearing first restarts the pulse at 1.2 on each landing rather
								// than stacking scale actions.
								coinIcon.clearActions();
								coinIcon.setScale(1.2F);
								coinIcon.addAction(Actions.scaleTo(1.0F, 1.0F, 0.2F));
							}
						}
					}),
					Actions.removeActor()));
			addActor(coin);
		}
	}

	public void reset() {
		clearChildren();
		if (coinIcon != null) {
			coinIcon.clearActions();
			coinIcon.setScale(1.0F);
		}
	}
}
