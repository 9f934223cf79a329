/*
 * Builds a dialog panel as a scene2d group: a stretched gray backdrop, an outer frame centred in
 * an 800 by 480 area, an inner panel, OK and exit buttons, a title label and a row of brake and
 * gas control tips between arrow icons. The constructor creates every actor, adds them in
 * back-to-front draw order, positions each one relative to the frame and inner panel, and then
 * attaches listeners. Both buttons end in close, which removes the group from its parent and then
 * runs the optional onClose callback.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;

public final class DialogFrame extends Group {

	private Image background;
	// title text
	private TextLabel titleLabel;

	private Image frame;
	private Image innerFrame;

	// horizontal padding
	private float paddingX = 5.0f;

	private Button okButton;
	private Button exitButton;

	private String title;

	private TextureAtlas atlas;

	/**
	 * Gap left between the inner panel's top and the outer frame's top; it is subtracted from the
	 * inner panel height.
	 */
	private float headerPadding = 15.0f;

	/**
	 * Height of the strip below the inner panel, in which the OK button is vertically centred.
	 */
	private float footerHeight = 50.0f;

	private Image leftIcon;
	private Image rightIcon;
	private Image brakeTip;
	private Image gasTip;

	/**
	 * Middle stretch width of the outer nine-patch, not its total; the 22 + 22 borders make the
	 * frame 364 wide.
	 */
	private float frameWidth = 320;

	/**
	 * Middle stretch height; with the 23 + 23 borders the frame is 246 tall.
	 */
	private float frameHeight = 200;

	/**
	 * May be null; close checks before running it.
	 */
	private Runnable onClose;

	public DialogFrame(String title, Runnable onClose) {
		this.title = title;
		this.onClose = onClose;
		atlas = GameApplication.getInstance().getAssets()
				.get("data/pic/payUI.atlas", TextureAtlas.class);
		// Borderless patch stretched to 1000 by 600, larger than the 800 by 480 area, so from the
		// origin it covers the whole area behind the dialog.
		NinePatch back = new NinePatch(
				atlas.findRegion("frame-bg-gray"), 0, 0, 0, 0);
		back.setMiddleHeight(600f);
		back.setMiddleWidth(1000f);
		background = new Image(new NinePatchDrawable(back));
		NinePatch framePatch = new NinePatch(atlas.findRegion("frame-bg-outer"),
				22, 22, 23, 23);
		framePatch.setMiddleHeight(frameHeight);
		framePatch.setMiddleWidth(frameWidth);
		frame = new Image(new NinePatchDrawable(framePatch));

		NinePatch innerPatch = new NinePatch(atlas.findRegion("frame-bg-inner"),
				11, 11, 11, 11);
		// Inner middle height is 246 - 22 - 15 - 50 = 159; with its 11 + 11 borders the inner
		// panel is 181 tall.
		innerPatch.setMiddleHeight(frame.getHeight() - 22f - headerPadding
				- footerHeight);
		// Inner middle width is 364 - 22 - 10 = 332, so the inner panel is 354 wide.
		innerPatch.setMiddleWidth(frame.getWidth() - 22f - paddingX * 2);
		innerFrame = new Image(new NinePatchDrawable(innerPatch));

		okButton = UiFactory.createButton(
				atlas.findRegion("button-ok-up"),
				atlas.findRegion("button-ok-down"));
		exitButton = UiFactory.createButton(
				atlas.findRegion("button-exit-up"),
				atlas.findRegion("button-exit-down"));

		// Centre origin, so any scale or rotation applied to the frame pivots on its middle.
		frame.setOrigin(frame.getWidth() / 2, frame.getHeight() / 2);

		titleLabel = new TextLabel(GameConfig2.smallFont, this.title, 1f,
				null);
		TextureAtlas gameAtlas = GameApplication.getInstance().getAssets()
				.get("data/pic/gameUI.atlas", TextureAtlas.class);
		this.leftIcon = new Image(gameAtlas.findRegion("icon-left-small"));
		leftIcon.setOrigin(Align.center);
		// Scaled to half about its centre; getRight ignores scale, so the chained offsets below
		// use the full width.
		leftIcon.setScale(0.5f);
		// The region is copied before flipping so the atlas region used by leftIcon stays
		// unflipped; the horizontal flip turns the left arrow into a right arrow.
		TextureRegion flipped = new TextureRegion(
				gameAtlas.findRegion("icon-left-small"));
		flipped.flip(true, false);
		this.rightIcon = new Image(flipped);
		rightIcon.setOrigin(Align.center);
		rightIcon.setScale(0.5f);

		this.brakeTip = new Image(gameAtlas.findRegion("tips-ctrl-brake"));
		this.gasTip = new Image(gameAtlas.findRegion("tips-ctrl-gas"));

		// Add order is draw order: the backdrop is drawn first and gasTip last, on top.
		addActor(background);
		addActor(frame);
		addActor(innerFrame);
		addActor(okButton);
		addActor(exitButton);
		addActor(titleLabel);
		addActor(leftIcon);
		addActor(brakeTip);
		addActor(rightIcon);
		addActor(gasTip);

		background.setPosition(0, 0);
		// Centres the frame: x = (800 - 364) / 2 = 218, y = (480 - 246) / 2 = 117.
		frame.setPosition(
				(800f - frame.getWidth()) / 2,
				(480f - frame.getHeight()) / 2);
		// Inner panel sits at x = 218 + (364 - 354) / 2 = 223 and y = 117 + 50 = 167; its top at
		// 348 leaves the 15 of headerPadding below the frame top at 363.
		innerFrame.setPosition(frame.getX()
				+ (frame.getWidth() - innerFrame.getWidth()) / 2, frame.getY()
				+ footerHeight);
		// Places the exit button near the top right corner, at (582 - 30, 363 - 20) = (552, 343).
		exitButton.setPosition(frame.getX() + frame.getWidth() - 30,
				frame.getY() + frame.getHeight() - 20);

		// OK is centred horizontally on the frame and vertically within the footer strip.
		okButton.setPosition(frame.getX()
				+ (frame.getWidth() - okButton.getWidth()) / 2,
				frame.getY() + (footerHeight - okButton.getHeight()) / 2);
		// Title is centred horizontally on the frame and raised above its middle by the text
		// height plus 30.
		titleLabel.setPosition(frame.getX() + frame.getWidth() / 2
				- titleLabel.getBounds().width / 2,
				frame.getY() + frame.getHeight() / 2
						+ titleLabel.getBounds().height + 30);
		// Icons and tips chain left to right along the inner panel's bottom edge, each starting 10
		// before the previous actor's unscaled right edge; the icons sit 10 below that edge and
		// the tips 10 above.
		leftIcon.setPosition(innerFrame.getX() - 10,
				innerFrame.getY() - 10);

		this.brakeTip.setPosition(leftIcon.getRight() - 10,
				innerFrame.getY() + 10);
		rightIcon.setPosition(brakeTip.getRight() - 10,
				innerFrame.getY() - 10);
		gasTip.setPosition(rightIcon.getRight() - 10,
				innerFrame.getY() + 10);
		addListeners();
	}

	private void createActors() {
		atlas = GameApplication.getInstance().getAssets()
			.get("data/pic/payUI.atlas", TextureAtlas.class);
		NinePatch back = new NinePatch(
			atlas.findRegion("frame-bg-gray"), 0, 0, 0, 0);
		back.setMiddleHeight(600f);
		back.setMiddleWidth(1000f);
		background = new Image(new NinePatchDrawable(back));
		NinePatch framePatch = new NinePatch(atlas.findRegion("frame-bg-outer"),
			22, 22, 23, 23);
		framePatch.setMiddleHeight(frameHeight);
		framePatch.setMiddleWidth(frameWidth);
		frame = new Image(new NinePatchDrawable(framePatch));
	
		NinePatch innerPatch = new NinePatch(atlas.findRegion("frame-bg-inner"),
			11, 11, 11, 11);
		innerPatch.setMiddleHeight(frame.getHeight() - 22f - headerPadding
			- footerHeight);
		innerPatch.setMiddleWidth(frame.getWidth() - 22f - paddingX * 2);
		innerFrame = new Image(new NinePatchDrawable(innerPatch));
	
		okButton = UiFactory.createButton(
			atlas.findRegion("button-ok-up"),
			atlas.findRegion("button-ok-down"));
		exitButton = UiFactory.createButton(
			atlas.findRegion("button-exit-up"),
			atlas.findRegion("button-exit-down"));
	
		frame.setOrigin(frame.getWidth() / 2, frame.getHeight() / 2);
	
		titleLabel = new TextLabel(GameConfig2.smallFont, this.title, 1f,
			null);
		TextureAtlas gameAtlas = GameApplication.getInstance().getAssets()
			.get("data/pic/gameUI.atlas", TextureAtlas.class);
		this.leftIcon = new Image(gameAtlas.findRegion("icon-left-small"));
		leftIcon.setOrigin(Align.center);
		leftIcon.setScale(0.5f);
		TextureRegion flipped = new TextureRegion(
			gameAtlas.findRegion("icon-left-small"));
		flipped.flip(true, false);
		this.rightIcon = new Image(flipped);
		rightIcon.setOrigin(Align.center);
		rightIcon.setScale(0.5f);
	
		this.brakeTip = new Image(gameAtlas.findRegion("tips-ctrl-brake"));
		this.gasTip = new Image(gameAtlas.findRegion("tips-ctrl-gas"));
	
		addActor(background);
		addActor(frame);
		addActor(innerFrame);
		addActor(okButton);
		addActor(exitButton);
		addActor(titleLabel);
		addActor(leftIcon);
		addActor(brakeTip);
		addActor(rightIcon);
		addActor(gasTip);
	}

	private void layoutActors() {
		background.setPosition(0, 0);
	frame.setPosition(
		(800f - frame.getWidth()) / 2,
		(480f - frame.getHeight()) / 2);
	innerFrame.setPosition(frame.getX()
		+ (frame.getWidth() - innerFrame.getWidth()) / 2, frame.getY()
		+ footerHeight);
	exitButton.setPosition(frame.getX() + frame.getWidth() - 30,
		frame.getY() + frame.getHeight() - 20);

	okButton.setPosition(frame.getX()
		+ (frame.getWidth() - okButton.getWidth()) / 2,
		frame.getY() + (footerHeight - okButton.getHeight()) / 2);
	titleLabel.setPosition(frame.getX() + frame.getWidth() / 2
		- titleLabel.getBounds().width / 2,
		frame.getY() + frame.getHeight() / 2
			+ titleLabel.getBounds().height + 30);
	leftIcon.setPosition(innerFrame.getX() - 10,
		innerFrame.getY() - 10);

	this.brakeTip.setPosition(leftIcon.getRight() - 10,
		innerFrame.getY() + 10);
	rightIcon.setPosition(brakeTip.getRight() - 10,
		innerFrame.getY() - 10);
	gasTip.setPosition(rightIcon.getRight() - 10,
		innerFrame.getY() + 10);
	}
	
	/**
	 * OK reacts to a scene2d change event and exit to a click; both listeners call close.
	 */
	private void addListeners() {
		okButton.addListener(new DialogOkListener2(this));
		exitButton
			.addListener(new DialogExitListener2(this));

	}

	/**
	 * The group is removed before the callback runs; each call runs onClose again, even when the
	 * group is already detached.
	 */
	public final void close() {
		remove();
		if (this.onClose != null) {
			onClose.run();
		}
	}

}
