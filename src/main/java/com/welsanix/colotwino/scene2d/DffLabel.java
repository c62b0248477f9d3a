package com.welsanix.colotwino.scene2d;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.welsanix.colotwino.shaders.Shaders;

/**
 * Label drawn with the distance-field font shader, smoothed for its own font scale.
 */
public class DffLabel extends Label {
    private final Shaders shaders;

    public DffLabel(CharSequence text, LabelStyle style, Shaders shaders) {
        super(text, style);
        this.shaders = shaders;
        // The skin's fonts are shared and their scale is changed by other draws; marking the scale
        // as set makes every layout use this label's own scale.
        setFontScale(1.0f);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        BitmapFont.BitmapFontData data = getStyle().font.getData();
        batch.setShader(shaders.getDffShader());
        shaders.updateFontSmoothing(data, getFontScaleX() / data.scaleX);
        super.draw(batch, parentAlpha);
        batch.setShader(null);
    }
}
