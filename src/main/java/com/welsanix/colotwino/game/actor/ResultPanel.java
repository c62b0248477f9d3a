/*
 * Shows a game-over panel: a large label above Restart and Exit buttons, laid out in a table
 * inside a 480x480 group placed at y=224. One click listener serves both buttons and forwards to
 * the shared GameState's restart or quitGame. gameOver resets the texts and slides the table in
 * from the right, while hide only clears visibility.
 */
package com.welsanix.colotwino.game.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.welsanix.colotwino.game.GameState;
import com.welsanix.colotwino.scene2d.DffLabel;
import com.welsanix.colotwino.scene2d.DffTextButton;
import com.welsanix.colotwino.shaders.Shaders;

public class ResultPanel extends Group {
    private final GameState gameState;
    private final Table table;
    private final ClickListener clickListener;

    private final DffLabel mainLabel;
    private final DffTextButton restartButton;
    private final DffTextButton exitButton;

    public ResultPanel(GameState gameState, Shaders shaders) {
        this.gameState = gameState;
        table = new Table();
        clickListener = createClickListener();
        setBounds(0.0f, 224.0f, 480.0f, 480.0f);

        Skin skin = gameState.getAssetManager().getUiSkin();
        mainLabel = new DffLabel("Game Over", skin.get("medium-dark-grey", Label.LabelStyle.class), shaders);
        restartButton = new DffTextButton("Restart", skin.get("default", DffTextButton.DffTextButtonStyle.class), shaders);
        exitButton = new DffTextButton("Exit", skin.get("default", DffTextButton.DffTextButtonStyle.class), shaders);

        setupActor();
    }

    private void setupActor() {
        mainLabel.setFontScale(2.0f);
        mainLabel.setAlignment(Align.center, Align.center);

        table.setBounds(0.0f, 0.0f, getWidth(), getHeight());
        table.top();

        // The label spans both button columns, and its 340 bottom padding pushes the button row
        // far below it. The button row takes 20+160+40 and 160+20, which is 400 in all and fits
        // inside the 480 width.
        table.add(mainLabel).height(60.0f).width(480.0f).padRight(0.0f).padBottom(340.0f).padTop(40.0f).colspan(2);
        table.row();
        table.add(restartButton).height(60.0f).width(160.0f).padLeft(20.0f).padRight(40.0f).padBottom(5.0f).padTop(30.0f);
        table.add(exitButton).height(60.0f).width(160.0f).padRight(20.0f).padBottom(5.0f).padTop(30.0f);
        table.row();

        restartButton.addListener(clickListener);
        exitButton.addListener(clickListener);
        addActor(table);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Resets the batch tint to opaque white so a colour left by earlier drawing does not tint
        // the children.
        batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        super.draw(batch, parentAlpha);
    }

    private ClickListener createClickListener() {
        return new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // getListenerActor is the button the listener was added to, so one instance can
                // tell the two buttons apart; any other actor is ignored.
                Actor actor = event.getListenerActor();
                if (actor == restartButton) {
                    gameState.restart();
                } else if (actor == exitButton) {
                    gameState.quitGame();
                }
            }
        };
    }

    public void hide() {
        setVisible(false);
    }

    private void show() {
        // Starts the table one full width off the right edge, then moves it back by 480 over 0.4 s
        // with a bounce, ending at x=0. Resetting x on every call lets the slide replay after
        // hide.
        table.setX(480.0f);
        table.addAction(Actions.moveBy(-480.0f, 0.0f, 0.4f, Interpolation.bounceOut));
        setVisible(true);
    }

    public void gameOver() {
        restartButton.setText("Restart");
        show();

        mainLabel.setText("Game Over");
    }
}
