/*
 * Builds a full-screen pay prompt for one pay point: a nine-patch backdrop, artwork picked by the
 * pay point's name, and OK and exit buttons. createViews makes and adds the actors and layoutViews
 * places them around the centred artwork. Only after both does PayManager.bindPayButtons connect
 * the buttons to the handler and this dialog.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.zenvotor.game.plat.IDNPayHandler;
import com.zenvotor.game.plat.IDNPayService;

public final class PayDialog3 extends Group {
	public PayDialog3(IDNPayHandler payHandler, IDNPayService.PayPoint payPoint) {
		super();
		this.payPoint = payPoint;
		createViews();
		layoutViews();
		PayManager.bindPayButtons(this.payPoint, this.okButton,
				this.exitButton, payHandler, this);
	}

	private IDNPayHandler payHandler;

	private IDNPayService.PayPoint payPoint;

	private Image background;

	private Image payImage;

	private Button okButton;

	private Button exitButton;

	private void createViews() {
		TextureAtlas payAtlas = GameApplication.getInstance().getAssets()
				.get("data/pic/payUI.atlas", TextureAtlas.class);

		// With all four borders at zero, the whole region is the stretched middle, sized here to
		// 1000 by 600.
		NinePatch bgNinePatch = new NinePatch(payAtlas.findRegion("frame-bg-gray"),0,0,0,0);
		bgNinePatch.setMiddleHeight(600);
		bgNinePatch.setMiddleWidth(1000);
		background = new Image(new NinePatchDrawable(bgNinePatch));

		// The region name is "bg-pay-" plus payPoint.toString(), so each pay point shown here
		// needs a matching region in payUI.atlas.
		payImage = new Image(payAtlas.findRegion("bg-pay-"
				+ this.payPoint.toString()));
		okButton = UiFactory.createButton(
				payAtlas.findRegion("button-ok-up"),
				payAtlas.findRegion("button-ok-down"));
		
		exitButton = UiFactory.createButton(
				payAtlas.findRegion("button-exit-up"),
				payAtlas.findRegion("button-exit-down"));
		
		payImage.setOrigin(payImage.getWidth() / 2, payImage.getHeight() / 2);

		// Added in draw order: backdrop, artwork, then the buttons on top.
		this.addActor(background);
		this.addActor(payImage);
		this.addActor(okButton);
		this.addActor(exitButton);

	}

	private void layoutViews() {
		// The 1000 by 600 backdrop, offset by (-100, -60), spans x from -100 to 900 and y from -60
		// to 540, covering the 800 by 480 screen with equal margins.
		background.setPosition(-100,-60);
		
		payImage.setPosition(
				(800 - payImage.getWidth()) / 2,
				(480 - payImage.getHeight()) / 2
				);
		
		// The exit button is inset 20 units from the artwork's right edge and 50 below its top.
		exitButton.setPosition(payImage.getRight() - exitButton.getWidth()-20, payImage.getTop() - exitButton.getHeight()-50);
		// OK is centred horizontally on the artwork, 5 units above its bottom edge.
		okButton.setPosition(payImage.getX() + (payImage.getWidth() - okButton.getWidth()) / 2 , payImage.getY() +5);
			
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}
}
