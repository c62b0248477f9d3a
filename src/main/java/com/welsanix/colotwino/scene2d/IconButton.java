/*
 * A skin-styled button showing one image: setImage clears every child first, so a second call
 * swaps the icon instead of adding another.
 */
package com.welsanix.colotwino.scene2d;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * Button in the skin's default ButtonStyle showing one image.
 */
public class IconButton extends Button {

    public IconButton(Skin skin) {
        super(skin);
    }

    public IconButton(Image image, Skin skin) {
        this(skin);
        setImage(image);
    }

    public void setImage(Image image) {
        clearChildren();
        add(image);
    }
}
