/*
 * Loads a packed texture atlas from internal assets and writes each region as a separate PNG on
 * external storage. For every region it reads the page's pixmap, copies the region's rectangle
 * into a fresh RGBA8888 pixmap and saves that. Both pixmaps are disposed per region, and the atlas
 * is disposed at the end.
 */
package com.zenvotor.game.racing.core;

import java.util.Iterator;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public final class AtlasExporter {

	// Writes every region of the atlas as its own PNG, prefixed with the given external path.
	private static void exportRegions(String packPath, String fileName) {

		TextureAtlas.AtlasRegion region;
		final TextureAtlas atlas = new TextureAtlas(Gdx.files.internal(packPath));

		for (final Iterator<TextureAtlas.AtlasRegion> iterator = atlas.getRegions().iterator(); iterator
				.hasNext();) {
			region = iterator.next();
			final TextureData source = region.getTexture().getTextureData();
			// TextureData must be prepared before consumePixmap may be called.
			source.prepare();
			final Pixmap srcPixmap = source.consumePixmap();

			// The path is fileName joined directly to the region name, so prefix "out/" and region
			// "car" give "out/car.png".
			final FileHandle outputFile = Gdx.files.external(fileName
					+ region.name + ".png");
			final Pixmap pixmap = new Pixmap(region.getRegionWidth(),
					region.getRegionHeight(), Pixmap.Format.RGBA8888);
			pixmap.drawPixmap(srcPixmap, 0, 0, region.getRegionX(),
					region.getRegionY(), region.getRegionWidth(),
					region.getRegionHeight());

			PixmapIO.writePNG(outputFile, pixmap);
			pixmap.dispose();
			srcPixmap.dispose();
		}
		atlas.dispose();
	}
}
