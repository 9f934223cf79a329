package com.zenvotor.game.racing.core;

/**
 * A number that counts up from its shown value to a new one; withUnit adds the "M" of a distance.
 */
public final class NumberDisplay extends CountLabel {
	private final boolean withUnit;
	private int from;
	private int target;
	private float duration;
	private float elapsed;

	public NumberDisplay(boolean withUnit) {
		this.withUnit = withUnit;
		setText("0");
	}

	@Override
	public void setText(String text) {
		super.setText(text);
		duration = 0.0F;
		try {
			from = target = Integer.parseInt(text);
		} catch (NumberFormatException e) {
			from = target = 0;
		}
	}

	/** Counts from the shown value to value over the given seconds. */
	public void setValue(int value, float seconds) {
		from = target;
		target = value;
		duration = seconds;
		elapsed = 0.0F;
		show(seconds > 0.0F ? from : value);
	}

	private void show(int value) {
		super.setText(value + (withUnit ? "M" : ""));
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (duration > 0.0F) {
			elapsed = Math.min(elapsed + delta, duration);
			show(from + Math.round((target - from) * elapsed / duration));
			if (elapsed >= duration) {
				duration = 0.0F;
			}
		}
	}
}
