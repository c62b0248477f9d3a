/*
 * Contact menu with a logo above four buttons (Twitter, Email, Rate game and Return), stacked in a
 * table on a 480 by 800 stretched stage. One shared click listener tells the buttons apart by the
 * event's listener actor. Each button plays the select sound and then hands off to the native UI
 * to follow, email or open the store page, while Return leaves the menu. Activation slides the
 * table in from the right, and both Return and the back key go through beginPopState, which slides
 * it back out.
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
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.welsanix.colotwino.application.State;
import com.welsanix.colotwino.menu.actor.Background;
import com.welsanix.colotwino.scene2d.DffTextButton;
import com.welsanix.nebengine.application.BaseApplication;

public class ContactMenuState extends State {

    private final Stage stage = new Stage(new ScalingViewport(Scaling.stretch, 480, 800));
    /**
     * Created before the buttons exist; the listener reads the button fields only at click time,
     * after the constructor has assigned them.
     */
    private final ClickListener clickListener = createClickListener();
    private final Image logo;
    private Table table;
    private final DffTextButton followButton;
    private final DffTextButton emailButton;
    private final DffTextButton rateButton;
    private final DffTextButton returnButton;

    public ContactMenuState(BaseApplication application) {
        super(application);
        final Skin uiSkin = getAssetManager().getUiSkin();
        logo = new Image(getAssetManager().getAtlas().findRegion("menu_logo"));
        // Skin.get with only a class looks up the style registered under the name default, so all
        // four buttons share one style.
        followButton = new DffTextButton("Twitter", uiSkin.get(DffTextButton.DffTextButtonStyle.class), getApplication().getShaders());
        emailButton = new DffTextButton("Email", uiSkin.get(DffTextButton.DffTextButtonStyle.class), getApplication().getShaders());
        rateButton = new DffTextButton("Rate game", uiSkin.get(DffTextButton.DffTextButtonStyle.class), getApplication().getShaders());
        returnButton = new DffTextButton("Return", uiSkin.get(DffTextButton.DffTextButtonStyle.class), getApplication().getShaders());

        setupStage();
    }

    public void setupStage() {
        logo.setPosition(140, 580);
        logo.setSize(180, 180);

        table = new Table();
        table.setBounds(0, 0, 480, 530);
        table.padLeft(8).padRight(8).padTop(8).padBottom(8);
        table.top().center();

        table.add(followButton).padBottom(12).width(300).height(60);
        table.row();
        table.add(emailButton).padBottom(12).width(300).height(60);
        table.row();
        table.add(rateButton).padBottom(12).width(300).height(60);
        table.row();
        // Only this last row expands vertically, taking the spare height of the 530-high table.
        // top keeps the button at the top of that space, so the earlier rows stay packed together.
        table.add(returnButton).width(300).height(60).top().expandY();
        table.row();

        stage.addActor(new Background(getAssetManager()));
        stage.addActor(logo);
        stage.addActor(table);
        followButton.addListener(clickListener);
        emailButton.addListener(clickListener);
        rateButton.addListener(clickListener);
        returnButton.addListener(clickListener);
    }

    @Override
    public void initializeState() {

    }

    @Override
    public void activateState() {
        getApplication().addInputProcessor(stage);
        // Moved to x 480, just past the right edge, before the 0.5 second pow5Out slide to x 0, so
        // the table enters from the right each time the state activates.
        table.setX(480);
        table.addAction(Actions.moveTo(0f, 0f, 0.5f, Interpolation.pow5Out));
    }

    @Override
    public boolean keyDown(int keycode) {
        if (keycode == Input.Keys.BACK) {
            // Takes the same exit path as Return, so the table slides out on the back key too.
            beginPopState();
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
                if (listenerActor == followButton) {
                    // Each branch plays the select sound before its action; a click that matches
                    // no button does nothing.
                    getApplication().getSoundsPlayer().addSelect();
                    getApplication().getNativeUi().followTwitter();
                }
                if (listenerActor == emailButton) {
                    getApplication().getSoundsPlayer().addSelect();
                    getApplication().getNativeUi().email("Colotwino");
                }
                if (listenerActor == rateButton) {
                    getApplication().getSoundsPlayer().addSelect();
                    getApplication().getNativeUi().openGooglePlay("com.welsanix.colotwino");
                }
                if (listenerActor == returnButton) {
                    getApplication().getSoundsPlayer().addSelect();
                    beginPopState();
                }
            }
        };
    }

    @Override
    public void beginPopState() {
        // Calls the base first and then queues the slide to x 480 over 0.5 seconds with pow5In,
        // the mirror of the entry slide.
        super.beginPopState();
        table.addAction(Actions.moveTo(480, 0f, 0.5f, Interpolation.pow5In));
    }

    @Override
    public void dispose() {
        stage.dispose();
    }
}
