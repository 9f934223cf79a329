/*
 * Names the selectable characters, each with a lowercase label. ItemSpawner looks types up by
 * ordinal through values(), so reordering the constants changes which type a stored index means.
 */
package com.zenvotor.game.racing.core;

public enum  CharacterType {
	Boy("boy"), 
	Girl("girl"),
	Jiangshi("jiangshi"),
	King("king"),
	Haidao("haidao"),
	Qipao("qipao"),
	Shuishoufu("shuishoufu"),
	Xiunv("xiunv"),
	Girl2("girl2"),
	Yaogun("yaogun");

	private String label;

	public final String getLabel() {
		return label;
	}

	CharacterType(String label) {
		this.label = label;
	}
}
