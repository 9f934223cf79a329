/*
 * Adds no fields or behavior to libGDX's AssetLoaderParameters base class.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.assets.AssetLoaderParameters;

public final class AssetLoadParams extends AssetLoaderParameters {
}
