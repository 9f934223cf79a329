/*
 * Base group for payment dialogs on an 800x480 layout. buildFrame creates a full-screen gray
 * backdrop, an outer frame, an inner panel and OK/exit buttons. layoutFrame centres the frame and
 * places the panel and buttons relative to it, and layoutContent is the hook where subclasses
 * position their own actors. Callers must run buildFrame, then layoutFrame, then bind the buttons
 * through PayManager, then layoutContent, because each step uses the actors or positions made by
 * the one before.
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

public abstract class PayDialog2 extends Group {
	protected IDNPayHandler handler;
	protected IDNPayService.PayPoint payPoint;
	protected Image innerImage;
	private Image backgroundImage;
	protected Image frameImage;
	/**
	 * Middle size of the outer nine-patch. With its 22/22/23/23 borders, the frame comes out 364
	 * wide and 246 tall.
	 */
	private float frameWidth = 320.0F;
	private float frameHeight = 200.0F;
	private float innerPaddingX = 5.0F;
	private float innerPaddingTop = 15.0F;
	private float bottomMargin = 50.0F;
	protected Button okButton;
	protected Button exitButton;

	public PayDialog2() {
	}

	private PayDialog2(IDNPayHandler dialogHandler, IDNPayService.PayPoint payPoint) {
		this.payPoint = payPoint;
		buildFrame();
		layoutFrame();
		PayManager.bindPayButtons(this.payPoint, this.okButton, this.exitButton, dialogHandler, this);
		layoutContent();
	}

	protected void buildFrame() {
		TextureAtlas atlas = GameApplication.getInstance().getAssets().get("data/pic/payUI.atlas", TextureAtlas.class);
		NinePatch backgroundPatch = new NinePatch(atlas.findRegion("frame-bg-gray"), 0, 0, 0, 0);
		// Zero borders stretch the whole gray region to 1000x600, which is larger than the 800x480
		// layout, so the backdrop covers the screen behind the dialog.
		backgroundPatch.setMiddleHeight(600.0F);
		backgroundPatch.setMiddleWidth(1000.0F);
		backgroundImage = new Image(new NinePatchDrawable(backgroundPatch));
		NinePatch framePatch = new NinePatch(atlas.findRegion("frame-bg-outer"), 22, 22, 23, 23);
		framePatch.setMiddleHeight(frameHeight);
		framePatch.setMiddleWidth(frameWidth);
		frameImage = new Image(new NinePatchDrawable(framePatch));
		NinePatch innerPatch = new NinePatch(atlas.findRegion("frame-bg-inner"), 11, 11, 11, 11);
		// Sized so that, once the inner patch's 11-unit borders are added back, the panel leaves
		// innerPaddingTop above it and bottomMargin below it: 246 - 22 - 15 - 50 = 159 middle, 181
		// in total.
		innerPatch.setMiddleHeight(frameImage.getHeight() - 22.0F - innerPaddingTop - bottomMargin);
		// Width works the same way: 364 - 22 - 10 = 332 middle, 354 in total, which leaves 5 units
		// on each side.
		innerPatch.setMiddleWidth(frameImage.getWidth() - 22.0F - innerPaddingX * 2.0F);
		innerImage = new Image(new NinePatchDrawable(innerPatch));
		okButton = UiFactory.createButton(atlas.findRegion("button-ok-up"), atlas.findRegion("button-ok-down"));
		exitButton = UiFactory.createButton(atlas.findRegion("button-exit-up"), atlas.findRegion("button-exit-down"));
		// Centring the origin makes any scaling or rotation of the frame happen around its middle.
		frameImage.setOrigin(frameImage.getWidth() / 2.0F, frameImage.getHeight() / 2.0F);
		addActor(backgroundImage);
		addActor(frameImage);
		addActor(innerImage);
		addActor(okButton);
		addActor(exitButton);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}

	protected void layoutFrame() {
		backgroundImage.setPosition(0.0F, 0.0F);
		// Centres the frame on the 800x480 layout; the 364x246 frame lands at (218, 117).
		frameImage.setPosition((800.0F - frameImage.getWidth()) / 2.0F, (480.0F - frameImage.getHeight()) / 2.0F);
		innerImage.setPosition(frameImage.getX() + (frameImage.getWidth() - innerImage.getWidth()) / 2.0F, frameImage.getY() + bottomMargin);
		exitButton.setPosition(frameImage.getX() + frameImage.getWidth() - 30.0F, frameImage.getY() + frameImage.getHeight() - 20.0F);
		// Centres the OK button horizontally and vertically inside the 50-unit strip below the
		// inner panel.
		okButton.setPosition(frameImage.getX() + (frameImage.getWidth() - okButton.getWidth()) / 2.0F, (bottomMargin - okButton.getHeight()) / 2.0F + frameImage.getY());
	}

	protected void layoutContent() {
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}
}
