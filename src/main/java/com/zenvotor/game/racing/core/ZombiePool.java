/*
 * Recycles PooledActor objects in one singly linked free list per CharacterType, linked through
 * each actor's next field. acquireZombie pops or creates and then spawns; releaseZombie pushes and
 * then calls release, and prewarmPool fills every list with two actors.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;

public final class ZombiePool {
    /**
     * Entry i is the head of the free list for CharacterType ordinal i, and null means that list
     * is empty.
     */
    private static PooledActor[] pool = new PooledActor[CharacterType.values().length];

    /**
     * Pops the head of the type's list, or builds a new actor when the list is empty. Either way
     * spawn(position, coins) runs before the actor is returned.
     */
    public static PooledActor acquireZombie(CharacterType characterType, Vector2 position, int coins) {
        PooledActor monster = null;
        if (ZombiePool.pool[characterType.ordinal()] == null) {
            monster = new PooledActor(characterType);
            monster.next = null;
        } else {
            monster = ZombiePool.pool[characterType.ordinal()];
            // Pops the head by moving the list head to the actor's next link.
            ZombiePool.pool[characterType.ordinal()] = ZombiePool.pool[characterType.ordinal()].next;
        }
        monster.spawn(position, coins);
        Gdx.app.log("dbg", "Zombie: " + monster);
        return monster;
    }

    public static void clearPool() {
        for (int i = 0; i < pool.length; i++) {
            pool[i] = null;
        }
    }

    /**
     * An actor must be released at most once per acquire; pushing one already at the head would
     * link it to itself.
     */
    public static void releaseZombie(PooledActor monster) {
        Gdx.app.log("dbg", "releaseZombie: "+monster.type);
        monster.next = ZombiePool.pool[monster.type.ordinal()];
        ZombiePool.pool[monster.type.ordinal()] = monster;
        monster.release();
    }

    /**
     * Empties every list, then for each type builds two actors at (-10, -10) with 0 coins and
     * returns both, so each list starts with two actors and the second one released is the head.
     */
    public static void prewarmPool() {
        clearPool();
        Vector2 vector2 = new Vector2(-10.0f,-10.0f);
        for (int i = 0; i < pool.length; i++) {
            PooledActor zombie = acquireZombie(CharacterType.values()[i], vector2, 0);
            PooledActor zombie2 = acquireZombie(CharacterType.values()[i], vector2, 0);
            releaseZombie(zombie);
            releaseZombie(zombie2);
        }
    }
}
