/*
 * Holds one ground mesh: its GroundMap, built vertex array, x bounds, offset and visibility flag,
 * all filled in by TrackRenderer. Static helpers build a level's map path and collect the loaded
 * ground, background and foreground layers from the AssetManager.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.assets.AssetManager;

import java.util.ArrayList;

/**
 * 赛道线段
 *
 */
public class TrackSegment {
	boolean visible;
	float minX, maxX, offsetX;
	public float[] vertices;
	GroundMap track;
	
	public TrackSegment() {}
	
	public TrackSegment(GroundMap track) {
		this.track = track;
	}

    /**
     * 返回地图路径
     * @param level
     * @return String "data/map/" + level + "/" + level
     */
	public static String mapPath(int level) {
		// For example, level 3 gives "data/map/3/3", to which the loaders add "_g", "_b" or "_f".
		return "data/map/" + level + "/" + level;
	}

	/**
	 * Returns an empty list when the asset is not loaded; it never starts a load itself, so
	 * callers must have loaded the map first. The list holds at most one layer.
	 */
	public static ArrayList loadGroundLayers(int level) {
		String path = mapPath(level) + "_g";
		AssetManager assetManager = GameApplication.getInstance().getAssets();
		ArrayList layers = new ArrayList();
		if (assetManager.isLoaded(path))
			layers.add((GroundMap) assetManager.get(path));
		return layers;
	}

	public static ArrayList loadBackLayers(int level) {
		String path = mapPath(level) + "_b";
		AssetManager assetManager = GameApplication.getInstance().getAssets();
		ArrayList layers = new ArrayList();
		if (assetManager.isLoaded(path)) {
			layers.add((BackgroundMap) assetManager.get(path));
		}
		return layers;
	}

	public static ArrayList loadFrontLayers(int level) {
		String path = mapPath(level) + "_f";
		AssetManager assetManager = GameApplication.getInstance().getAssets();
		ArrayList layers = new ArrayList();
		if (assetManager.isLoaded(path)) {
			layers.add((ForegroundMap) assetManager.get(path));
		}
		return layers;
	}

}
