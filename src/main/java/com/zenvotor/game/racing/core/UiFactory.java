/*
 * Builds scene2d buttons by wrapping atlas regions in ButtonDrawable up and down states, and lays
 * out digit strings as rows of images. It also holds the three power-up buttons in static fields,
 * which activate, the is*Active methods and resetAll act on. FlyingPowerUp and RewardItem reach
 * those buttons through activate. Font-based buttons fetch menutext.fnt from the shared asset
 * manager, so it must already be loaded.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Factory for creating different UI elements.
 * 
 */
public class UiFactory
{
	/**
	 * Static buttons set by the three-argument constructor. activate, the is*Active methods and
	 * resetAll dereference them, so that constructor must run first.
	 */
	public static PowerUpButton boomPower;	
	public static PowerUpButton gasPower;
	public static PowerUpButton speedPower;
	
	/**
	 * Leaves the static power-up buttons untouched.
	 */
	public UiFactory(){}
	
	/**
	 * Each call overwrites all three static fields, so the most recently constructed instance
	 * decides which buttons the static methods reach.
	 */
	public UiFactory(PowerUpButton boom, PowerUpButton gas, PowerUpButton speed)
	{
		boomPower = boom;
		gasPower = gas;
		speedPower = speed;
	}
	
	/**
	 * Creates a group containing an image for each number of the given string.
	 */
	public static Group buildBigNumber(TextureAtlas atlas, String string)
	{
		Group group = new Group();
		// Each image goes at the group's current width, which then grows by the image width while
		// the height tracks the tallest image. For "12" with digits 20 and 24 wide, '2' lands at x
		// 20 and the group is 44 wide; an empty string leaves a 0x0 group.
		group.setSize(0F, 0F);

		for (int i = 0; i < string.length(); ++i)
		{
			char c = string.charAt(i);
			// Every character needs its own icon-bignumber-<char> region in the atlas.
			Image img = new Image(atlas.findRegion("icon-bignumber-" + c));
			group.addActor(img);

			img.setPosition(group.getWidth(), 0);
			// recalculate size
			group.setSize(group.getWidth() + img.getWidth(), group.getHeight() > img.getHeight() ? group.getHeight() : img.getHeight());
		}

		return group;
	}
	
	public static Button createButton(TextureAtlas.AtlasRegion upRegion, TextureAtlas.AtlasRegion downRegion)
	{
		// These are single-region states with no font, text or offsets; the down state shows while
		// the button is pressed.
		ButtonDrawable up = new ButtonDrawable(new TextureRegion[] { upRegion }, null, null, null, false);
		ButtonDrawable down = new ButtonDrawable(new TextureRegion[] { downRegion }, null, null, null, false);

		Button b = new Button(up, down);
		b.setSize(upRegion.getRegionWidth(), upRegion.getRegionHeight());
		return b;
	}
	
	public static Button createOverlayButton(TextureAtlas.AtlasRegion upRegion, TextureAtlas.AtlasRegion downRegion, TextureAtlas.AtlasRegion cover)
	{
		// Both states share the cover region, so pressing changes only the base region.
		ButtonDrawable up = new ButtonDrawable(new TextureRegion[] { upRegion, cover }, null, null, null, false);
		ButtonDrawable down = new ButtonDrawable(new TextureRegion[] { downRegion, cover }, null, null, null, false);

		// A null third argument means the button has no checked image.
		Button b = new Button(up, down, null);
		b.setSize(upRegion.getRegionWidth(), upRegion.getRegionHeight());
		return b;
	}
	
	/**
	 * Bitmap font used
	 * 
	 */
	private static Button createTextButton(TextureAtlas.AtlasRegion upRegion, TextureAtlas.AtlasRegion downRegion, String text)
	{
		BitmapFont font = GameApplication.getInstance().getAssets().get("data/pic/menutext.fnt");
		// Up and down share the font and text and differ only in region.
		ButtonDrawable up = new ButtonDrawable(new TextureRegion[] { upRegion }, font, text, null, false);
		ButtonDrawable down = new ButtonDrawable(new TextureRegion[] { downRegion }, font, text, null, false);

		Button b = new Button(up, down, null);
		b.setSize(upRegion.getRegionWidth(), upRegion.getRegionHeight());
		return b;
	}
	
	/**
	 * Bitmap font used
	 * 
	 */
	private static Button createLabelButton(TextureAtlas.AtlasRegion downRegion, String text)
	{
		BitmapFont font = GameApplication.getInstance().getAssets().get("data/pic/menutext.fnt");
		// Both states use the same region and text and differ only in the last ButtonDrawable
		// flag, which is true for down.
		ButtonDrawable up = new ButtonDrawable(new TextureRegion[] { downRegion }, font, text, null, false);
		ButtonDrawable down = new ButtonDrawable(new TextureRegion[] { downRegion }, font, text, null, true);

		Button b = new Button(up, down, null);
		b.setSize(downRegion.getRegionWidth(), downRegion.getRegionHeight());
		return b;
	}	
	
	/**
	 * Bitmap font used.
	 * 
	 */
	private static Button createOffsetLabelButton(TextureAtlas.AtlasRegion downRegion, String text, Vector2 pos)
	{

		// Same setup as createLabelButton, except both states get the offset array with pos as its
		// second entry.
		BitmapFont font = GameApplication.getInstance().getAssets().get("data/pic/menutext.fnt");

		ButtonDrawable up = new ButtonDrawable(new TextureRegion[] { downRegion }, font, text, new Vector2[] { null, pos }, false);
		ButtonDrawable down = new ButtonDrawable(new TextureRegion[] { downRegion }, font, text, new Vector2[] { null, pos }, true);

		Button b = new Button(up, down, null);
		b.setSize(downRegion.getRegionWidth(), downRegion.getRegionHeight());
		return b;
	}	
	
	/**
	 * Creates a group containing an image for each number of the given string.
	 */
	private static Group buildNumber(TextureAtlas atlas, String string)
	{
		Group group = new Group();
		group.setSize(0F, 0F);

		for (int i = 0; i < string.length(); ++i)
		{
			char c = string.charAt(i);
			// Unlike buildBigNumber, this uses the smaller icon-number-<char> regions; the layout
			// is the same.
			Image img = new Image(atlas.findRegion("icon-number-" + c));
			group.addActor(img);

			img.setPosition(group.getWidth(), 0);
			// recalculate size
			group.setSize(group.getWidth() + img.getWidth(), group.getHeight() > img.getHeight() ? group.getHeight() : img.getHeight());
		}

		return group;
	}

	public static Button createToggleButton(TextureAtlas.AtlasRegion upRegion, TextureAtlas.AtlasRegion downRegion)
	{
		ButtonDrawable up = new ButtonDrawable(new TextureRegion[] { upRegion }, null, null, null, false);
		ButtonDrawable down = new ButtonDrawable(new TextureRegion[] { downRegion }, null, null, null, false);

		// Reusing down as the checked image keeps a toggled button showing its pressed look after
		// release.
		Button b = new Button(up, down, down);
		b.setSize(upRegion.getRegionWidth(), upRegion.getRegionHeight());
		return b;
	}
	
	private static Button createCheckedButton(TextureAtlas.AtlasRegion upRegion, TextureAtlas.AtlasRegion downRegion)
	{
		ButtonDrawable up = new ButtonDrawable(new TextureRegion[] { upRegion }, null, null, null, false);
		ButtonDrawable down = new ButtonDrawable(new TextureRegion[] { downRegion }, null, null, null, false);
		// This differs from createToggleButton only in locking the shared down drawable before the
		// button is built.
		down.setLocked(true);
		Button b = new Button(up, down, down);
		b.setSize(upRegion.getRegionWidth(), upRegion.getRegionHeight());
		return b;
	}

	public static void activate(PowerUpType type)
	{
		// Every handled case passes false to the button's activate. Power, Revive and Infinite do
		// nothing, and a null type throws NullPointerException from the enum switch.
		switch(type)
		{
		case Boom:
			boomPower.activate(false);
			break;
		case Gas:
			gasPower.activate(false);
			break;
		case Speed:
			speedPower.activate(false);
			break;
		default:
			break;
		}
	}
	
	public static boolean isBoomActive()
	{
		// Reads the button's public active field directly.
		return boomPower.active;
	}
	
	public static boolean isGasActive()
	{
		return gasPower.active;
	}
	
	public static boolean isSpeedActive()
	{
		return speedPower.active;
	}
	
	public static void resetAll()
	{
		// The three buttons are reset in a fixed order: boom, gas, then speed.
		boomPower.reset();
		gasPower.reset();
		speedPower.reset();
	}

}
