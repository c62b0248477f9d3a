/*
 * Shows a Loading label with an animated run of dots over the background. It moves on to the main
 * menu after about three seconds of clamped time, or as soon as an interstitial can be shown. When
 * it leaves, it shows ads and limits the frame rate.
 */
package com.welsanix.colotwino.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.welsanix.colotwino.application.Application;
import com.welsanix.colotwino.application.State;
import com.welsanix.colotwino.menu.actor.Background;
import com.welsanix.colotwino.scene2d.DffLabel;

public class LoadingState extends State {

    private final Stage stage = new Stage(new ScalingViewport(Scaling.stretch, 480, 800));
    /**
     * Field initializers run after super(application) returns, so the asset manager and shaders
     * are already available here.
     */
    private final DffLabel label = new DffLabel(
            "Loading",
            getAssetManager().getUiSkin().get("medium", Label.LabelStyle.class),
            getApplication().getShaders()
    );

    private int framesToChangeDots;
    private float loadingLeft;
    private int dots;

    public LoadingState(Application application) {
        super(application);
        label.setAlignment(Align.left);
        label.setBounds(150, 400, 480, 30);
        stage.addActor(new Background(getAssetManager()));
        stage.addActor(label);
    }

    @Override
    public void activateState() {

    }

    @Override
    public void initializeState() {
        // 180 frames at 60 per second gives a 3 second countdown.
        loadingLeft = 180f / 60f;
        framesToChangeDots = 30;
    }

    @Override
    public void updateState(float delta) {
        // Caps a single step at 1/15 second, so a 0.5 second stall only takes about 0.067 seconds
        // off the countdown.
        delta = Math.min(delta, 1f / 15f);
        loadingLeft -= delta;
        if (loadingLeft < 0 || getApplication().getInterstitialDisplayer().canShowInterstitial()) {
            getApplication().getAdsManager().show();
            getApplication().clampFpsForNextFrames(30, 60);
            getApplication().replaceState(new MainMenuState(getApplication(), false));
        }
        // Counts update calls, not time. Every 30th call moves dots through 1, 2, 3 and back to 0,
        // giving "Loading ." up to "Loading ..." and then "Loading " with a trailing space.
        framesToChangeDots--;
        if (framesToChangeDots == 0) {
            dots++;
            if (dots == 4) {
                dots = 0;
            }
            label.setText("Loading " + getDots());
            framesToChangeDots = 30;
        }
    }

    @Override
    public void renderState(float interpolation) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.draw();
    }

    private String getDots() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < dots; i++) {
            stringBuilder.append(".");
        }
        return stringBuilder.toString();
    }

    @Override
    public void dispose() {
        stage.dispose();
    }
}
