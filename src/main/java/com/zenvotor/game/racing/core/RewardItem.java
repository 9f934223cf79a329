/*
 * Places a pickup as a static Box2D box in RacingScreen.world, sized from its icon at 100 pixels
 * per meter. Each frame the icon follows the body, mapped to pixels around a (400,240) origin, and
 * the body's user data is the item itself. After collect sets the flag, the next act destroys the
 * body and detaches the actor. The looping glow is drawn at three times scale after the icon.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;

/**
 * scene2d Actor for a collectible reward with a static physics body
 * and a glowing light animation. Collecting it activates the
 * matching {@link PowerUpType}.
 * 
 */
public final class RewardItem extends Actor
{
	PowerUpType type;
	private Image icon;
	private Body body;
	
	boolean collected = false;

	/**
	 * Contains the effect animation frames.
	 */
	private Animation<TextureRegion> animation = null;

	/**
	 * State time for the animation.
	 */
	private float stateTime = 0F;

	
	public RewardItem(PowerUpType type, float x, float y) 
	{		
		TextureAtlas atlas = GameApplication.getInstance().getAssets().get("data/pic/gameUI.atlas", TextureAtlas.class);		
		
		this.type = type;
		if(type == PowerUpType.Speed)
		{
			icon = new Image(atlas.findRegion("icon-speed"));
		}
		else if(type == PowerUpType.Boom)
		{
			icon = new Image(atlas.findRegion("icon-boom"));
		}
		
		// Centering the origin makes the rotation copied from the body pivot around the icon's
		// middle.
		icon.setOrigin(icon.getWidth()/2, icon.getHeight()/2);
		
		// icons can be destroyed
		BodyDef bd = new BodyDef();
		bd.type = BodyDef.BodyType.StaticBody;
		bd.allowSleep = false;
		bd.awake = true;
		// The 4-meter shift cancels the +400 pixel offset in act. For x 5 and y 1 the body sits at
		// (1,1) and the icon is centered at (500,340).
		bd.position.set(x-4, y);
		FixtureDef fd = new FixtureDef();
		PolygonShape ps = new PolygonShape();
		// setAsBox takes half extents in meters, so a 60-pixel-wide icon gives a half width of 0.3
		// and a box 0.6 m wide.
		ps.setAsBox(icon.getWidth() / 100F / 2, icon.getHeight() / 100F / 2);
		fd.shape = ps;
		fd.density = 1F;

		// Box2D lets two fixtures collide only when each one's category matches the other's mask,
		// so this box meets only category-1 fixtures.
		fd.filter.categoryBits = 4;
		fd.filter.maskBits = 1;

		body = RacingScreen.world.createBody(bd);
		body.createFixture(fd);
		body.setUserData(this);
		// createFixture copies the shape into the fixture, so the shape can be disposed once the
		// fixture exists.
		ps.dispose();
		
        Array<TextureAtlas.AtlasRegion> frames = new Array<TextureAtlas.AtlasRegion>();
        
        frames.add(atlas.findRegion("reward-light-0"));
        frames.add(atlas.findRegion("reward-light-1"));

        // Two frames at 1/8 s each make the glow loop every 0.25 s.
        animation = new Animation<TextureRegion>(1F/8F, frames, Animation.PlayMode.LOOP);
	}
	
	/**
	 * Deactivates the power-up of this item's type
	 * and marks the item as collected.
	 */
	public void collect()
	{
		UiFactory.activate(type);
		
		collected = true;
	}
	
	@Override
	public void act(float delta) 
	{
		super.act(delta);
		
		// Only the first act after collect reaches destroy, because remove detaches the actor from
		// further acting.
		if(!collected)
		{
			icon.setPosition(400+body.getPosition().x*100F - icon.getWidth()/2, 240+body.getPosition().y*100F - icon.getHeight()/2);
			icon.setRotation(GameConfig2.toDegrees(body.getAngle()));
		}
		else
		{
			destroy();
		}		
		
		stateTime+=delta;
	}
	
	/**
	 * Destroys physics body. 
	 * Removed the item from the view.
	 */
	public void destroy()
	{	
		// The null check together with clearing the field lets destroy run twice without
		// destroying the body twice.
		if ( body != null )  RacingScreen.world.destroyBody(body);
		body = null;
		remove();
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) 
	{
		super.draw(batch, parentAlpha);
		
		if (!collected)
			icon.draw(batch, parentAlpha);
		
		TextureRegion frame = animation.getKeyFrame(stateTime);
		
		// The frame is centered on the body position, scaled 3x about its own center, and not
		// rotated.
		batch.draw(frame,
				400+body.getPosition().x*100F-frame.getRegionWidth()/2, 
				240+body.getPosition().y*100F - frame.getRegionHeight()/2, 
				frame.getRegionWidth()/2, frame.getRegionHeight()/2, 
				frame.getRegionWidth(), frame.getRegionHeight(), 3F, 3F, 0F);
	}	
}
