package com.welsanix.colotwino.scene2d;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.welsanix.colotwino.shaders.Shaders;

/**
 * TextButton whose label is a DffLabel.
 */
public class DffTextButton extends TextButton {

    public DffTextButton(String text, DffTextButtonStyle style, Shaders shaders) {
        super(text, style);
        Label label = new DffLabel(text, new Label.LabelStyle(style.font, style.fontColor), shaders);
        label.setAlignment(Align.center);
        setLabel(label);
    }

    /**
     * A TextButtonStyle of its own class, so the skin can hold it under its own name.
     */
    public static class DffTextButtonStyle extends TextButtonStyle {
    }
}
