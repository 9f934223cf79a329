package com.zenvotor.game.racing.core;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * Asynchronously parses the ground text file: the tile count, the surface line "x y x y ...", then
 * one line "x y u v x y u v x y u v" per tile.
 */
public final class GroundMapLoader extends AsynchronousAssetLoader
{
	private GroundMap ground;

	public GroundMapLoader (FileHandleResolver resolver)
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
		return ground;
	}

	private void parse (FileHandle file)
	{
		ground = new GroundMap();
		BufferedReader br = null;
		try
		{
			br = file.reader(10 * 1024);
			int count = Integer.parseInt(StringCodec.decode(br.readLine()).trim());
			ground.setSurface(StringCodec.decode(br.readLine()));
			for (int i = 0; i < count; i++)
			{
				ground.addTile(StringCodec.decode(br.readLine()));
			}
		}
		catch (IOException e)
		{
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
