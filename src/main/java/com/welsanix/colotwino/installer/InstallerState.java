/*
 * Full-screen scene2d prompt offering to install one of the two other games. The constructor
 * builds the stage and buttons. initializeState records the game as asked, and activateState takes
 * input and hides ads. Install opens the store and closes the screen when the app resumes. Later
 * and the back key call askLater and close it, while No only closes it. Every exit goes through
 * popState, which shows ads again.
 */
package com.welsanix.colotwino.installer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.welsanix.colotwino.application.Application;
import com.welsanix.colotwino.application.State;
import com.welsanix.colotwino.installer.actor.InstallerScreen;
import com.welsanix.colotwino.menu.actor.Background;
import com.welsanix.colotwino.scene2d.DffTextButton;

public class InstallerState extends State {

    private final InstallerScreen screen;
    private final Stage stage;
    private final Background background;
    private final DffTextButton installButton;
    private final DffTextButton askLaterButton;
    private final DffTextButton returnButton;
    private final ClickListener clickListener;
    /**
     * Raised only by the install button; resumeState reads it to close the screen once the store
     * is left, and initializeState resets it.
     */
    private boolean popOnResume;
    private final Installer.Game gameToInstall;
    /**
     * Only affects getEventName, which then adds the _bl suffix.
     */
    private boolean betweenLevels;

    public InstallerState(Application application, Installer.Game gameToInstall) {
        super(application);
        this.gameToInstall = gameToInstall;

        // All layout uses a virtual 480x800 space stretched to the window, so the aspect ratio can
        // be distorted.
        stage = new Stage(new ScalingViewport(Scaling.stretch, 480, 800));

        // One listener serves all three buttons. It tells them apart by comparing the clicked
        // actor with the fields, which are set before any click can happen.
        clickListener = createClickListener();

        background = new Background(getAssetManager());
        screen = new InstallerScreen(gameToInstall, getAssetManager(), getApplication().getShaders());

        Skin skin = getAssetManager().getUiSkin();

        // Created for both games, but added to the layout only for LinkyDots.
        returnButton = new DffTextButton("No", skin.get(DffTextButton.DffTextButtonStyle.class), getApplication().getShaders());
        installButton = new DffTextButton("Play !", skin.get(DffTextButton.DffTextButtonStyle.class), getApplication().getShaders());
        askLaterButton = new DffTextButton("Later", skin.get(DffTextButton.DffTextButtonStyle.class), getApplication().getShaders());

        // Must run after the buttons exist, since it lays them out and attaches the listener.
        setupStage();

    }

    @Override
    public void dispose() {
        stage.dispose();
    }

    public void setupStage() {
        Table rightMenu = new Table();
        rightMenu.padLeft(8).padRight(8).padTop(20).padBottom(8).center().top();

        // FillGrid gets only Install and Later. LinkyDots also gets a No button.
        if(gameToInstall == Installer.Game.FillGrid) {
            // The menu covers the lower 380 units of the 800-unit-high stage.
            rightMenu.setBounds(0, 0, 480, 380);
            rightMenu.add(installButton).padBottom(12).fillX().width(420).height(60);
            rightMenu.row();

            // expandY().top() on the last row takes the leftover height, so the rows pack at the
            // top of the menu.
            rightMenu.add(askLaterButton).expandY().top().fillX().width(420).height(60);
            rightMenu.row();
        } else {
            rightMenu.setBounds(0, 0, 480, 380);
            rightMenu.add(installButton).padBottom(12).fillX().width(420).height(60);
            rightMenu.row();

            rightMenu.add(askLaterButton).padBottom(12).fillX().width(420).height(60);
            rightMenu.row();

            rightMenu.add(returnButton).expandY().top().fillX().width(420).height(60);
            rightMenu.row();
        }

        // Actors draw in the order added: background, then the screen art, then the buttons on
        // top.
        stage.addActor(background);
        stage.addActor(screen);
        stage.addActor(rightMenu);

        returnButton.addListener(clickListener);
        installButton.addListener(clickListener);
        askLaterButton.addListener(clickListener);

    }

    @Override
    public void initializeState() {
        // The game is marked as asked as soon as the screen opens, whatever the player picks, so
        // its install button is hidden from then on.
        getApplication().getInstaller().askedForInstall(gameToInstall);
        popOnResume = false;
    }

    @Override
    public void activateState() {
        getApplication().addInputProcessor(stage);
        // Ads stay hidden until popState shows them again, so leaving without popState would leave
        // them hidden.
        getApplication().getAdsManager().hide();
    }

    @Override
    public boolean keyDown(int keycode) {
        // The back key acts like Later: it clears the ask date and then closes the screen.
        if(keycode == Input.Keys.BACK) {
            getApplication().getInstaller().askLater(gameToInstall);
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
    public void renderState(float delta) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.draw();
    }

    private ClickListener createClickListener() {
        return new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                // getListenerActor gives the button the listener was added to, not a child actor
                // inside it that was actually hit.
                Actor target = event.getListenerActor();


                // No closes the screen without calling askLater.
                if(target == returnButton) {
                    popState();
                }

                // Opens the store page for the selected game's package, and the screen stays open
                // until the app resumes.
                if(target == installButton) {
                    if(gameToInstall == Installer.Game.LinkyDots) {
                        getApplication().getNativeUi().openGooglePlay("com.welsanix.linkydots");
                    }
                    if(gameToInstall == Installer.Game.FillGrid) {
                        getApplication().getNativeUi().openGooglePlay("com.welsanix.fillgrid");
                    }
                    // Leave this screen once the user comes back from the store
                    popOnResume = true;
                }

                if(target == askLaterButton) {
                    getApplication().getInstaller().askLater(gameToInstall);
                    popState();
                }
            }
        };
    }

    private String getEventName() {
        String event = "";

        // For example, FillGrid shown between levels gives installer_fillgrid_bl, and an unmatched
        // game gives an empty name.
        if(gameToInstall == Installer.Game.LinkyDots) {
            event = "installer_linkydots";
        }

        if(gameToInstall == Installer.Game.FillGrid) {
            event = "installer_fillgrid";
        }

        if(betweenLevels) {
            event += "_bl";
        }

        return event;
    }

    @Override
    public void resumeState() {
        // Set by the install button, so returning from the store closes the screen.
        if(popOnResume) {
            popState();
        }
    }

    @Override
    public void popState() {
        // Ads are shown again before leaving, which balances the hide in activateState.
        getApplication().getAdsManager().show();
        super.popState();
    }

    public void setBetweenLevels(boolean betweenLevels) {
        this.betweenLevels = betweenLevels;
    }


}
