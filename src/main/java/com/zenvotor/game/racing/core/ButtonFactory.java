/*
 * Static builders for scene2d buttons and digit rows made from atlas regions. Each button wraps
 * its regions in ButtonDrawable faces and passes them to Button's up, down and optional checked
 * constructor slots. Each button takes its size from the pixel size of its up (or only) region,
 * not from the faces. Text variants fetch the menu font from the application's asset manager, so
 * that font must already be loaded. The two group builders place one image per character side by
 * side.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class ButtonFactory {
	/**
	 * Lays out one "icon-bignumber-" region per character, left to right. Each image is placed at
	 * the group's current width; the width then grows by the image width, and the height becomes
	 * the tallest image so far. For "12" with digit images 20 and 24 wide, the second sits at x 20
	 * and the group ends 44 wide; an empty string yields a 0×0 group.
	 */
	public static Group createBigNumberGroup(final TextureAtlas atlas, final String text) 
	{
		final Group group = new Group();
		group.setSize(0.0f, 0.0f);
		for (int i = 0; i < text.length(); ++i) 
		{
			final char ch = text.charAt(i);
			final Image image = new Image(atlas.findRegion("icon-bignumber-" + ch));
			group.addActor(image);
			image.setPosition(group.getWidth(), 0.0f);
			group.setSize(group.getWidth() + image.getWidth(), (group.getHeight() > image.getHeight()) ? group.getHeight() : image.getHeight());
		}
		return group;
	}

	/**
	 * With only up and down faces, the button has no separate checked look.
	 */
	public static Button createImageButton(final AtlasRegion upImage, final AtlasRegion downImage) 
	{
		final ButtonDrawable upFace = new ButtonDrawable(new TextureRegion[] { upImage }, null, null, null, false);
		final ButtonDrawable downFace = new ButtonDrawable(new TextureRegion[] { downImage }, null, null, null, false);
		final Button button = new Button(upFace, downFace);
		button.setSize(upImage.getRegionWidth(), upImage.getRegionHeight());
		return button;
	}

	/**
	 * Each face gets the overlay region as a second entry after its own base region; the checked
	 * face is null.
	 */
	public static Button createOverlayImageButton(final AtlasRegion upImage, final AtlasRegion downImage, final AtlasRegion overImage) 
	{
		final ButtonDrawable upFace = new ButtonDrawable(new TextureRegion[] { upImage, overImage }, null, null, null, false);
		final ButtonDrawable downFace = new ButtonDrawable(new TextureRegion[] { downImage, overImage }, null, null, null, false);
		final Button overlayButton = new Button(upFace, downFace, null);
		overlayButton.setSize(upImage.getRegionWidth(), upImage.getRegionHeight());
		return overlayButton;
	}

	private static Button createTextButton(final AtlasRegion upImage, final AtlasRegion downImage, final String text) 
	{
		final GameApplication application = GameApplication.getInstance();
		final BitmapFont font = application.getAssets().get("data/pic/menutext.fnt");
		final ButtonDrawable upFace = new ButtonDrawable(new TextureRegion[] { upImage }, font, text, null, false);
		final ButtonDrawable downFace = new ButtonDrawable(new TextureRegion[] { downImage }, font, text, null, false);
		final Button overlayButton = new Button(upFace, downFace, null);
		overlayButton.setSize(upImage.getRegionWidth(), upImage.getRegionHeight());
		return overlayButton;
	}

	/**
	 * The up and down faces share one region and text and differ only in the last ButtonDrawable
	 * flag, which is true for the pressed face.
	 */
	private static Button createCheckableTextButton(final AtlasRegion image, final String text) 
	{
		final GameApplication application = GameApplication.getInstance();
		final BitmapFont font = application.getAssets().get("data/pic/menutext.fnt");
		final ButtonDrawable upFace = new ButtonDrawable(new TextureRegion[] { image }, font, text, null, false);
		final ButtonDrawable downFace = new ButtonDrawable(new TextureRegion[] { image }, font, text, null, true);
		final Button overlayButton = new Button(upFace, downFace, null);
		overlayButton.setSize(image.getRegionWidth(), image.getRegionHeight());
		return overlayButton;
	}

	/**
	 * Same as the checkable text button, except that each face gets an offset array whose first
	 * entry is null and whose second is the given offset.
	 */
	private static Button createTextButtonWithOffset(final AtlasRegion image, final String text, final Vector2 offset) 
	{
		final GameApplication application = GameApplication.getInstance();
		final BitmapFont font = application.getAssets().get("data/pic/menutext.fnt");
		final ButtonDrawable upFace = new ButtonDrawable(new TextureRegion[] { image }, font, text, new Vector2[] { null, offset }, false);
		final ButtonDrawable downFace = new ButtonDrawable(new TextureRegion[] { image }, font, text, new Vector2[] { null, offset }, true);
		final Button overlayButton = new Button(upFace, downFace, null);
		overlayButton.setSize(image.getRegionWidth(), image.getRegionHeight());
		return overlayButton;
	}

	/**
	 * Same layout as createBigNumberGroup, using the "icon-number-" regions.
	 */
	private static Group createNumberGroup(final TextureAtlas atlas, final String text) 
	{
		final Group group = new Group();
		group.setSize(0.0f, 0.0f);
		for (int i = 0; i < text.length(); ++i) 
		{
			final char ch = text.charAt(i);
			final Image image = new Image(atlas.findRegion("icon-number-" + ch));
			group.addActor(image);
			image.setPosition(group.getWidth(), 0.0f);
			group.setSize(group.getWidth() + image.getWidth(), (group.getHeight() > image.getHeight()) ? group.getHeight() : image.getHeight());
		}
		return group;
	}

	public static Button createImageToggleButton(final AtlasRegion upImage, final AtlasRegion downImage) 
	{
		final ButtonDrawable upFace = new ButtonDrawable(new TextureRegion[] { upImage }, null, null, null, false);
		final ButtonDrawable downFace = new ButtonDrawable(new TextureRegion[] { downImage }, null, null, null, false);
		// Passing downFace as the checked face makes a checked button keep showing the down image
		// after release.
		final Button overlayButton = new Button(upFace, downFace, downFace);
		overlayButton.setSize(upImage.getRegionWidth(), upImage.getRegionHeight());
		return overlayButton;
	}

	private static Button createLockedImageButton(final AtlasRegion normal, final AtlasRegion checked) 
	{
		final ButtonDrawable upFace = new ButtonDrawable(new TextureRegion[] { normal }, null, null, null, false);
		final ButtonDrawable downFace = new ButtonDrawable(new TextureRegion[] { checked }, null, null, null, false);
		// One face object serves as both the down and the checked face, so the locked mark applies
		// to both.
		downFace.setLocked(true);
		final Button overlayButton = new Button(upFace, downFace, downFace);
		overlayButton.setSize(normal.getRegionWidth(), normal.getRegionHeight());
		return overlayButton;
	}
}
