/*
 * Shows only the background and hands control to a new GameState as soon as it is updated.
 */
package com.welsanix.colotwino.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.welsanix.colotwino.application.Application;
import com.welsanix.colotwino.application.State;
import com.welsanix.colotwino.game.GameState;
import com.welsanix.colotwino.menu.actor.Background;

public class BeforeGameMenuState extends State {

    private final Stage stage = new Stage(new ScalingViewport(Scaling.stretch, 480, 800));

    private float timeLeft;

    public BeforeGameMenuState(Application application) {
        super(application);
        stage.addActor(new Background(getAssetManager()));
    }

    @Override
    public void activateState() {

    }

    @Override
    public void initializeState() {
        timeLeft = 0.1f;
        // Sends the referrer tracker each time the state is initialized.
        getApplication().getReferrerTracker().send();
    }

    @Override
    public void updateState(float delta) {
        // Runs on the first update whatever the delta, so the background is drawn at most until
        // then before GameState takes over.
        getApplication().replaceState(new GameState(getApplication()));
    }

    @Override
    public void renderState(float interpolation) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.draw();
    }

    @Override
    public void dispose() {
        stage.dispose();
    }
}
