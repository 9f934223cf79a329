/*
 * Moves a power-up icon from a button to a fixed point near the left edge along a quadratic Bezier
 * curve lasting 0.7 seconds. FlyingPowerUpPool.obtain calls start to set the path, then act
 * advances it each frame. On arrival the actor detaches itself, calls UiFactory.activate for its
 * type and pushes itself back onto the pool's free list.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool;

public final class FlyingPowerUp extends Group implements Pool.Poolable
{
	private static final float TTL = 0.7F;
	private float elapsed;
	private float startX, startY;
	private float endX, endY;
	private float controlX, controlY;
	private Image icon;
	private PowerUpType type;
	private TextureAtlas atlas;

	/**
	 * Next link in FlyingPowerUpPool's free list; it only means something while this actor sits in
	 * the pool.
	 */
	FlyingPowerUp nextFree;

	public FlyingPowerUp()
	{
		setTransform(false);
		atlas = GameApplication.getInstance().getAssets().get("data/pic/gameUI.atlas", TextureAtlas.class);
		icon = new Image();
		addActor(icon);
	}

	public void start(PowerUpType type, Vector2 startBtnCenter)
	{

		this.type = type;
		
		endX = 10;
		endY = 340;
		
		// The start point sits 30 left of and 30 above the button center. Types other than Boom,
		// Gas and Speed keep whatever icon was last assigned.
		startX = startBtnCenter.x - 30;
		startY = startBtnCenter.y + 30;

		switch(type)
		{
		case Boom:
			icon = new Image(atlas.findRegion("boom"));
			endY = 340;
			break;
		case Gas:
			icon = new Image(atlas.findRegion("gas"));
			endY = 270;
			break;
		case Speed:
			icon = new Image(atlas.findRegion("icon-speed"));
			endY = 340;
			break;
		default:
			break;
		}
		
		// mid control point
		controlX = (startX + endX) / 2 - 70;
		controlY = (startY + endY) / 2 - 70;

		elapsed = 0;
	}

	@Override
	public void act(float delta)
	{
		super.act(delta);

		elapsed = elapsed + delta;

		if (elapsed >= TTL)
		{
			icon.setX(endX);
			icon.setY(endY);
			remove();

			// move out of the stage
			// place back in to the pool
			UiFactory.activate(type);
			// This is the same push that FlyingPowerUpPool.release does, but without the reset
			// call.
			nextFree = FlyingPowerUpPool.head;
			FlyingPowerUpPool.head = this;
		}
		else
		{
			// position per normalized time
			// bezier calculation
			float t = elapsed / TTL;

			// For start (370,130) and Boom end (10,340), the control point is (120,165). At
			// elapsed 0.35, t is 0.5 and x = 0.25*370 + 0.5*120 + 0.25*10 = 155.
			float x = (1 - t) * ((1 - t) * startX + t * controlX) + t * ((1 - t) * controlX + t * endX);
			float y = (1 - t) * ((1 - t) * startY + t * controlY) + t * ((1 - t) * controlY + t * endY);

			icon.setX(x);
			icon.setY(y);
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		super.draw(batch, parentAlpha);

		// The icon is drawn here directly because the image built in start is never added as a
		// child.
		icon.draw(batch, parentAlpha);
	}

	@Override
	public void reset()
	{
	}
}
