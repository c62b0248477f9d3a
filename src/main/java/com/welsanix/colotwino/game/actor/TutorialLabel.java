/*
 * Shows a centred two-line hint in the skin's medium style across the 480-wide area at y=230.
 */
package com.welsanix.colotwino.game.actor;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.welsanix.colotwino.game.GameState;

public class TutorialLabel extends Label {
    public TutorialLabel(GameState gameState) {
        super("", gameState.getAssetManager().getUiSkin(), "medium");
        setBounds(0.0f, 230.0f, 480.0f, 100.0f);
        setAlignment(Align.center, Align.center);
    }

    public void setLevel(int level) {
        // Level 1 gets the single-piece hint; every other value, including 0, gets the two-piece
        // hint.
        if (level == 1) {
            setText("Move piece to\nequation.");
        } else {
            setText("Move both pieces to\nproper places.");
        }
    }
}
