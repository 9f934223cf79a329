/*
 * Adds MilestoneFlag actors along the track: one start flag at 0, then one for each of the current
 * stage's mileagePositions as GameConfig2.progress nears it. spawnIndex counts the flags added and
 * becomes -1 once all are placed.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Group;

public final class RoadSpawnGroup extends Group {
    private float spawnTimer;
    private MilestoneFlag pendingObstacle;
    private int spawnIndex;
    
    public RoadSpawnGroup() {
        this.spawnIndex = 0;
    }
    
    public final void reset() {
        // Removing the children together with index 0 makes the next act re-add the start flag and
        // replay every milestone.
        this.spawnIndex = 0;
        this.clear();
    }
    
    @Override
    public final void act(final float delta) {
    	if (spawnIndex >= 0) {
        	// The start flag, with false as its second argument, is added on the first act call.
        	// On that same frame the first milestone can also be added.
        	if (spawnIndex == 0) {
        		addActor(new MilestoneFlag(0.0f, false));
        		spawnIndex += 1;
        	}
            // A flag goes up when progress comes within 8 of its position, and at most one is added
            // per frame.
            if (GameConfig2.progress > GameConfig.mileagePositions[GameConfig2.currentStage][spawnIndex - 1] - 8) {
                addActor(new MilestoneFlag(GameConfig.mileagePositions[GameConfig2.currentStage][spawnIndex - 1], true));
                spawnIndex += 1;
            }
        	// Example: with positions {100, 200}, the start flag comes first, then a flag at 100
        	// once progress exceeds 92. A flag at 200 follows once progress exceeds 192. At that
        	// point spawnIndex is 3, more than 2, so spawning stops.
        	if (spawnIndex > GameConfig.mileagePositions[GameConfig2.currentStage].length) {
        		spawnIndex = -1;
        	}
    	}
    }
}
