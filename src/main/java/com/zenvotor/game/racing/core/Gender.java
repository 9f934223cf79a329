/*
 * Two genders, each paired with a lowercase label.
 */
package com.zenvotor.game.racing.core;

public enum Gender {
	BOY("boy"), 
	GIRL("girl");

	private String label;

	public final String getLabel() {
		return label;
	}

	Gender(String label) {
		this.label = label;
	}
}
