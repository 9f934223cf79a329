/*
 * Builds one car tile on the menu: a background, the car image, a play icon and a coin price tag,
 * laid out on an 800-wide screen. Every tile starts in the locked look. A CarSelectListener on the
 * car image handles taps, and after a purchase it calls markOwned to switch the tile to the owned
 * look.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class CarSelectItem extends Group {
	public CarSelectItem(final MenuScreen menu, final int index,
			TextureAtlas carAtlas, final int price, float carScale) {
		this.screen = menu;
		this.carIndex = index;

		background = new Image(GameApplication.getInstance().getAssets()
				.get("data/pic/menu.atlas", TextureAtlas.class)
				.findRegion("menu-background-2"));

		// The sprite is chosen through GameConfig.laneOrder, so the region name is "car" followed
		// by laneOrder[index], not by index itself.
		carImage = new Image(carAtlas.findRegion("car"
				+ GameConfig.laneOrder[index]));

		playIcon = new Image(carAtlas.findRegion("icon-play"));
		coinIcon = new Image(GameApplication.getInstance().getAssets()
				.get("data/pic/payUI.atlas", TextureAtlas.class)
				.findRegion("icon-coin-small"));
		priceLabel = new CountLabel();
		priceLabel.setText(price + "");
		this.price = price;

		// With touch disabled, taps on the price tag pass through to the car image beneath it,
		// which holds the listener.
		coinIcon.setTouchable(Touchable.disabled);
		priceLabel.setTouchable(Touchable.disabled);

		// A centred origin makes carScale grow or shrink the car around its middle rather than its
		// lower-left corner.
		carImage.setOrigin(carImage.getWidth() / 2, carImage.getHeight() / 2);

		playIcon.setOrigin(playIcon.getWidth() / 2, playIcon.getHeight() / 2);
		playIcon.setTouchable(Touchable.disabled);

		carImage.setScale(carScale);

		addActor(background);
		addActor(carImage);
		addActor(playIcon);
		addActor(coinIcon);
		addActor(priceLabel);

		// The car is centred using its unscaled width: a 300-wide image lands at x = 250 on the
		// 800-unit screen.
		carImage.setPosition((800 - carImage.getWidth()) / 2,
				120);

		// The play icon is centred on the car image's unscaled box, using the same base height of
		// 120.
		playIcon.setPosition(
				(800 - playIcon.getWidth()) / 2,
				(carImage.getHeight() - playIcon.getHeight()) / 2 + 120);

		background.setPosition(
				(800 - background.getWidth()) / 2, 94);

		// The coin icon ends 25 units left of the screen centre at 400, and the price label starts
		// 5 units to its right.
		coinIcon.setPosition(400 - coinIcon.getWidth()
				- 25, 240);
		priceLabel.setPosition(coinIcon.getX() +  coinIcon.getWidth() + 5,
				coinIcon.getY());

		carImage.addListener(new CarSelectListener(this, menu));

		// Every new tile starts locked; only markOwned applies the owned look.
		applyLockedStyle();
	}

	private void applyLockedStyle() {

		// A half-brightness grey tint marks a car that is not yet owned.
		carImage.setColor(0.5f, 0.5f, 0.5f, 1);
		playIcon.setVisible(false);
		coinIcon.setVisible(true);
		priceLabel.setVisible(true);

	}

	/**
	 * Switches to the owned look: full colour, play icon shown, price hidden. It also records the
	 * car through GameSave.unlockCar(carIndex).
	 */
	public void markOwned() {

		carImage.setColor(1, 1, 1, 1);
		playIcon.setVisible(true);
		coinIcon.setVisible(false);
		priceLabel.setVisible(false);
		// This clears listeners on the tile group itself; the CarSelectListener was added to
		// carImage, so it stays attached and keeps receiving taps.
		getListeners().clear();
		GameSave.unlockCar(carIndex);

	}

	MenuScreen screen;

	Image carImage;

	private Image background;

	private TextureAtlas atlas;

	private Image coinIcon;

	private CountLabel priceLabel;

	int carIndex;

	int price;

	Image playIcon;

}
