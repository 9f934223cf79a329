/*
 * Turns per-stage position tables into pooled actors that appear ahead of the camera. Each act
 * call checks two schedules against GameConfig2.screenX + 1000: a single-item track and zombie
 * rows. Spawns found due are queued as SpawnRecords through queueSpawn. At most one queued record
 * per frame becomes a PooledActor taken from ZombiePool. draw renders the active actors and also
 * hands those in the Released state back to the pool. clear returns them all and restarts both
 * schedules.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Random;

/**
 * Spawns and manages pooled character actors along the track based on
 * the current stage's spawn tables.
 */
public final class ItemSpawner extends Actor {
    /**
     * SpawnRecords waiting to be turned into actors, consumed front first.
     */
    private LinkedList queuedSpawns;
    private float spawnCooldown;
    /**
     * PooledActors currently on the track. Entries leave only through draw or clear.
     */
    private LinkedList activeItems;
    private int nextTrackIndex;
    private int nextRowIndex;
    private int spawnColumn;
    private int unusedCount;
    private FrictionTable spawnFilter;

    /**
     * Spawns at x positions blocked by the filter are dropped. The coins are itemValues
     * indexed by the type's ordinal.
     */
    private void queueSpawn(final CharacterType characterType, final Vector2 position) {
        if (!spawnFilter.isBlockedAt(position.x)) {
        	queuedSpawns.addLast(new SpawnRecord(characterType, position, GameConfig.itemValues[characterType.ordinal()]));
        }
    }

    public ItemSpawner(final FrictionTable spawnFilter) {
        this.queuedSpawns = new LinkedList();
        this.spawnCooldown = 0.0f;
        this.activeItems = new LinkedList();
        this.nextTrackIndex = 0;
        this.nextRowIndex = 0;
        this.spawnFilter = spawnFilter;
    }

    @Override
    public final void act(final float delta) {
        super.act(delta);
        // Counts down with Gdx.graphics.getDeltaTime() rather than the delta argument. clear does
        // not reset it.
        this.spawnCooldown -= Gdx.graphics.getDeltaTime();
        if (!queuedSpawns.isEmpty()) {
            final SpawnRecord spawnRecord = (SpawnRecord) queuedSpawns
                    .removeFirst();
            activeItems.add(
                    ZombiePool.acquireZombie(spawnRecord.type, spawnRecord.position, spawnRecord.coins));
            if (this.spawnCooldown <= 0.0f) {
                // For non-negative screenX this picks sound 15, 16 or 17. After it plays, no spawn
                // sound plays for 5 seconds.
                SoundManager.getInstance().playSound((int)GameConfig2.screenX % 3 + 15);
                this.spawnCooldown = 5.0f;
            }
        }
        for (final PooledActor pooledActor : (LinkedList<PooledActor>) this.activeItems) {
           pooledActor.act(delta);
        }
        final int length = GameConfig.stageItemPositions[GameConfig2.currentStage].length;
        final int index = this.nextTrackIndex % length;
        final int cycle = this.nextTrackIndex / length;
    
        // The table's last entry acts as the period between repeats. For example, with positions
        // {2, 5, 10} and nextTrackIndex 4: index 1, cycle 1, so spawnX = (5 + 1*10) * 100 = 1500.
        final float spawnX = (GameConfig.stageItemPositions[GameConfig2.currentStage][index] + cycle*GameConfig.stageItemPositions[GameConfig2.currentStage][length - 1]) * 100;
        // Only one track entry can become due per frame, because nextTrackIndex advances once.
        if (GameConfig2.screenX + 1000.0f > spawnX) {
            // The stage's stageSingleItemTypes entry is a CharacterType ordinal, and the actor is
            // placed 1000 ahead of the camera.
            this.queueSpawn(CharacterType.values()[GameConfig.stageSingleItemTypes[GameConfig2.currentStage]],
            		new Vector2(GameConfig2.screenX + 1000.0f, 0.0f));
            ++this.nextTrackIndex;
        }
        final int rowCount = GameConfig.zombiePositions[GameConfig2.currentStage].length;
        final int row = this.nextRowIndex % rowCount;
        final int rowCycle = this.nextRowIndex / rowCount;
        final int rowStart = GameConfig.zombiePositions[GameConfig2.currentStage][row];
        final float rowX = (rowCycle*GameConfig.zombiePositions[GameConfig2.currentStage][rowCount - 1] + rowStart) * 100;
        if (GameConfig2.screenX + 1000.0f > rowX) {
            // A new Random, reseeded from the clock, is made each time a row is due.
            final Random random = new Random();
            random.setSeed(System.currentTimeMillis());
            int extraZombies = GameConfig.zombieCounts[GameConfig2.currentStage][row];
            // The row spawns either zombieCounts - 1 or zombieCounts actors. For example, a count
            // of 3 gives 2 or 3 actors, each of a random type from stageItemTypes, spaced 50 apart
            // from rowX.
            int adjustedCount = random.nextInt(2) + (extraZombies - 1);
            for (int i = 0; i < adjustedCount; ++i) {
                this.queueSpawn(CharacterType.values()[GameConfig.stageItemTypes[GameConfig2.currentStage][random.nextInt(GameConfig.stageItemTypes[GameConfig2.currentStage].length)]],
                		new Vector2(i*50 + rowX, 0.0f));
               
            }
            ++this.nextRowIndex;
        }
    }

    @Override
    public final void clear() {
        // Every active actor goes back to the pool before the lists are emptied. Pending queued
        // spawns are discarded without being acquired.
        for(Object actor : this.activeItems) {
            ZombiePool.releaseZombie((PooledActor)actor);
        }
        this.activeItems.clear();
        this.queuedSpawns.clear();
        this.nextTrackIndex = 0;
        this.nextRowIndex = 0;
    }

    @Override
    public final void draw(final Batch batch, final float parentAlpha) {
        final Iterator<PooledActor> iterator = this.activeItems.iterator();
        while (iterator.hasNext()) {
            PooledActor zombie = iterator.next();

            // Released actors are pooled here rather than in act, so one can still be acted on
            // until the next draw.
            if (zombie.state == ZombieState.Released) {
                ZombiePool.releaseZombie(zombie);
                iterator.remove();
            } else {
                zombie.draw(batch, parentAlpha);
            }
        }
    }
}
