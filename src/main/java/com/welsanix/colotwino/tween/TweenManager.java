/*
 * Holds one tween-engine manager and forwards starting, killing and per-frame updates to it, so
 * tweens and timelines started here advance only when update is called with the elapsed time.
 */
package com.welsanix.colotwino.tween;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

/**
 Wrapper for tween-engine's manager.
 */
public class TweenManager {

    private aurelienribon.tweenengine.TweenManager manager;

    public TweenManager() {

        manager = new aurelienribon.tweenengine.TweenManager();
    }

    public void start(Tween tween) {

        tween.start(manager);
    }

    public void start(Timeline timeline) {

        timeline.start(manager);
    }

    public void killTarget(final Object target) {

        manager.killTarget(target);
    }

    /**
     * Kills only the target's tweens of the given type, leaving its other tweens running.
     */
    public void killTarget(final Object target, final int tweenType) {

        manager.killTarget(target, tweenType);
    }

    public void killAll() {

        manager.killAll();
    }

    public void update(final float delta) {

        manager.update(delta);
    }
}
