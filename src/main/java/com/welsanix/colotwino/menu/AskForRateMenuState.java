/*
 * Asks the player to rate the game, showing a logo, a wrapped question and Yes, Later and No
 * buttons in a table on a 480 by 800 stretched stage. The constructor builds the widgets and
 * setupStage lays them out and wires them. One shared click listener tells the buttons apart by
 * the event's listener actor. On activation the table slides in from the right and the preferences
 * record that the question was asked. Any button or the back key leaves the state, and Later and
 * back also clear the stored rate-asked date.
 */
package com.welsanix.colotwino.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.welsanix.colotwino.application.State;
import com.welsanix.colotwino.menu.actor.Background;
import com.welsanix.colotwino.scene2d.DffLabel;
import com.welsanix.colotwino.scene2d.DffTextButton;
import com.welsanix.nebengine.application.BaseApplication;

public class AskForRateMenuState extends State {

    private final Stage stage = new Stage(new ScalingViewport(Scaling.stretch, 480, 800));
    /**
     * Created before the buttons exist; the listener reads the button fields only when a click
     * happens, and by then the constructor has set them.
     */
    private final ClickListener clickListener = createClickListener();
    private final Image logo;
    private Table table;
    private final DffLabel label;
    private final DffTextButton yesButton;
    private final DffTextButton laterButton;
    private final DffTextButton noButton;

    public AskForRateMenuState(BaseApplication application) {
        super(application);
        final Skin uiSkin = getAssetManager().getUiSkin();
        logo = new Image(getAssetManager().getAtlas().findRegion("menu_logo"));
        label = new DffLabel(
                "Do you like this game?\nWhat about spending a minute and rate it?\n",
                uiSkin.get("medium", Label.LabelStyle.class),
                getApplication().getShaders()
        );
        yesButton = new DffTextButton("Yes", uiSkin.get("default", DffTextButton.DffTextButtonStyle.class), getApplication().getShaders());
        laterButton = new DffTextButton("Later", uiSkin.get("default", DffTextButton.DffTextButtonStyle.class), getApplication().getShaders());
        noButton = new DffTextButton("No", uiSkin.get("default", DffTextButton.DffTextButtonStyle.class), getApplication().getShaders());

        setupStage();
    }

    public void setupStage() {
        label.setAlignment(Align.center);
        label.setWrap(true);
        logo.setPosition(140, 580);
        logo.setSize(200, 200);

        table = new Table();
        table.setBounds(0, 0, 480, 540);
        table.padLeft(8).padRight(8).padTop(8).padBottom(8);
        table.top().center();

        // Each row holds one widget. The label spans the full 480 width and wraps, and every
        // button gets a fixed 300 by 60 cell with 20 of padding below it.
        table.add(label).width(480).padBottom(20);
        table.row();
        table.add(yesButton).padBottom(20).width(300).height(60);
        table.row();
        table.add(laterButton).padBottom(20).width(300).height(60);
        table.row();
        // expandY gives this last row the table's spare height, and top keeps the button at the
        // top of that space, so the rows stay packed under the logo.
        table.add(noButton).padBottom(20).width(300).height(60).top().expandY();
        table.row();

        stage.addActor(new Background(getAssetManager()));
        stage.addActor(logo);
        stage.addActor(table);
        yesButton.addListener(clickListener);
        laterButton.addListener(clickListener);
        noButton.addListener(clickListener);
    }

    @Override
    public void activateState() {
        getApplication().addInputProcessor(stage);
        // Starting at x 480 puts the table just past the right edge of the 480-wide view, so the
        // 0.5 second pow5Out move slides it in to x 0.
        table.setX(480);
        table.addAction(Actions.moveTo(0f, 0f, 0.5f, Interpolation.pow5Out));
        getApplication().getPreferencesManager().setGsAsked(true);
    }

    @Override
    public boolean keyDown(int keycode) {
        if (keycode == Input.Keys.BACK) {
            // Back is handled like Later: the stored date is cleared before leaving, which No does
            // not do.
            getApplication().getPreferencesManager().forgetRateAskedDate();
            popState();
            return true;
        }
        return super.keyDown(keycode);
    }

    @Override
    public void updateState(float delta) {
        stage.act(delta);
    }

    @Override
    public void renderState(float interpolation) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.draw();
    }

    private ClickListener createClickListener() {
        return new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                final Actor listenerActor = event.getListenerActor();
                if (listenerActor == yesButton) {
                    getApplication().getNativeUi().openGooglePlay("com.welsanix.colotwino");
                }
                if (listenerActor == laterButton) {
                    getApplication().getPreferencesManager().forgetRateAskedDate();
                }
                // Runs for every button, so No only leaves the state, while Yes also opens the
                // store page and Later also clears the stored date.
                popState();
            }
        };
    }

    @Override
    public void beginPopState() {
        super.beginPopState();
        // Reverses the entry slide by moving the table back out to x 480 over 0.5 seconds with
        // pow5In.
        table.addAction(Actions.moveTo(480, 0f, 0.5f, Interpolation.pow5In));
    }

    @Override
    public void dispose() {
        stage.dispose();
    }

    @Override
    public void initializeState() {

    }
}
