/*
 * Shows a pay dialog that offers a pack of coins. The coin icon and its "x N" count sit at the top
 * of the inner frame, with a hint message below and, in some modes, a price line. The constructor
 * runs the PayDialog2 steps in a fixed order: buildFrame creates the coin group, layoutFrame
 * places it against innerImage, the pay buttons are bound, then layoutContent builds the text.
 * layoutContent reads GameConfig2.smallFont, and hintFont outside mode 1.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zenvotor.game.plat.IDNPayHandler;
import com.zenvotor.game.plat.IDNPayService;

public final class CoinHintPanel extends PayDialog2 {

	private Group coinGroup;

	/**
	 * Coins the player still lacks. A positive value puts the shortfall in the message; zero or
	 * less gives the plain offer.
	 */
	private int shortage;

	private TextLabel hintLabel;

	private TextLabel priceLabel;

	private String message;

	public CoinHintPanel(IDNPayService.PayPoint payPoint, int shortage,
			IDNPayHandler payHandler) {
		super();
		this.shortage = shortage;
		this.message = "";
		// payPoint must be assigned before buildFrame, which reads it to build the coin group.
		this.payPoint = payPoint;
		buildFrame();
		layoutFrame();
		PayManager.bindPayButtons(this.payPoint, this.okButton,
				this.exitButton, payHandler, this);
		layoutContent();
	}

	private static Group buildCoinGroup(IDNPayService.PayPoint payPoint) {

		Group root = new Group();

		// Example: a pay point worth 5000 coins gives the icon, the x image and the digits "5000".
		final int coins = ShopPanel.coinsFor(payPoint);

		TextureAtlas payAtlas = GameApplication.getInstance().getAssets()
				.get("data/pic/payUI.atlas", TextureAtlas.class);

		Image coinIcon = new Image(payAtlas.findRegion("shop-coin-3"));
		coinIcon.setSize(80, 80);

		Image xText = new Image(payAtlas.findRegion("icon-bignumber-x"));

		Group textGroup = UiFactory.buildBigNumber(payAtlas, coins + "");

		root.addActor(coinIcon);
		root.addActor(xText);
		// The x image sits right of the 80-unit icon and is centred on its height; the number
		// follows 10 units further right.
		xText.setPosition(coinIcon.getWidth(),
				coinIcon.getHeight() / 2  - xText.getHeight() / 2);
		root.addActor(textGroup);
		textGroup.setPosition(xText.getWidth() + xText.getX()
				+ 10, coinIcon.getHeight() / 2 - textGroup.getHeight() / 2);

		// The size covers all three pieces plus the 10-unit gap, so layoutFrame can centre the
		// whole group by its width.
		root.setSize(
				xText.getWidth()+ coinIcon.getWidth() + 10 + textGroup.getWidth(),
				coinIcon.getHeight());

		return root;
	}

	@Override
	protected void buildFrame() {
		// The parent frame is added first, so the coin group draws on top of it.
		super.buildFrame();

		coinGroup = CoinHintPanel.buildCoinGroup(this.payPoint);
		addActor(coinGroup);
	}

	@Override
	protected void layoutFrame() {
		super.layoutFrame();

		// Centred horizontally on innerImage with its top flush against innerImage's top edge.
		// This relies on super.layoutFrame having placed innerImage first.
		coinGroup.setPosition(
				innerImage.getX() + innerImage.getWidth() /2 - coinGroup.getWidth() / 2,
				innerImage.getTop() - coinGroup.getHeight());

	}

	@Override
	protected void layoutContent() {
		// Both branches build the same message; any mode other than 1 also adds a price line near
		// the bottom of innerImage.
		if (GameConfig.payHintMode == 1) {
			if (shortage > 0) {
				this.message = "您的金币不足" + shortage + "，\n立即补充"
						+ ShopPanel.coinsFor(this.payPoint) + "金!";
			} else {
				this.message = "立即获得" + ShopPanel.coinsFor(this.payPoint) + "金!";
			}

		} else {
			if (shortage > 0) {
				this.message = "您的金币不足" + shortage + "，\n立即补充"
						+ ShopPanel.coinsFor(this.payPoint) + "金!";
			} else {
				this.message = "立即获得" + ShopPanel.coinsFor(this.payPoint) + "金!";
			}

			final String priceText = PayManager.getPriceText(PriceKind.pay, PayManager.getPrice2(this.payPoint));
			priceLabel = new TextLabel(GameConfig2.hintFont, priceText, 0, null);
			priceLabel.setPosition(innerImage.getX() + innerImage.getWidth() / 2
					- this.priceLabel.getLayout().width / 2, innerImage.getY()
					+ 35);

			addActor(priceLabel);

		}

		// The hint is centred horizontally on frameImage and raised above its middle by its own
		// text height minus 10 units.
		hintLabel = new TextLabel(GameConfig2.smallFont, message, 1, null);

		hintLabel
				.setPosition(frameImage.getX() + frameImage.getWidth() / 2
						- hintLabel.getLayout().width / 2, frameImage.getY()
						+ frameImage.getHeight() / 2
						+ hintLabel.getLayout().height - 10);

		addActor(hintLabel);

	}

}
