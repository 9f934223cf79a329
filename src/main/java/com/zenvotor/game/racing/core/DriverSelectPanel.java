/*
 * Scene2d group offering the boy and girl driver buttons, with a price-tagged buy button covering
 * the girl slot while the girl is not owned. The constructor sets the initial checked state from
 * GameSave. The three click listeners reach back through the package-visible boyButton, girlButton
 * and owner fields. unlockGirl is the path both purchase routes use to swap the buy button out.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;

public final class DriverSelectPanel extends Group 
{
	private TextureAtlas atlas;
	Button boyButton;
	Button girlButton;
	private Button buyButton;
	MenuScreen owner;

	DriverSelectPanel(final MenuScreen menuScreen) 
	{
		this.owner = menuScreen;
		this.atlas = menuScreen.getApplication().getAssets().get("data/pic/menu.atlas", TextureAtlas.class);
		this.boyButton = this.createDriverButton("button-driverboy-normal", "button-driverboy-normal", "button-driverboy-checked");
		this.girlButton = this.createDriverButton("button-drivergirl-normal", "button-drivergirl-normal", "button-drivergirl-checked");
		this.buyButton = this.createBuyButton();
		this.boyButton.setPosition(0.0f, 0.0f);
		// The buy button shares the girl button's position and is added after it, so it lies on
		// top of the girl slot.
		this.girlButton.setPosition(0.0f, -90.0f);
		this.buyButton.setPosition(0.0f, -90.0f);
		this.addActor(this.boyButton);
		this.addActor(this.girlButton);
		// Without the girl, the girl button takes no touches, and the boy choice is forced and
		// saved even if the save said otherwise.
		if (!GameSave.hasGirl()) 
		{
			this.girlButton.setTouchable(Touchable.disabled);
			this.boyButton.setChecked(true);
			GameSave.setBoyDriver(true);
			this.addActor(this.buyButton);
		} 
		else if (GameSave.isBoyDriver()) 
		{
			this.boyButton.setChecked(true);
			this.girlButton.setChecked(false);
		} 
		else 
		{
			this.boyButton.setChecked(false);
			this.girlButton.setChecked(true);
		}
		this.boyButton.addListener(new BoyButtonListener(this));
		this.girlButton.addListener(new GirlButtonListener(this));
		this.buyButton.addListener(new BuyButtonListener(this));
	}

	private Button createDriverButton(final String normalRegion, final String pressedRegion, final String checkedImage) 
	{
		final AtlasRegion normal = this.atlas.findRegion(normalRegion);
		final AtlasRegion pressed = this.atlas.findRegion(pressedRegion);
		final AtlasRegion checked = this.atlas.findRegion(checkedImage);
		final ButtonDrawable up = new ButtonDrawable(new TextureRegion[] { normal });
		final ButtonDrawable down = new ButtonDrawable(new TextureRegion[] { pressed });
		// Only the pressed face is marked locked; the checked face is a third, unlocked drawable.
		down.setLocked(true);
		final Button driverButton = new Button(up, down, new ButtonDrawable(new TextureRegion[] { checked }));
		driverButton.setSize(up.getMinWidth(), up.getMinHeight());
		return driverButton;
	}

	// Locked girl-driver button showing the coin price.
	private Button createBuyButton() 
	{
		final GameApplication application = GameApplication.getInstance();
		final TextureAtlas payUiAtlas = application.getAssets().get("data/pic/payUI.atlas", TextureAtlas.class);
		final ButtonDrawable buyUpFace = new ButtonDrawable(new TextureRegion[] { this.atlas.findRegion("button-drivergirl-lock"), payUiAtlas.findRegion("icon-coin-small") }, GameConfig2.smallFont, "" + GameConfig.maxCoins, new Vector2[] { new Vector2(0.0f, 0.0f), new Vector2(30.0f, -10.0f), new Vector2(53.0f, 10.0f) }, false);
		// The same face is used for up, down and checked, so tapping this button causes no visual
		// state change.
		final Button buyButton = new Button(buyUpFace, buyUpFace, buyUpFace);
		buyButton.setSize(buyUpFace.getMinWidth(), buyUpFace.getMinHeight());
		return buyButton;
	}

	public final void unlockGirl() 
	{
		// Removing the buy button exposes the girl button beneath it, which is then made
		// touchable, checked and saved as the driver.
		this.buyButton.remove();
		this.girlButton.setTouchable(Touchable.enabled);
		this.girlButton.setChecked(true);
		this.boyButton.setChecked(false);
		GameSave.setBoyDriver(false);
	}
}
