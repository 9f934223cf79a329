package com.zenvotor.game.racing.core;

import com.badlogic.gdx.assets.AssetLoaderParameters;

/**
 * Loader parameters for assets that need no parameters.
 * 
 */
public final class EmptyLoaderParameters extends AssetLoaderParameters
{
}
