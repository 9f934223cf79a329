/*
 * Shows that verify() on GamePayItem holds only once the key NativeBridge.getString(1) has a
 * non-empty value.
 */
package com.ralbevan.a;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.shell.core.bridge.NativeBridge;

import org.junit.Test;

public class GamePayItemTest {

	@Test
	public void verifyNeedsANonEmptyId() {
		GamePayItem item = new GamePayItem();
		assertFalse(item.verify());
		// An empty value fails verify() just as a missing key does.
		item.put(NativeBridge.getString(1), "");
		assertFalse(item.verify());
		item.put(NativeBridge.getString(1), "5A688A43");
		assertTrue(item.verify());
	}
}
