/*
 * Five load states, Load0 to Load3 and LoadMenu, with no behaviour of their own.
 */
package com.zenvotor.game.racing.core;

public enum LoadStage {
	Load0, 
    Load1, 
    Load2, 
    Load3, 
    LoadMenu;
}
