/*
 * A loader-parameter type for SCML assets with a private constructor, so only this class can
 * create instances.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.assets.AssetLoaderParameters;

public final class ScmlLoaderParameters extends AssetLoaderParameters<Object>{
	private ScmlAssetLoader loader;

	private ScmlLoaderParameters(ScmlAssetLoader loader) {
		
	}
}
