/*
 * A group sized to the whole 480×800 viewport that draws one atlas region stretched over its
 * bounds. It reports no hits, so touches on it reach no actor.
 */
package com.welsanix.colotwino.menu.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.welsanix.colotwino.assets.AssetManager;

public class Background extends Group {

	private final TextureRegion background;

	public Background(AssetManager assetManager) {
		setPosition(0, 0);
		setSize(800*0.6f, 800);
		background = assetManager.getAtlas().findRegion("background");
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The batch color is reset to opaque white, so a tint left by an earlier draw cannot color
		// the image; parentAlpha is not applied.
		batch.setColor(1f, 1f, 1f, 1f);
		batch.draw(background, 0, 0, getWidth(), getHeight());
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		return null;
	}
}
