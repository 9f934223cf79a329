/*
 * Shop screen group that offers six coin packs in a two-column grid beside a back button. The
 * constructor builds every actor, then positions them, then binds listeners; layout and binding
 * handle all six items even when a pack is left off stage. The static tables PRICE_LABELS,
 * PAY_POINTS and COIN_AMOUNTS are parallel: one index gives the label, payment point and coin
 * amount of the same pack. The listener and pay handler classes rely on that index.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.zenvotor.game.plat.IDNPayService.PayPoint;

public final class ShopPanel extends Group 
{
	private static String[] PRICE_LABELS;
	public static final PayPoint[] PAY_POINTS;
	public static final int[] COIN_AMOUNTS;
	private TextLabel[] priceLabels;
	private TextLabel[] buyLabels;
	private Image background;
	private Button backButton;
	private Image[] frames;
	private Image[] coinIcons;
	private Group[] itemGroups;
	MenuScreen owner;

	public ShopPanel(final MenuScreen menuScreen) 
	{
		this.owner = menuScreen;
		this.buildItems();
		this.layoutItems();
		this.bindListeners();
	}

	/**
	 * Linear search by reference; a pay point not in PAY_POINTS yields 0.
	 */
	public static int coinsFor(final PayPoint payPoint) 
	{
		int amount = 0;
		for (int i = 0; i < ShopPanel.PAY_POINTS.length; ++i) 
		{
			if (payPoint == ShopPanel.PAY_POINTS[i]) 
			{
				amount = ShopPanel.COIN_AMOUNTS[i];
				break;
			}
		}
		return amount;
	}

	// First coin pack that covers the shortfall between the price and the current gold.
	public static PayPoint payPointFor(final int coins) 
	{
		// The gold is truncated to int before the shortfall is taken.
		final int balance = (int) GameSave.getGold();
		final int required = coins - balance;
		// Example: a price of 3000 with 500 gold leaves a shortfall of 2500, which selects
		// buy_2500. If gold already covers the price, the shortfall is zero or negative and the
		// first pack, buy_1000, is chosen. A shortfall above 20000 keeps the buy_1000 default.
		PayPoint payPoint = PayPoint.buy_1000;
		for (int i = 0; i < ShopPanel.COIN_AMOUNTS.length; ++i) 
		{
			if (ShopPanel.COIN_AMOUNTS[i] != 0 && ShopPanel.COIN_AMOUNTS[i] >= required) 
			{
				payPoint = ShopPanel.PAY_POINTS[i];
				break;
			}
		}
		return payPoint;
	}

	private void buildItems() 
	{
		final TextureAtlas menuAtlas = this.owner.game.getAssets().get("data/pic/menu.atlas", TextureAtlas.class);
		this.backButton = UiFactory.createOverlayButton(menuAtlas.findRegion("button-bg-up"), menuAtlas.findRegion("button-bg-down"), menuAtlas.findRegion("button-text-back"));
		// Nine-patch with 20px borders stretched to a 660×310 middle, so the framed background is
		// 700×350.
		final NinePatch background = new NinePatch(menuAtlas.findRegion("frame-bg"), 20, 20, 20, 20);
		background.setMiddleHeight(310.0f);
		background.setMiddleWidth(660.0f);
		this.background = new Image(new NinePatchDrawable(background));
		this.frames = new Image[6];
		this.coinIcons = new Image[6];
		this.priceLabels = new TextLabel[6];
		this.buyLabels = new TextLabel[6];
		this.addActor(this.backButton);
		this.addActor(this.background);
		this.itemGroups = new Group[6];
		final TextureAtlas payAtlas = this.owner.game.getAssets().get("data/pic/payUI.atlas", TextureAtlas.class);
		final NinePatch innerFrame = new NinePatch(payAtlas.findRegion("frame-bg-inner"), 11, 11, 11, 11);
		innerFrame.setMiddleHeight(69.0f);
		// The inner frame is 11+293+11 by 11+69+11, that is 315×91, and is shared by all six item
		// frames.
		innerFrame.setMiddleWidth(293.0f);
		for (int i = 0; i < 6; ++i) 
		{
			this.itemGroups[i] = new Group();
			this.frames[i] = new Image(innerFrame);
			this.coinIcons[i] = new Image(payAtlas.findRegion("shop-coin-" + (i + 1)));
			this.coinIcons[i].setScale(0.8f);
			this.priceLabels[i] = new TextLabel(GameConfig2.numberFont, ShopPanel.PRICE_LABELS[i], new Vector2(30.0f, 15.0f));
			this.buyLabels[i] = new TextLabel(GameConfig2.smallFont, "  buy", new Vector2(30.0f, 20.0f));
			// The children are untouchable, so touches hit the item group itself. The size set
			// below gives the group a hit area, and its centred origin makes ShopItemListener's
			// scale grow around the middle.
			this.frames[i].setTouchable(Touchable.disabled);
			this.coinIcons[i].setTouchable(Touchable.disabled);
			this.priceLabels[i].setTouchable(Touchable.disabled);
			this.buyLabels[i].setTouchable(Touchable.disabled);
			this.itemGroups[i].addActor(this.frames[i]);
			this.itemGroups[i].addActor(this.coinIcons[i]);
			this.itemGroups[i].addActor(this.priceLabels[i]);
			this.itemGroups[i].addActor(this.buyLabels[i]);
			this.itemGroups[i].setSize(this.frames[i].getWidth(), this.frames[i].getHeight());
			this.itemGroups[i].setOrigin(this.itemGroups[i].getWidth() / 2.0f, this.itemGroups[i].getHeight() / 2.0f);
			// A pack whose price from PayManager is not positive is not added to the panel.
			if (PayManager.getPrice2(ShopPanel.PAY_POINTS[i]) > 0.0f) 
			{
				this.addActor(this.itemGroups[i]);
			}
		}
	}

	private void layoutItems() 
	{
		this.backButton.setPosition(15.0f, 480.0f - this.backButton.getHeight() - 20.0f);
		// The background is centred in an 800×480 area, then lowered 30px.
		this.background.setPosition((800.0f - this.background.getWidth()) / 2.0f, (480.0f - this.background.getHeight()) / 2.0f - 30.0f);
		for (int i = 0; i < 6; ++i) 
		{
			this.frames[i].setPosition(0.0f, 0.0f);
			this.coinIcons[i].setPosition(10.0f, 6.0f);
			this.priceLabels[i].setPosition(60.0f, (this.frames[i].getHeight() - this.priceLabels[i].getHeight()) / 2.0f - 15.0f);
			// The buy label sits 5px past the end of the price text and 5px lower.
			this.buyLabels[i].setPosition(this.priceLabels[i].getX() + this.priceLabels[i].getTextBounds().width + 5.0f, this.priceLabels[i].getY() - 5.0f);
			// Integer grid: i/3 picks the column at x 85 or 407, and i%3 picks the row at y 270,
			// 162 or 54, so item 4 lands at (407, 162).
			this.itemGroups[i].setPosition(i / 3 * 322 + 85, 270 - i % 3 * 108);
		}
	}

	private void bindListeners() {
		this.backButton.addListener(new BackButtonListener2(this));
		for (int i = 0; i < 6; ++i) 
		{
			this.itemGroups[i].addListener(new ShopItemListener(this, i));
		}
	}

	@Override
	public final void act(final float delta) {
		super.act(delta);
	}

	@Override
	public final void draw(final Batch batch, final float parentAlpha) {
		super.draw(batch, parentAlpha);
	}

	static {
		ShopPanel.PRICE_LABELS = new String[] { " 1,000", " 2,500", " 4,000", " 6,000", " 10,000", " 20,000" };
		PAY_POINTS = new PayPoint[] { PayPoint.buy_1000, PayPoint.buy_2500, PayPoint.buy_4000, PayPoint.buy_6000, PayPoint.buy_10000, PayPoint.buy_20000 };
		COIN_AMOUNTS = new int[] { 1000, 2500, 4000, 6000, 10000, 20000 };
	}
}
