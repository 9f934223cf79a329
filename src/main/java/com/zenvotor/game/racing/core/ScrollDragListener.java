/*
 * Drives the car carousel from pointer 0 only. touchDown records the start positions of the touch
 * and of carGroup and hides both arrows. touchDragged moves carGroup with the finger. touchUp
 * either animates carGroup back to its start or moves it one page and updates
 * GameConfig2.selectedIndex, which ranges from 0 to 5.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

// Swipes the car carousel one 800px page at a time.
final class ScrollDragListener extends InputListener 
{
	private CarSelectPanel carousel;
	private float startTouchX;
	private float startTouchY;
	private float startActorX;
	private float startActorY;
	private float lastDragX;
	/**
	 * A drag of up to 150px in either direction does not count as a swipe.
	 */
	private static float SWIPE_THRESHOLD = 150.0f;
	private static float MAX_DRAG_OFFSET = 400.0f;

	ScrollDragListener(final CarSelectPanel carouselGroup) 
	{
		this.carousel = carouselGroup;
	}

	private void snapBack(final float lastTouchX) 
	{
		// Duration is the touch travel at 800px per second; for example, a 120px drag returns in
		// 0.15s.
		final float duration = Math.abs(this.startTouchX - lastTouchX) / 800.0f;
		this.carousel.carGroup.clearActions();
		this.carousel.carGroup.addAction(Actions.moveTo(this.startActorX, this.startActorY, duration));
	}

	private void slideTo(final float targetX) 
	{
		// Distance is measured from carGroup's current x, so only the remaining travel is timed:
		// after a 300px drag to the left, a page slide left covers 500px in 0.625s.
		final float duration = Math.abs(targetX - this.carousel.carGroup.getX()) / 800.0f;
		this.carousel.carGroup.clearActions();
		this.carousel.carGroup.addAction(Actions.moveTo(targetX, this.startActorY, duration));
	}

	@Override
	public final boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) 
	{
		Gdx.app.log("touchDown", "x:" + event.getStageX());
		if (pointer == 0) 
		{
			this.startTouchX = event.getStageX();
			this.startTouchY = event.getStageY();
			this.startActorX = this.carousel.carGroup.getX();
			this.startActorY = this.carousel.carGroup.getY();
			this.carousel.leftArrow.setVisible(false);
			this.carousel.rightArrow.setVisible(false);
			// Returning true makes scene2d send this pointer's drag and up events to this
			// listener.
			return true;
		}
		return false;
	}

	@Override
	public final void touchDragged(final InputEvent event, final float x, final float y, final int pointer) 
	{
		Gdx.app.log("touchDragged", "x:" + event.getStageX());
		if (pointer == 0) 
		{
			float offset = event.getStageX() - this.startTouchX;
			// At index 0 a rightward drag is capped at 400px, and at the last index, 5, a leftward
			// drag is capped the same way.
			if (GameConfig2.selectedIndex == 0) 
			{
				offset = ((offset > MAX_DRAG_OFFSET) ? MAX_DRAG_OFFSET : offset);
			}
			if (GameConfig2.selectedIndex == 5) 
			{
				offset = ((offset < -MAX_DRAG_OFFSET) ? -MAX_DRAG_OFFSET : offset);
			}
			// The position is relative to where carGroup was at touchDown, not to the last drag
			// event.
			this.carousel.carGroup.setX(offset + this.startActorX);
		}
	}

	@Override
	public final void touchUp(final InputEvent event, final float x, final float y, final int pointer, final int button) 
	{
		Gdx.app.log("touchUp", "x:" + event.getStageX());
		if (pointer == 0) 
		{
			final float dragDistance = event.getStageX() - this.startTouchX;
			if (Math.abs(dragDistance) <= ScrollDragListener.SWIPE_THRESHOLD) 
			{
				this.snapBack(event.getStageX());
				return;
			}
			// At either end, a swipe toward the missing neighbour snaps back. Otherwise a swipe
			// right moves to the previous car and a swipe left to the next. Example: at index 2, a
			// -200px drag slides to startActorX - 800 and sets the index to 3.
			switch (GameConfig2.selectedIndex) 
			{
			case 0:
				if (dragDistance > 0.0f) 
				{
					this.snapBack(event.getStageX());
					return;
				}
				this.slideTo(this.startActorX - 800.0f);
				GameConfig2.selectedIndex = 1;
				break;
			case 5:
				if (dragDistance < 0.0f) 
				{
					this.snapBack(event.getStageX());
					return;
				}
				this.slideTo(this.startActorX + 800.0f);
				GameConfig2.selectedIndex = 4;
				break;

			case 1:
			case 2:
			case 3:
			case 4:
				if (dragDistance > 0.0f) 
				{
					this.slideTo(this.startActorX + 800.0f);
					--GameConfig2.selectedIndex;
				} 
				else 
				{
					this.slideTo(this.startActorX - 800.0f);
					++GameConfig2.selectedIndex;
				}
			default:
				break;
			}
		}
	}
}
