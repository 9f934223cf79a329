package com.zenvotor.game.racing.core;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.util.ArrayList;

/**
 * The track of the current stage: its ground and road, its bridges and the block behind the
 * start. It draws through the race's viewport, so it follows the race camera and its zoom.
 */
public final class TrackLayer extends Stage {
	private TrackRenderer ground;
	private RoadRenderer road;
	private ArrayList bridges = new ArrayList();

	public TrackLayer() {
		super(GameScreens.viewport, GameScreens.getSharedBatch());
	}

	/** The stage's maps must be loaded and GameAssets.load() done. */
	public final void buildScene() {
		int level = GameConfig2.currentStage;
		ground = new TrackRenderer(TrackSegment.loadGroundLayers(level));
		addActor(ground);
		road = new RoadRenderer(TrackSegment.loadFrontLayers(level), 0.0f, 0.0f);
		addActor(road);
		ObstacleBlock block = new ObstacleBlock();
		block.placeImage();
		addActor(block);
		buildBridges();
	}

	/** Each preset "bridge" of the _b map spans (x0, y0) to (x1, y1) in stage pixels. */
	private void buildBridges() {
		for (Object layer : TrackSegment.loadBackLayers(GameConfig2.currentStage)) {
			for (Object item : ((BackgroundMap) layer).entries) {
				BackgroundMap.Entry entry = (BackgroundMap.Entry) item;
				if (!entry.auto && entry.name.equals("bridge")) {
					BridgeActor bridge = new BridgeActor(GameAssets.ground, GameAssets.ground,
							new Vector2(entry.xs[0] / 100.0f, entry.ys[0] / 100.0f),
							new Vector2(entry.xs[1] / 100.0f, entry.ys[1] / 100.0f));
					bridges.add(bridge);
					addActor(bridge);
				}
			}
		}
	}

	/** A restart puts the bridges back as built. */
	public final void reset() {
		for (Object bridge : bridges) {
			((BridgeActor) bridge).destroyBridge();
			((BridgeActor) bridge).remove();
		}
		bridges.clear();
		buildBridges();
	}

	@Override
	public final void dispose() {
		if (ground != null) {
			ground.dispose();
			road.disposeFloor();
		}
		super.dispose();
	}
}
