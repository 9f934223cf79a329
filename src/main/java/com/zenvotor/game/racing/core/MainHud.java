/*
 * Builds the menu's top bar: a full-screen background, a hidden glow image, the coin icon with the
 * current gold count, and a pulsing sale badge. The badge is added only when GameSave reports no
 * sale active. refreshCoins re-reads gold, setLightVisible toggles the glow and removeSale
 * detaches the badge. A click on the badge goes through SaleClickListener to
 * MenuScreen.onPlayPressed.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class MainHud extends Group {

	private CountLabel coinLabel;

	private Image background;

	private TextureAtlas atlas;

	private Image coinIcon;

	private Image saleImage;
	
	private Image lightImage;

	public MainHud(MenuScreen menu) {
		super();
		this.screen = menu;
		// AssetManager.get throws for assets that are not loaded, so menu.atlas, payUI.atlas and
		// background3.jpg must already be loaded when this constructor runs.
		assets = screen.game.getAssets();
		lightImage = new Image(GameApplication.getInstance().getAssets()
				.get("data/pic/menu.atlas", TextureAtlas.class)
				.findRegion("liangguang"));
		
		// Centred horizontally and pinned to the top of the 480-high screen.
		lightImage.setPosition(
				(800 - lightImage.getWidth()) / 2,
				480 - lightImage.getHeight());
		
		lightImage.setVisible(false);
		assets.get("data/pic/menu.atlas", TextureAtlas.class);
		background = new Image(GameApplication.getInstance().getAssets()
				.get("data/pic/background3.jpg", Texture.class));

		coinIcon = new Image(GameApplication.getInstance().getAssets()
				.get("data/pic/payUI.atlas", TextureAtlas.class)
				.findRegion("icon-coin"));

		coinLabel = new CountLabel();

		coinLabel.setText(GameSave.getGold() + "");

		saleImage = new Image(GameApplication.getInstance().getAssets()
				.get("data/pic/payUI.atlas", TextureAtlas.class)
				.findRegion("sale"));

		// A centred origin makes the pulse grow from the middle of the badge.
		saleImage.setOrigin(saleImage.getWidth() / 2, saleImage.getHeight() / 2);

		saleImage.setScale(0.7f);

		// Loops forever between scales of 0.7 and 0.77, taking 0.7 seconds each way with sine
		// easing, so one pulse lasts 1.4 seconds.
		saleImage.addAction(Actions.forever(Actions.sequence(
				Actions.scaleTo(0.77f, 0.77f, 0.7f, Interpolation.sine),
				Actions.scaleTo(0.7f, 0.7f, 0.7f, Interpolation.sine))));

		saleImage.addListener(new SaleClickListener(this));

		// Add order is draw order: the background goes first so every other actor renders over it.
		this.addActor(background);
		this.addActor(lightImage);
		this.addActor(coinIcon);
		this.addActor(coinLabel);

		// When a sale is active the badge is built but never added, so it is neither drawn nor
		// acted on, and its listener never fires.
		if (!GameSave.isOnSale()) {
			this.addActor(saleImage);
		} 

		background.setPosition(0,0);

		coinIcon.setPosition(340, 416);
		coinLabel.setPosition(385, 425);

		saleImage.setPosition(520, 385);

		coinLabel.setText(GameSave.getGold() + "");
	}

	private AssetManager assets;

	MenuScreen screen;

	/**
	 * Creates and adds a fresh set of the same actors as the constructor and replaces the fields;
	 * actors already in the group are not removed.
	 */
	private void rebuildActors() {

		lightImage = new Image(GameApplication.getInstance().getAssets()
				.get("data/pic/menu.atlas", TextureAtlas.class)
				.findRegion("liangguang"));
		lightImage.setPosition(
				(800 - lightImage.getWidth()) / 2,
				480 - lightImage.getHeight());
		lightImage.setVisible(false);
		assets.get("data/pic/menu.atlas", TextureAtlas.class);
		background = new Image(GameApplication.getInstance().getAssets()
				.get("data/pic/background3.jpg", Texture.class));

		coinIcon = new Image(GameApplication.getInstance().getAssets()
				.get("data/pic/payUI.atlas", TextureAtlas.class)
				.findRegion("icon-coin"));
		coinLabel = new CountLabel();
		coinLabel.setText(GameSave.getGold() + "");
		saleImage = new Image(GameApplication.getInstance().getAssets()
				.get("data/pic/payUI.atlas", TextureAtlas.class)
				.findRegion("sale"));
		saleImage.setOrigin(saleImage.getWidth() / 2, saleImage.getHeight() / 2);
		saleImage.setScale(0.7f);
		saleImage.addAction(Actions.forever(Actions.sequence(
				Actions.scaleTo(0.77f, 0.77f, 0.7f, Interpolation.sine),
				Actions.scaleTo(0.7f, 0.7f, 0.7f, Interpolation.sine))));

		saleImage.addListener(new SaleClickListener(this));

		this.addActor(background);
		this.addActor(lightImage);
		this.addActor(coinIcon);
		this.addActor(coinLabel);

		if (!GameSave.isOnSale()) {
			this.addActor(saleImage);
		} 
	}

	/**
	 * Applies the constructor's fixed positions to whatever actors the fields hold now; the glow
	 * image is positioned in rebuildActors instead.
	 */
	private void layoutActors() {
		background.setPosition(0,0);
		
		coinIcon.setPosition(340, 416);
		coinLabel.setPosition(385, 425);

		saleImage.setPosition(520, 385);
	}

	/**
	 * Re-reads the saved gold total into the label; nothing else in this class updates the label
	 * after construction.
	 */
	public void refreshCoins() {
		coinLabel.setText(GameSave.getGold() + "");
	}

	
	public void setLightVisible(boolean visible){
		this.lightImage.setVisible(visible);
	}
	
	
	@Override
	public void act(float delta) {
		super.act(delta);
	}

	/**
	 * Works whether or not the badge was ever added; Actor.remove returns false when the actor has
	 * no parent.
	 */
	public void removeSale() {
		saleImage.remove();
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}
}
