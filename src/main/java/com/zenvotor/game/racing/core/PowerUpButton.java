/*
 * Drives one power-up HUD button. init picks the icon, duration and cost for the type. A click
 * goes through PowerUpClickListener to purchase, which either spends gold or opens a platform
 * payment. When that payment succeeds, PurchaseResultHandler calls activate. activate starts the
 * countdown that act runs down, and draw pulses the icon while the power-up is active. The static
 * RacingScreen.paying flag is shared with those classes. While it is set, every button's countdown
 * pauses and its icon is hidden.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.zenvotor.game.plat.IDNPayService;

/**
 * A HUD button that represents a single power-up in the racing screen.
 * Displays an icon, tracks its active time, and handles the purchase flow.
 */
public final class PowerUpButton extends ImageButton {
	/**
	 * Seconds left of the current use. After expiry it keeps falling below zero until reset or
	 * activate refills it.
	 */
	private float timeLeft;
	private TextureRegion icon;
	private int duration;
	private Image iconImage;
	private float scaleTime;
	private PowerUpType powerUpType;
	public boolean active;
	private int cost;

	@Override
	public final void act(final float deltaTime) {
		super.act(deltaTime);
		// Uses the frame time from Gdx.graphics, not deltaTime. A hidden button or an open payment
		// freezes the timer.
		if (isVisible() && !RacingScreen.paying) {
			this.timeLeft -= Gdx.graphics.getDeltaTime();
			if (this.timeLeft <= 0.0f) {
				// active turning false is the only effect of expiry.
				this.active = false;
			} else {
				final float remaining = this.timeLeft;
				final int total = this.duration;
			}
		}
	}
	
	@Override
	public final void reset() {
		this.active = false;
		// Refilling timeLeft here means the next draw after an activate starts the pulse at
		// elapsed 0.
		this.timeLeft = this.duration;
	}
	
	@Override
	public final void draw(final Batch batch, final float parentAlpha) {
		// Only iconImage is drawn, never the ImageButton's own drawable, and nothing at all is
		// drawn while a payment is open.
		if (!RacingScreen.paying) {
			if (this.active) {
				final float elapsed = this.duration - this.timeLeft;
				// Scale swings between 0.8 and 1.2 with a period of about 0.63 seconds (2π / 10).
				this.iconImage.setScale((float)(1.0 + 0.20000000298023224*Math.sin(elapsed*10.0f)));
				iconImage.draw(batch, parentAlpha);
			} else {
				this.iconImage.setScale(1.0f);
				iconImage.draw(batch, parentAlpha);
			}
		}
    }

	@Override
	public final void setPosition(final float x, final float y) {
		super.setPosition(x, y);
		// Keeps the icon, which is drawn separately, on top of the button. iconImage exists only
		// after init, so init must come first.
		this.iconImage.setX(x);
		this.iconImage.setY(y);
	}
	
	public final void init(final PowerUpType powerUpType, final TextureAtlas atlas) {
		this.setTransform(false);
		this.powerUpType = powerUpType;
		switch (powerUpType) {
			case Boom: {
				this.icon = atlas.findRegion("icon-boom");
				// Durations are in seconds: 15 for Boom, Speed and Power, and 1 for Gas, so Gas is
				// active for about one second.
				this.duration = 15;
				this.cost = GameConfig.minReward;
				break;
			}
			case Speed:{
				this.icon = atlas.findRegion("icon-speed");
				this.duration = 15;
				this.cost = GameConfig.baseReward;
				break;
			}
			case Power:{
				this.icon = atlas.findRegion("icon-strong");
				this.duration = 15;
				break;
			}
			case Gas: {
				this.icon = atlas.findRegion("icon-oil");
				this.duration = 1;
				this.cost = GameConfig.bonusReward;
				break;
			}
		}
		this.iconImage = new Image(new TextureRegionDrawable(this.icon));
		// The pulse scales about the icon's centre.
		this.iconImage.setOrigin(Align.center);
		this.active = false;
		addListener(new PowerUpClickListener(this));
	}
	
	/**
	 * paid = true marks a paid use, which is reported with this button's cost. Calling this again
	 * restarts the timer.
	 */
	public final void activate(final boolean paid) {
		this.active = true;
		this.timeLeft = this.duration;
		// Only Gas and Speed have side effects when activated. Speed starts the car's boost and
		// effect and shows the nitro tip.
		if (this.powerUpType == PowerUpType.Gas) {
			SoundManager.getInstance().playSound(11);
		}
		else if (this.powerUpType == PowerUpType.Speed) {
			GameApplication.getInstance().session.getHud().tipPanel.showNitroStackTip();
			GameApplication.getInstance().session.getCar().startSpeedBoost();
			GameApplication.getInstance().session.getCar().showSpeedEffect();
		}
		// Paid uses are reported only when a statistics service is present. The type string is
		// "boom", "gas", "power" or "speed".
		if (GameApplication.getInstance().getStatisticService() != null && paid) {
			String type = "";
			if (this.powerUpType == PowerUpType.Boom) {
				type = "boom";
			} else if (this.powerUpType == PowerUpType.Gas) {
				type = "gas";
			}
			else if (this.powerUpType == PowerUpType.Power) {
				type = "power";
			}
			else if (this.powerUpType == PowerUpType.Speed) {
				type = "speed";
			}
			GameApplication.getInstance().getStatisticService().use(type, 1, this.cost);
		}
	}
	

	public final void purchase() {
		String type = "";
		IDNPayService.PayPoint point = null;
		if (this.powerUpType == PowerUpType.Boom) {
			// When the saved skill check fails, the saved count is raised before any gold check.
			if (!GameSave.canUseBoomSkill()) {
				GameSave.incrementBoomSkillCount();
			}
			type = "boom";
			point = IDNPayService.PayPoint.buy_boom;
		} else if (this.powerUpType == PowerUpType.Gas) {
			if (!GameSave.canUseGasSkill()) {
				GameSave.incrementGasSkillCount();
			}
			type = "gas";
			point = IDNPayService.PayPoint.buy_gas;
		}
		else if (this.powerUpType == PowerUpType.Speed) {
			if (!GameSave.canUseSpeedSkill()) {
				GameSave.incrementSpeedSkillCount();
			}
			type = "speed";
			point = IDNPayService.PayPoint.buy_boost;
		}
		
		// With enough gold the cost is deducted and the power-up activates at once. Otherwise
		// payment starts, and activation waits for the handler.
		if (GameSave.getGold() >= this.cost) {
			GameSave.addGold(-this.cost, true);
			activate(true);
		} else {
			// Set before startPay so timers and icons freeze until PurchaseResultHandler clears
			// the flag.
			RacingScreen.paying = true;
			PayManager.setPaySource(type);
			PayManager.startPay(point, new PurchaseResultHandler(this));
		}
	}

	public PowerUpButton(Drawable up) {
		super(up);
		this.active = false;
		this.cost = 0;
	}
}
