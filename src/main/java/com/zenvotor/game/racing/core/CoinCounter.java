package com.zenvotor.game.racing.core;

/**
 * The HUD's gold readout beside the coin icon.
 */
public final class CoinCounter extends CountLabel {
	private int count = -1;

	public CoinCounter(int count) {
		setCount(count);
	}

	public void setCount(int count) {
		if (this.count != count) {
			this.count = count;
			setText(String.valueOf(count));
		}
	}
}
