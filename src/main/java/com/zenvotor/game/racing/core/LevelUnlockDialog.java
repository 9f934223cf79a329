/*
 * Payment dialog that offers to unlock a level. It shows the level name, how far the player still
 * is from that level's time gate, and the coins the pay point grants, laid over the frame from
 * PayDialog2. The constructor runs the base class's build, layout and button-binding steps itself,
 * so it can set level and payPoint before buildFrame reads them. The price is shown as a text
 * label unless payHintMode is 1, in which case all content is moved down instead.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zenvotor.game.plat.IDNPayHandler;
import com.zenvotor.game.plat.IDNPayService;

public final class LevelUnlockDialog extends PayDialog2 {
	private float slideOffset = -30.0F;
	private TextLabel priceLabel;
	private Image coinTextImage;
	private Image levelNameImage;
	private Image unlockTextImage;
	private Image priceImage;
	private Group levelCountGroup;
	private Group priceGroup;
	private Group extraGroup;
	private int level;

	public LevelUnlockDialog(IDNPayService.PayPoint payPoint, int level, IDNPayHandler handler) {
		// level and payPoint must be assigned before buildFrame, which uses both for the atlas
		// region name and the two number groups.
		this.level = level;
		this.payPoint = payPoint;
		buildFrame();
		super.layoutFrame();
		PayManager.bindPayButtons(this.payPoint, this.okButton, this.exitButton, handler, this);
		// Content layout comes last because every position is derived from innerImage, which
		// super.layoutFrame has just placed.
		layoutContent();
	}

	@Override
	protected final void buildFrame() {
		super.buildFrame();
		TextureAtlas atlas = GameApplication.getInstance().getAssets().get("data/pic/payUI.atlas", TextureAtlas.class);
		levelNameImage = new Image(atlas.findRegion("level-name-" + level));
		unlockTextImage = new Image(atlas.findRegion("level-text-unlock"));
		coinTextImage = new Image(atlas.findRegion("level-text-coin"));
		// Shows the remaining gap to the level's gate: with timeGates[level] at 500 and a best of
		// 320 on the previous level, the group reads "180".
		levelCountGroup = UiFactory.buildBigNumber(atlas, String.valueOf(GameConfig.timeGates[level] - GameSave.getBest(level - 1)));
		priceGroup = UiFactory.buildBigNumber(atlas, String.valueOf(ShopPanel.coinsFor(payPoint)));
		new Image(atlas.findRegion("level-price"));
		UiFactory.buildBigNumber(atlas, "" + (int) PayManager.getPrice2(payPoint));
		addActor(levelNameImage);
		addActor(unlockTextImage);
		addActor(coinTextImage);
		addActor(levelCountGroup);
		addActor(priceGroup);
	}

	@Override
	protected final void layoutFrame() {
		super.layoutFrame();
	}

	@Override
	protected final void layoutContent() {
		// The three images are centred horizontally on innerImage and stacked downward from its
		// top edge, each placed relative to the one above it.
		levelNameImage.setPosition(innerImage.getX() + innerImage.getWidth() / 2.0F - levelNameImage.getWidth() / 2.0F, innerImage.getTop() - levelNameImage.getHeight() - 10.0F);
		unlockTextImage.setPosition(innerImage.getX() + innerImage.getWidth() / 2.0F - unlockTextImage.getWidth() / 2.0F, levelNameImage.getY() - unlockTextImage.getHeight() - 10.0F);
		coinTextImage.setPosition(innerImage.getX() + innerImage.getWidth() / 2.0F - coinTextImage.getWidth() / 2.0F, unlockTextImage.getY() - coinTextImage.getHeight() - 20.0F);
		// The group is scaled to 0.63, so half of its scaled width is subtracted to centre it 154
		// units right of the unlock text's left edge; a 100-wide group is shifted left by 31.5.
		levelCountGroup.setPosition(154.0F + unlockTextImage.getX() - levelCountGroup.getWidth() / 2.0F * 0.63F, unlockTextImage.getY() + 3.0F);
		levelCountGroup.setScale(0.63F);
		priceGroup.setPosition(90.0F + coinTextImage.getX() - priceGroup.getWidth() / 2.0F * 0.63F, coinTextImage.getY() + 8.0F);
		priceGroup.setScale(0.63F);
		// Mode 1 adds no price label and instead moves all five content actors down by slideOffset
		// (30 units). Any other mode puts a price label 20 units below the coin amount.
		if (GameConfig.payHintMode == 1) {
			levelNameImage.moveBy(0.0F, slideOffset);
			unlockTextImage.moveBy(0.0F, slideOffset);
			coinTextImage.moveBy(0.0F, slideOffset);
			levelCountGroup.moveBy(0.0F, slideOffset);
			priceGroup.moveBy(0.0F, slideOffset);
		} else {
			String priceLabelText = PayManager.getPriceText(PriceKind.pay, PayManager.getPrice2(payPoint));
			priceLabel = new TextLabel(GameConfig2.hintFont, priceLabelText, 0.0F, null);
			priceLabel.setPosition(innerImage.getX() + innerImage.getWidth() / 2.0F - priceLabel.getBounds().width / 2.0F, priceGroup.getY() - 20.0F);
			addActor(priceLabel);
		}
	}
}
