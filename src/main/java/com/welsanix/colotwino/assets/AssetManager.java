/*
 * Wraps a libGDX asset manager that loads one UI skin and exposes the skin, its atlas and two of
 * its fonts. Call init, which queues the skin and then blocks, before using the getters.
 * finishLoading then sets texture filters on the loaded fonts and atlas.
 */
package com.welsanix.colotwino.assets;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class AssetManager {
    private final com.badlogic.gdx.assets.AssetManager manager;

    public AssetManager() {
        manager = new com.badlogic.gdx.assets.AssetManager();
        // Registers the manager with Texture so that managed textures can be reloaded through it
        // after the GL context is lost.
        Texture.setAssetManager(manager);
    }

    public void init() {
        loadUiSkin();
        finishLoading();
    }

    private void loadUiSkin() {
        manager.load("data/ui.json", Skin.class);
    }

    /**
     * Fonts get linear filtering in both directions, and atlas textures get a mipmapped linear
     * minifying filter so scaled-down UI stays smooth.
     */
    private void setFilters() {
        getMediumDffFont().getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        getLargeDffFont().getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        for (Texture texture : getUiSkin().getAtlas().getTextures()) {
            texture.setFilter(Texture.TextureFilter.MipMapLinearLinear, Texture.TextureFilter.Linear);
        }
    }

    public void clear() {
        manager.clear();
    }

    public void finishLoading() {
        manager.finishLoading();
        setFilters();
    }

    public BitmapFont getMediumDffFont() {
        return getUiSkin().getFont("medium-dff");
    }

    public BitmapFont getLargeDffFont() {
        return getUiSkin().getFont("large-dff");
    }

    public Skin getUiSkin() {
        // Blocks until the queue finishes if the skin is not loaded yet; this path skips
        // setFilters.
        if (!manager.isLoaded("data/ui.json", Skin.class)) {
            manager.finishLoading();
        }
        return manager.get("data/ui.json", Skin.class);
    }

    public TextureAtlas getAtlas() {
        return getUiSkin().getAtlas();
    }
}
