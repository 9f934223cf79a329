/*
 * Carries a character type, a world position and a coin value from ItemSpawner.queueSpawn to the
 * point where ZombiePool makes the actor. It also holds a helper that writes each region of a
 * texture atlas out as its own PNG file.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;

/**
 * Packages the parameters needed to spawn a character actor
 * at a given position.
 */
public class SpawnRecord {
	/**
	 * The package-private fields are read directly by ItemSpawner. position is stored as passed,
	 * not copied.
	 */
	CharacterType type;
	Vector2 position;
	int coins;

	public SpawnRecord(){

	}

	SpawnRecord(final CharacterType type, final Vector2 position, final int coins) {
		this.type = type;
		this.position = position;
		this.coins = coins;
	}

	/**
	 * output is used as a plain prefix, so a folder path needs its trailing separator. Each file
	 * is named output + region name + ".png" in external storage.
	 */
	private static void exportAtlasRegions(final String input, final String output) {
		final TextureAtlas atlas = new TextureAtlas(Gdx.files.internal(input));
		for (final TextureAtlas.AtlasRegion atlasRegion : atlas.getRegions()) {
			final TextureData textureData = atlasRegion.getTexture().getTextureData();
			// The page's texture data is prepared and its pixmap consumed again for every region,
			// and that pixmap is disposed after each copy.
			textureData.prepare();
			final FileHandle external =  Gdx.files.external(output + atlasRegion.name + ".png");
			final Pixmap pixmap = textureData.consumePixmap();
			final Pixmap pixmap2 = new Pixmap(atlasRegion.getRegionWidth(), atlasRegion.getRegionHeight(), Pixmap.Format.RGBA8888);
			// Copies just the region's rectangle from its atlas page into a new RGBA8888 pixmap
			// the size of the region.
			pixmap2.drawPixmap(pixmap, 0, 0, atlasRegion.getRegionX(), atlasRegion.getRegionY(), atlasRegion.getRegionWidth(),
					atlasRegion.getRegionHeight());
			// The atlas and its textures are disposed only after all regions have been written.
			PixmapIO.writePNG(external, pixmap2);
			pixmap2.dispose();
			pixmap.dispose();
		}
		atlas.dispose();
	}
}
