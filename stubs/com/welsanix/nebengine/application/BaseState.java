// Stand-in for the maker's engine layer (nebengine): one screen of the application's state stack.
package com.welsanix.nebengine.application;

import com.badlogic.gdx.InputAdapter;

public abstract class BaseState extends InputAdapter {

    private final BaseApplication application;

    public BaseState(BaseApplication application) {
        this.application = application;
    }

    public BaseApplication getApplication() {
        return application;
    }

    public abstract void initializeState();

    public abstract void activateState();

    public abstract void updateState(float delta);

    public abstract void renderState(float delta);

    public abstract void dispose();

    public void preActivateState() {
    }

    public void postUpdateState(float delta) {
    }

    public void postRenderState(float delta) {
    }

    public void resumeState() {
    }

    public void interstitialClosed() {
    }

    public void pushState(BaseState state) {
        application.pushState(state);
    }

    public void replaceState(BaseState state) {
        application.replaceState(state);
    }

    public void popState() {
        application.popState();
    }
}
