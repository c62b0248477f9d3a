/*
 * Collects sound requests as pending flags during a frame. play consumes them in one pass,
 * checking level-up first, then select, then wrong, while clear drops them unheard. The mute flag
 * starts false and is flipped by toggleVolumeMuted.
 */
package com.welsanix.colotwino.game.soundsplayer;

import com.welsanix.colotwino.assets.AssetManager;

public class SoundsPlayer {
    private boolean playLevelup;
    private boolean playSelect;
    private boolean playProper;
    private boolean playWrong;
    private boolean volumeMuted;

    public SoundsPlayer(AssetManager assetManager) {
        playLevelup = false;
        playSelect = false;
        playProper = false;
        playWrong = false;
    }

    public void addLevelup() {
        playLevelup = true;
    }

    public void addSelect() {
        playSelect = true;
    }

    public void addProper() {
        playProper = true;
    }

    public void addWrong() {
        playWrong = true;
    }

    /**
     * Flags are reset even when muted, so requests made while muted do not fire after unmuting.
     */
    public void play() {
        if (!volumeMuted) {
            playFirstSound();
        }
        playLevelup = false;
        playSelect = false;
        playProper = false;
        playWrong = false;
    }

    // Only picks the highest-priority pending sound; no sound is actually played.
    private void playFirstSound() {
        boolean played = false;
        if (playLevelup) {
            played = true;
        }

        // The non-short-circuit & gives the same result as && on these plain booleans, and !played
        // keeps lower priorities out once one has matched.
        if (playSelect & !played) {
            played = true;
        }

        if (playWrong & !played) {
            played = true;
        }
    }

    public void clear() {
        playLevelup = false;
        playSelect = false;
        playProper = false;
        playWrong = false;
    }

    public boolean isVolumeMuted() {
        return volumeMuted;
    }

    public void toggleVolumeMuted() {
        this.volumeMuted = !this.volumeMuted;
    }

    public void playSilent() {
    }
}
