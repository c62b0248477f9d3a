/*
 * Icon button that toggles the sound player's mute flag on each click and swaps its icon to match.
 */
package com.welsanix.colotwino.game.actor;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.welsanix.colotwino.application.Application;
import com.welsanix.colotwino.scene2d.IconButton;

public class VolumeButton extends IconButton {
    private final Application application;

    private final Image volumeOnImage;
    private final Image volumeMutedImage;

    public VolumeButton(Skin skin, Application application) {
        super(skin);
        // Adding the listener before application is assigned works, because the field is read only
        // when a click arrives after construction.
        addListener(createClickListener());
        this.application = application;

        volumeOnImage = new Image(skin.getRegion("icon-volume-on"));
        volumeMutedImage = new Image(skin.getRegion("icon-volume-muted"));
        // Sets the first icon from the current mute state, so a button built while muted shows the
        // muted icon.
        updateImage();
    }

    private void updateImage() {
        if (application.getSoundsPlayer().isVolumeMuted()) {
            setImage(volumeMutedImage);
        } else {
            setImage(volumeOnImage);
        }
    }

    private ClickListener createClickListener() {
        return new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                application.getSoundsPlayer().toggleVolumeMuted();
                // Refreshes after toggling so the icon matches the new state.
                updateImage();
            }
        };
    }
}
