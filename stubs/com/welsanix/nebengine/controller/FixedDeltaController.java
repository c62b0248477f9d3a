// Stand-in for the maker's engine layer (nebengine): a controller stepped with fixed time slices.
package com.welsanix.nebengine.controller;

public abstract class FixedDeltaController {

    private static final float STEP = 1f / 60f;

    /**
     * True: steps in fixed 1/60 s slices and keeps the remainder for the next update; false: one step
     * with the frame's delta.
     */
    private boolean bugFixed;
    private float accumulated;

    public abstract void step(float delta);

    public void update(float delta) {
        if (!bugFixed) {
            step(delta);
            return;
        }
        accumulated += delta;
        while (accumulated >= STEP) {
            step(STEP);
            accumulated -= STEP;
        }
    }

    public boolean isBugFixed() {
        return bugFixed;
    }

    public void setBugFixed(boolean bugFixed) {
        this.bugFixed = bugFixed;
    }
}
