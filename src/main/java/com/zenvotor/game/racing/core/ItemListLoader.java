/*
 * Loads a BackgroundMap through libGDX's AssetManager. loadAsync parses the file on the loader
 * thread into the items field, and loadSync, which runs afterward, returns that same map. Each
 * line passes through StringCodec.decode before use. The first line holds two space-separated
 * counts, presets then automatic entries, and three lines follow for each entry.
 */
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
 * Asynchronously parses the item text file
 * 
 */
public final class ItemListLoader extends AsynchronousAssetLoader
{
	/**
	 * parse replaces this on every call, and loadSync hands back whatever the last parse built.
	 */
	private BackgroundMap items;

	public ItemListLoader (FileHandleResolver resolver)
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
		return getItems();
	}

	private void parse (FileHandle file)
	{

		items = new BackgroundMap();
		BufferedReader br = null;
		try
		{
			br = file.reader(10 * 1024);

			String item;
			item = StringCodec.decode(br.readLine());

			String[] counts = item.split(" ");

			int presetCount = Integer.valueOf(counts[0]);
			int autoCount = Integer.valueOf(counts[1]);

			// Presets use the four-argument add with a trailing 0, and automatic entries use the
			// three-argument add. A header of "2 3" reads 2*3 + 3*3 = 15 further lines.
			for (int i = 0; i < presetCount; i++)
			{
				items.add(StringCodec.decode(br.readLine()), StringCodec.decode(br.readLine()), StringCodec.decode(br.readLine()), 0);
			}
			for (int i = 0; i < autoCount; i++)
			{
				items.add(StringCodec.decode(br.readLine()), StringCodec.decode(br.readLine()), StringCodec.decode(br.readLine()));
			}
		}
		catch (IOException e)
		{
			// An IOException is only printed, so loadSync returns the partly filled map. A
			// malformed count instead throws NumberFormatException, which is not caught here.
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

	private BackgroundMap getItems ()
	{
		return items;
	}

}
