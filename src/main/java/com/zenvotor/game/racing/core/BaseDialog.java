/*
 * Builds a dialog group from the pay UI atlas: a stretched gray backdrop, an outer frame, an inner
 * frame, OK and exit buttons and a title label, laid out around the centre of an 800 by 480
 * screen. Subclasses set title and their own fields, then call buildViews, layout and addListeners
 * in that order. Layout positions the actors that buildViews creates, and addListeners attaches to
 * okButton and exitButton. dismiss is left to each subclass.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

public abstract class BaseDialog extends Group {
	private Image background, frame, innerFrame;
	/**
	 * Package-private so subclasses can attach their listeners in addListeners.
	 */
	Button okButton, exitButton;
	private TextLabel titleLabel;
	private TextureAtlas atlas;
	/**
	 * Must be set before buildViews runs, because the title label is created from it there.
	 */
	String title;
	/**
	 * The frame's middle size in pixels; its borders are added to it. The paddings below set where
	 * the inner frame sits inside it.
	 */
	private float frameWidth = 320;
	private float frameHeight = 200; 
	private float sidePadding = 5; 
	private float topPadding = 15;
	private float bottomPadding = 50;

	/**
	 * 有参构造方法
	 */
	private BaseDialog(String title) {
		this.title = title;

		buildViews();
		layout();
		addListeners();
	}

	/**
	 * 无参构造方法
	 */
	public BaseDialog() {
	}

	protected void buildViews() {
		// The atlas must already be loaded in the AssetManager, or get fails.
		atlas = GameApplication.getInstance().getAssets().get("data/pic/payUI.atlas", TextureAtlas.class); // 装载纹理
		// With zero borders the whole region stretches to 1000 by 600, larger than the 800 by 480
		// screen, so it covers the screen from the origin.
		NinePatch ninePatch = new NinePatch(atlas.findRegion("frame-bg-gray"), 0, 0, 0, 0);
		ninePatch.setMiddleHeight(600);
		ninePatch.setMiddleWidth(1000);
		background = new Image(new NinePatchDrawable(ninePatch));

		ninePatch = new NinePatch(atlas.findRegion("frame-bg-outer"), 22, 22, 23, 23);
		ninePatch.setMiddleHeight(frameHeight);
		ninePatch.setMiddleWidth(frameWidth);
		frame = new Image(new NinePatchDrawable(ninePatch));

		ninePatch = new NinePatch(atlas.findRegion("frame-bg-inner"), 11, 11, 11, 11);
		// The inner patch has 11-pixel borders on each side, hence the 22. With the defaults the
		// frame is 364 by 246, so the inner middle is 159 high and 332 wide, and the inner frame
		// is 181 by 354 overall.
		ninePatch.setMiddleHeight(frame.getHeight() - 22 - topPadding - bottomPadding);
		ninePatch.setMiddleWidth(frame.getWidth() - 22 - sidePadding * 2);
		innerFrame = new Image(new NinePatchDrawable(ninePatch));

		okButton = UiFactory.createButton(atlas.findRegion("button-ok-up"), atlas.findRegion("button-ok-down"));
		exitButton = UiFactory.createButton(atlas.findRegion("button-exit-up"), atlas.findRegion("button-exit-down"));

		// Any scale or rotation applied to the frame then pivots on its centre.
		frame.setOrigin(frame.getWidth() / 2, frame.getHeight() / 2);

		titleLabel = new TextLabel(GameConfig2.smallFont, title, 1.0f, null);

		// Children draw in the order they are added, so the backdrop is at the back and the title
		// on top.
		addActor(background);
		addActor(frame);
		addActor(innerFrame);
		addActor(okButton);
		addActor(exitButton);
		addActor(titleLabel);
	}
	
	protected void layout() {
		// 对话框整体居中布局
		background.setPosition(0, 0);
		// With the default 364 by 246 frame, this places it at (218, 117).
		frame.setPosition((800 - frame.getWidth()) / 2, (480 - frame.getHeight()) / 2);
		// The inner frame is centred across the frame, and its bottom is raised by bottomPadding
		// to leave a strip for the OK button. With the defaults it lands at (223, 167).
		innerFrame.setPosition(frame.getX() + (frame.getWidth() - innerFrame.getWidth()) / 2, frame.getY() + bottomPadding);
		// Places the exit button near the top-right corner, 30 in from the right edge and 20 down
		// from the top.
		exitButton.setPosition(frame.getX() + frame.getWidth() - 30, frame.getY() + frame.getHeight() - 20);
		// Centres the OK button both across the frame and within the bottom 50-pixel strip below
		// the inner frame.
		okButton.setPosition(frame.getX() + (frame.getWidth() - okButton.getWidth()) / 2, (bottomPadding - okButton.getHeight()) / 2 + frame.getY());
		// Centres the title on its laid-out text width. Its y is the frame's middle plus one text
		// height.
		titleLabel.setPosition(frame.getX() + frame.getWidth() / 2 - titleLabel.getLayout().width / 2, frame.getY() + frame.getHeight() / 2 + titleLabel.getLayout().height);
	}
	
    /**
     * Called after buildViews, once the buttons exist.
     */
    protected abstract void addListeners();

	public abstract void dismiss();
}
