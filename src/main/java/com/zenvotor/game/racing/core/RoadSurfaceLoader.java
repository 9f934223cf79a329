/*
 * Loads a ForegroundMap through the AssetManager. loadAsync parses on the loader thread into the
 * roadSurface field, and loadSync logs and returns it. The decoded first line goes to setCount.
 * Then, for each counted segment, three decoded lines follow: one for addSegment(String), one for
 * addSegment(String, 0) and one for setTexture.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * Asynchronously parses the road surface text file
 * 
 */
public final class RoadSurfaceLoader extends AsynchronousAssetLoader
{
	private ForegroundMap roadSurface;

	public RoadSurfaceLoader (FileHandleResolver resolver)
	{
		super(resolver);
	}

	@Override
	public void loadAsync (AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters param)
	{
		parse(file);
	}

	@Override
	public Object loadSync (AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters param)
	{
		Gdx.app.log(this.getClass().getName(), "loadSync");
		return roadSurface;
	}

	private void parse (FileHandle file)
	{

		roadSurface = new ForegroundMap();
		BufferedReader br = null;
		try
		{
			br = file.reader(10 * 1024);

			String item;
			item = StringCodec.decode(br.readLine());

			roadSurface.setCount(item);

			// The bound is read from getCount on every pass. A count of 2 consumes 6 lines after
			// the header.
			for (int i = 0; i < roadSurface.getCount(); i++)
			{
				roadSurface.addSegment(StringCodec.decode(br.readLine()));
				roadSurface.addSegment(StringCodec.decode(br.readLine()), 0);
				roadSurface.setTexture(StringCodec.decode(br.readLine()));
			}

			Gdx.app.log("RoadSurfaceLoader", "load roadSurface:" + roadSurface.getCount());
		}
		catch (IOException e)
		{
			// An IOException is only printed, so loadSync still returns the partly built map.
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if (br != null) br.close();
			}
			catch (IOException e)
			{

			}
		}
	}

	@Override
	public Array getDependencies (String fileName, FileHandle file, AssetLoaderParameters param)
	{
		return null;
	}

}
