/*
 * Names the lifecycle states; this enum defines no transitions between them.
 */
package com.zenvotor.game.racing.core;

public enum ZombieState {
    Init, Walking, Die, Released
}
