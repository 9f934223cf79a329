/*
 * Adds Spriter SCML files to libGDX's AssetManager. loadAsync parses the file off the render
 * thread and keeps the reader in a field. loadSync, which the manager calls afterwards, returns
 * that same reader as the loaded asset.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.brashmonkey.spriter.SCMLReader;

/**
 * Loads a Spriter SCML file. The stored asset is the SCMLReader itself.
 */
public final class ScmlAssetLoader extends AsynchronousAssetLoader<SCMLReader,AssetLoaderParameters<SCMLReader>>{

	public ScmlAssetLoader(FileHandleResolver resolver) {
		super(resolver);
	
	}
	
	/**
	 * Holds the parse result for the file being loaded from loadAsync until loadSync returns it.
	 */
	private SCMLReader reader;
	
	private SCMLReader getReader() {
		return reader;
	}

	@Override
	public void loadAsync(AssetManager manager, String fileName,
			FileHandle file, AssetLoaderParameters<SCMLReader> parameter) {
		// file.read() opens a stream on the resolved file, and SCMLReader parses it in this
		// asynchronous phase.
		reader = new SCMLReader(file.read());
	}

	@Override
	public SCMLReader loadSync(AssetManager manager, String fileName,
			FileHandle file, AssetLoaderParameters<SCMLReader> parameter) {
		Gdx.app.log(this.getClass().getName(), "loadSync");
		return this.reader;
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName,
			FileHandle file, AssetLoaderParameters<SCMLReader> parameter) {
		// No dependencies: AssetManager treats a null result as nothing to load first.
		return null;
	}


}
