/*
 * Builds the top bar of the game screen: a back button and a level label in a 480x70 group at
 * y=730. A click on the back button queues the select sound and opens a native Yes/No box, and
 * choosing Yes quits the game through GameState. Clicks are ignored while GameState reports a
 * state change in progress.
 */
package com.welsanix.colotwino.game.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.welsanix.colotwino.game.GameState;
import com.welsanix.colotwino.progress.ProgressManager;
import com.welsanix.colotwino.scene2d.DffLabel;
import com.welsanix.colotwino.scene2d.IconButton;
import com.welsanix.colotwino.shaders.Shaders;

public class TopPanel extends Group {
    private final GameState gameState;
    private final ProgressManager progressManager;
    private final ClickListener clickListener;

    private final IconButton backButton;
    private final DffLabel levelLabel;
    private final Image finishedImage;

    public TopPanel(GameState gameState, ProgressManager progressManager, Shaders shaders) {
        this.gameState = gameState;
        this.progressManager = progressManager;
        clickListener = createClickListener();
        setBounds(0.0f, 730.0f, 480.0f, 70.0f);

        Skin skin = gameState.getAssetManager().getUiSkin();
        backButton = new IconButton(new Image(skin.getRegion("icon-back")), skin);
        levelLabel = new DffLabel("", skin.get("medium", Label.LabelStyle.class), shaders);
        finishedImage = new Image(skin.getRegion("icon-finished"));

        setupActor();
    }

    private void setupActor() {
        backButton.setBounds(0.0f, 0.0f, 80.0f, 80.0f);
        addActor(backButton);
        // The label starts right after the 80-wide back button and takes the next 150 units.
        levelLabel.setBounds(80.0f, 0.0f, 150.0f, 80.0f);
        addActor(levelLabel);

        backButton.addListener(clickListener);
        // The combined flags align the text to the left edge while centring it vertically.
        levelLabel.setAlignment(Align.center | Align.left);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        // Restores an opaque white tint after the children draw, so later drawing is not left
        // tinted.
        batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
    }

    private ClickListener createClickListener() {
        return new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Actor actor = event.getListenerActor();
                // Drops clicks during a state change so the quit dialog cannot open
                // mid-transition.
                if (gameState.isChangingState()) {
                    return;
                }
                if (actor == backButton) {
                    // This only queues the sound flag; SoundsPlayer.play decides later whether
                    // anything is heard.
                    gameState.getApplication().getSoundsPlayer().addSelect();
                    handleQuitButton();
                }
            }
        };
    }

    private void handleQuitButton() {
        gameState.getApplication().getNativeUi().showQuestionBox(
                "Quit",
                "You sure you want to quit?",
                "Yes",
                "No",
                null,
                new com.welsanix.nebengine.nativeui.ClickListener() {
                    @Override
                    public void onClick() {
                        // quitGame is handed to postRunnable instead of being called inside the
                        // native callback, so it runs when the application processes its posted
                        // runnables.
                        gameState.getApplication().postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                gameState.quitGame();
                            }
                        });
                    }
                },
                null,
                null
        );
    }

    public void setLevel(int level) {
    }
}
