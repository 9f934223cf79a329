/*
 * Keeps one libGDX AssetManager and swaps the assets held in it between the menu and a race stage.
 * The constructor registers loaders for the three map classes and for SCMLReader, so those types
 * can be queued like textures and atlases. loadStageAssets and loadMenuAssets each unload the
 * other side's assets and queue their own. They only queue work: the manager must still be updated
 * or finished elsewhere before the assets can be read. The clay and floor textures are named from
 * GameConfig2.currentStage, not from the stage argument, so that value must not change between
 * loading a stage and returning to the menu.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.brashmonkey.spriter.SCMLReader;

public final class AssetLoader {
    /**
     * Public and shared with getAssetManager; dispose sets it to null, after which no other method
     * here may be called.
     */
    public AssetManager assetManager = null;

    public AssetLoader() {
        assetManager = new AssetManager();
        // AssetManager picks a loader by asset class, so the load calls below for BackgroundMap,
        // ForegroundMap, GroundMap and SCMLReader depend on these registrations; each loader
        // resolves paths as internal files.
        assetManager.setLoader(BackgroundMap.class, new ItemListLoader(new InternalFileHandleResolver()));
        assetManager.setLoader(ForegroundMap.class, new RoadSurfaceLoader(new InternalFileHandleResolver()));
        assetManager.setLoader(GroundMap.class, new GroundMapLoader(new InternalFileHandleResolver()));
        assetManager.setLoader(SCMLReader.class, new ScmlAssetLoader(new InternalFileHandleResolver()));
    }

    /**
     * Stage 2 gives "data/pic/stage2.atlas" and "data/map/2/2_b", "_f", "_g"; the three map files
     * are released only when that atlas is loaded. The clay and floor textures follow
     * GameConfig2.currentStage whatever stage is passed in.
     */
    private void unloadStageAssets(int stage) {
        if (this.assetManager.isLoaded("data/pic/stage" + stage + ".atlas")) {
            this.assetManager.unload("data/pic/stage" + stage + ".atlas");
            if (this.assetManager.isLoaded("data/map/" + stage + "/" + stage + "_b")) {
                this.assetManager.unload("data/map/" + stage + "/" + stage + "_b");
            }
            if (this.assetManager.isLoaded("data/map/" + stage + "/" + stage + "_f")) {
                this.assetManager.unload("data/map/" + stage + "/" + stage + "_f");
            }
            if (this.assetManager.isLoaded("data/map/" + stage + "/" + stage + "_g")) {
                this.assetManager.unload("data/map/" + stage + "/" + stage + "_g");
            }
        }
        if (this.assetManager.isLoaded("data/pic/clay-" + GameConfig2.currentStage + ".jpg")) {
            this.assetManager.unload("data/pic/clay-" + GameConfig2.currentStage + ".jpg");
        }
        if (this.assetManager.isLoaded("data/pic/floor-" + GameConfig2.currentStage + ".png")) {
            this.assetManager.unload("data/pic/floor-" + GameConfig2.currentStage + ".png");
        }
        if (this.assetManager.isLoaded("data/pic/gameUI.atlas")) {
            this.assetManager.unload("data/pic/gameUI.atlas");
        }
        if (this.assetManager.isLoaded("data/pic/bomb.atlas")) {
            this.assetManager.unload("data/pic/bomb.atlas");
        }
    }

    /**
     * Queues the three map files of one stage, for stage 3 "data/map/3/3_b", "_f" and "_g",
     * skipping any already loaded; nothing is ready until the manager has processed the queue.
     */
    private void loadMapAssets(int stage) {
        if (!this.assetManager.isLoaded("data/map/" + stage + "/" + stage + "_b")) {
            this.assetManager.load("data/map/" + stage + "/" + stage + "_b", BackgroundMap.class);
        }
        if (!this.assetManager.isLoaded("data/map/" + stage + "/" + stage + "_f")) {
            this.assetManager.load("data/map/" + stage + "/" + stage + "_f", ForegroundMap.class);
        }
        if (!this.assetManager.isLoaded("data/map/" + stage + "/" + stage + "_g")) {
            this.assetManager.load("data/map/" + stage + "/" + stage + "_g", GroundMap.class);
        }
    }

    /**
     * Releases the menu atlas and the two menu backgrounds; each asset is checked first so a
     * missing one is skipped.
     */
    private void unloadMenuAssets() {
        if (this.assetManager.isLoaded("data/pic/menu.atlas")) {
            this.assetManager.unload("data/pic/menu.atlas");
        }
        if (this.assetManager.isLoaded("data/pic/background1.jpg")) {
            this.assetManager.unload("data/pic/background1.jpg");
        }
        if (this.assetManager.isLoaded("data/pic/background3.jpg")) {
            this.assetManager.unload("data/pic/background3.jpg");
        }
    }

    /**
     * Unlike unloadStageAssets, this releases the map files whether or not the stage atlas is
     * loaded.
     */
    private void unloadMapAssets(int stage) {
        if (this.assetManager.isLoaded("data/map/" + stage + "/" + stage + "_b")) {
            this.assetManager.unload("data/map/" + stage + "/" + stage + "_b");
        }
        if (this.assetManager.isLoaded("data/map/" + stage + "/" + stage + "_f")) {
            this.assetManager.unload("data/map/" + stage + "/" + stage + "_f");
        }
        if (this.assetManager.isLoaded("data/map/" + stage + "/" + stage + "_g")) {
            this.assetManager.unload("data/map/" + stage + "/" + stage + "_g");
        }
    }

    public final AssetManager getAssetManager() {
        return this.assetManager;
    }

    /**
     * Menu textures are released first, then shared game textures and the stage's own assets are
     * queued. Every load is guarded by isLoaded because AssetManager counts repeated loads of one
     * path, and a single unload would then not free it.
     */
    public final void loadStageAssets(int stage) {
        if (this.assetManager.isLoaded("data/pic/menu.atlas")) {
            this.assetManager.unload("data/pic/menu.atlas");
        }
        if (this.assetManager.isLoaded("data/pic/background1.jpg")) {
            this.assetManager.unload("data/pic/background1.jpg");
        }
        if (this.assetManager.isLoaded("data/pic/background3.jpg")) {
            this.assetManager.unload("data/pic/background3.jpg");
        }
        if (!this.assetManager.isLoaded("data/pic/gameUI.atlas", TextureAtlas.class)) {
            this.assetManager.load("data/pic/gameUI.atlas", TextureAtlas.class);
        }
        if (!this.assetManager.isLoaded("data/pic/bomb.atlas", TextureAtlas.class)) {
            this.assetManager.load("data/pic/bomb.atlas", TextureAtlas.class);
        }
        // The map files are queued only together with an atlas that is not loaded yet; if the
        // atlas is already present the maps are assumed present too.
        if (!this.assetManager.isLoaded("data/pic/stage" + stage + ".atlas")) {
            this.assetManager.load("data/pic/stage" + stage + ".atlas", TextureAtlas.class);
            if (!this.assetManager.isLoaded("data/map/" + stage + "/" + stage + "_b")) {
                this.assetManager.load("data/map/" + stage + "/" + stage + "_b", BackgroundMap.class);
            }
            if (!this.assetManager.isLoaded("data/map/" + stage + "/" + stage + "_f")) {
                this.assetManager.load("data/map/" + stage + "/" + stage + "_f", ForegroundMap.class);
            }
            if (!this.assetManager.isLoaded("data/map/" + stage + "/" + stage + "_g")) {
                this.assetManager.load("data/map/" + stage + "/" + stage + "_g", GroundMap.class);
            }
        }
        // These animation files and their atlases are kept by the menu path, which never unloads
        // them, so a second stage reuses them.
        if (!this.assetManager.isLoaded("data/scml/zombie.scml")) {
            this.assetManager.load("data/scml/zombie.scml", SCMLReader.class);
        }
        if (!this.assetManager.isLoaded("data/pic/zombie.atlas")) {
            this.assetManager.load("data/pic/zombie.atlas", TextureAtlas.class);
        }
        if (!this.assetManager.isLoaded("data/scml/boom.scml")) {
            this.assetManager.load("data/scml/boom.scml", SCMLReader.class);
        }
        if (!this.assetManager.isLoaded("data/pic/boom.atlas", TextureAtlas.class)) {
            this.assetManager.load("data/pic/boom.atlas", TextureAtlas.class);
        }
        if (!this.assetManager.isLoaded("data/pic/payUI.atlas")) {
            this.assetManager.load("data/pic/payUI.atlas", TextureAtlas.class);
        }
        // With GameConfig2.currentStage at 3 this queues "data/pic/clay-3.jpg" and
        // "data/pic/floor-3.png"; the stage parameter plays no part in these names.
        if (!this.assetManager.isLoaded("data/pic/clay-" + GameConfig2.currentStage + ".jpg")) {
            this.assetManager.load("data/pic/clay-" + GameConfig2.currentStage + ".jpg", Texture.class);
        }
        if (!this.assetManager.isLoaded("data/pic/floor-" + GameConfig2.currentStage + ".png")) {
            this.assetManager.load("data/pic/floor-" + GameConfig2.currentStage + ".png", Texture.class);
        }
    }

    public final void loadMenuAssets() {
        // A stage load released the textures the menu was built on: that menu goes, and the next
        // one is built on the reloaded textures.
        MenuScreen menu = GameApplication.getInstance().menuScreen;
        if (menu != null && !this.assetManager.isLoaded("data/pic/menu.atlas")) {
            menu.stage.dispose();
            GameApplication.getInstance().menuScreen = null;
        }
        // Releases the stage given by GameConfig2.currentStage, so it must still name the stage
        // just played; otherwise that stage's atlas and maps stay loaded.
        if (this.assetManager.isLoaded("data/pic/stage" + GameConfig2.currentStage + ".atlas")) {
            this.assetManager.unload("data/pic/stage" + GameConfig2.currentStage + ".atlas");
            if (this.assetManager.isLoaded("data/map/" + GameConfig2.currentStage + "/" + GameConfig2.currentStage + "_b")) {
                this.assetManager.unload("data/map/" + GameConfig2.currentStage + "/" + GameConfig2.currentStage + "_b");
            }
            if (this.assetManager.isLoaded("data/map/" + GameConfig2.currentStage + "/" + GameConfig2.currentStage + "_f")) {
                this.assetManager.unload("data/map/" + GameConfig2.currentStage + "/" + GameConfig2.currentStage + "_f");
            }
            if (this.assetManager.isLoaded("data/map/" + GameConfig2.currentStage + "/" + GameConfig2.currentStage + "_g")) {
                this.assetManager.unload("data/map/" + GameConfig2.currentStage + "/" + GameConfig2.currentStage + "_g");
            }
        }
        if (this.assetManager.isLoaded("data/pic/clay-" + GameConfig2.currentStage + ".jpg")) {
            this.assetManager.unload("data/pic/clay-" + GameConfig2.currentStage + ".jpg");
        }
        if (this.assetManager.isLoaded("data/pic/floor-" + GameConfig2.currentStage + ".png")) {
            this.assetManager.unload("data/pic/floor-" + GameConfig2.currentStage + ".png");
        }
        if (this.assetManager.isLoaded("data/pic/gameUI.atlas")) {
            this.assetManager.unload("data/pic/gameUI.atlas");
        }
        if (this.assetManager.isLoaded("data/pic/bomb.atlas")) {
            this.assetManager.unload("data/pic/bomb.atlas");
        }
        // Every sound in SoundFiles.fileNames is queued from "data/sound/"; neither switch method
        // unloads sounds, so they stay loaded for the life of the manager.
        for (int i = 0; i < SoundFiles.fileNames.length; i++) {
            if (!this.assetManager.isLoaded("data/sound/" + SoundFiles.fileNames[i])) {
                this.assetManager.load("data/sound/" + SoundFiles.fileNames[i], Sound.class);
            }
        }
        if (!this.assetManager.isLoaded("data/pic/menu.atlas")) {
            this.assetManager.load("data/pic/menu.atlas", TextureAtlas.class);
        }
        if (!this.assetManager.isLoaded("data/pic/menutext.fnt")) {
            this.assetManager.load("data/pic/menutext.fnt", BitmapFont.class, new BitmapFontLoader.BitmapFontParameter());
        }
        if (!this.assetManager.isLoaded("data/pic/pay.fnt")) {
            this.assetManager.load("data/pic/pay.fnt", BitmapFont.class);
        }
        if (!this.assetManager.isLoaded("data/pic/payUI.atlas")) {
            this.assetManager.load("data/pic/payUI.atlas", TextureAtlas.class);
        }
        // The loading atlas and payUI are queued here and by the stage path but released by
        // neither.
        if (!this.assetManager.isLoaded("data/pic/load.atlas")) {
            this.assetManager.load("data/pic/load.atlas", TextureAtlas.class);
        }
        if (!this.assetManager.isLoaded("data/pic/background1.jpg")) {
            this.assetManager.load("data/pic/background1.jpg", Texture.class);
        }
        if (!this.assetManager.isLoaded("data/pic/background3.jpg")) {
            this.assetManager.load("data/pic/background3.jpg", Texture.class);
        }
    }

    /**
     * If dispose throws, the trace is printed and the field keeps its old manager instead of
     * becoming null.
     */
    public final void dispose() {
        try {
            this.assetManager.dispose();
            this.assetManager = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
