// Stand-in for the maker's engine layer (nebengine): the application root with its state stack.
package com.welsanix.nebengine.application;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.utils.Array;
import com.welsanix.nebengine.ads.AdsProvider;
import com.welsanix.nebengine.nativeui.NativeUi;

public abstract class BaseApplication implements ApplicationListener {

    private final NativeUi nativeUi;
    private final AdsManager adsManager;
    private final Array<BaseState> states = new Array<>();
    private final InputMultiplexer inputMultiplexer = new InputMultiplexer();
    private com.badlogic.gdx.Application application;
    private boolean frozen;
    private int clampedFrames;
    private float clampedFps;

    public BaseApplication(NativeUi nativeUi, AdsProvider ads) {
        this.nativeUi = nativeUi;
        this.adsManager = new AdsManager(ads);
    }

    public NativeUi getNativeUi() {
        return nativeUi;
    }

    public AdsManager getAdsManager() {
        return adsManager;
    }

    public void setApplication(com.badlogic.gdx.Application application) {
        this.application = application;
    }

    /**
     * The application set by setApplication, else the running libGDX one.
     */
    public com.badlogic.gdx.Application getApplication() {
        return application != null ? application : Gdx.app;
    }

    @Override
    public void create() {
        Gdx.input.setInputProcessor(inputMultiplexer);
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
    }

    /**
     * Initializes the new state, then makes it the active one.
     */
    public void pushState(BaseState state) {
        states.add(state);
        state.initializeState();
        activate(state);
    }

    public void replaceState(BaseState state) {
        states.pop().dispose();
        pushState(state);
    }

    /**
     * Disposes the top state and activates the one below; popping the last state quits.
     */
    public void popState() {
        states.pop().dispose();
        if (states.isEmpty()) {
            getApplication().exit();
        } else {
            activate(states.peek());
        }
    }

    private void activate(BaseState state) {
        // The state takes input first; activateState adds its stage behind it.
        inputMultiplexer.clear();
        inputMultiplexer.addProcessor(state);
        state.preActivateState();
        state.activateState();
    }

    public void addInputProcessor(InputProcessor processor) {
        inputMultiplexer.addProcessor(processor);
    }

    public void freezeState() {
        frozen = true;
    }

    public void unfreezeState() {
        frozen = false;
    }

    /**
     * For the next frames, no frame's delta is longer than 1/fps.
     */
    public void clampFpsForNextFrames(int frames, int fps) {
        clampedFrames = frames;
        clampedFps = fps;
    }

    public void postRunnable(Runnable runnable) {
        getApplication().postRunnable(runnable);
    }

    public void interstitialClosed() {
        if (!states.isEmpty()) states.peek().interstitialClosed();
    }

    @Override
    public void render() {
        float delta = Gdx.graphics.getDeltaTime();
        if (clampedFrames > 0) {
            clampedFrames--;
            delta = Math.min(delta, 1f / clampedFps);
        }
        if (states.isEmpty()) return;
        BaseState state = states.peek();
        if (!frozen) {
            state.updateState(delta);
            // A state replaced or popped during its update is not used after.
            if (states.isEmpty()) return;
            if (states.peek() == state) state.postUpdateState(delta);
            if (states.isEmpty()) return;
            state = states.peek();
        }
        state.renderState(delta);
        state.postRenderState(delta);
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
        if (!states.isEmpty()) states.peek().resumeState();
    }

    @Override
    public void dispose() {
        while (!states.isEmpty()) states.pop().dispose();
    }
}
