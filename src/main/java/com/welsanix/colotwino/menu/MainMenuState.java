/*
 * Builds the main menu as a scene2d stage on a stretched 480×800 virtual viewport, holding a
 * background that takes no touches, a logo and a column of six text buttons. One click listener is
 * shared by all buttons and picks an action by comparing the listener actor against each button
 * field. initializeState can slide the table in and starts the game service, signing in when an
 * earlier manual sign-in was stored. Leaving for another state slides the table, and on request
 * the logo, left by one viewport width; activateState checks for negative x to bring them back.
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
import com.welsanix.nebengine.gs.SignListener;

public class MainMenuState extends State {

	private final boolean slide;
	private final Stage stage;
	private final ClickListener clickListener;

	private final Image logo;
	private final DffTextButton playGameButton;
	private final DffTextButton moreGamesButton;
	private final DffTextButton leaderboardsButton;
	private final DffTextButton achievementsButton;
	private final DffTextButton contactButton;
	private final DffTextButton exitGameButton;

	private Table table;


	public MainMenuState(BaseApplication baseApplication, boolean slide) {
		super(baseApplication);
		this.slide = slide;

		// 800*0.6f is 480, so the world is 480 wide and 800 tall; Scaling.stretch fills the screen
		// whatever its aspect ratio, and every position below is in these units.
		stage = new Stage(new ScalingViewport(Scaling.stretch, 800*0.6f, 800));
		// Creating the listener before the buttons exist is fine, because it reads the button
		// fields only when a click arrives.
		clickListener = createClickListener();
		Skin uiSkin = getAssetManager().getUiSkin();

		logo = new Image(getAssetManager().getAtlas().findRegion("menu_logo"));
		playGameButton = new DffTextButton("Play", uiSkin.get(DffTextButton.DffTextButtonStyle.class), getApplication().getShaders());
		moreGamesButton = new DffTextButton("More Games", uiSkin.get(DffTextButton.DffTextButtonStyle.class), getApplication().getShaders());
		leaderboardsButton = new DffTextButton("Leaderboards", uiSkin.get(DffTextButton.DffTextButtonStyle.class), getApplication().getShaders());
		achievementsButton = new DffTextButton("Achievements", uiSkin.get(DffTextButton.DffTextButtonStyle.class), getApplication().getShaders());
		contactButton = new DffTextButton("Contact", uiSkin.get(DffTextButton.DffTextButtonStyle.class), getApplication().getShaders());
		exitGameButton = new DffTextButton("Exit", uiSkin.get(DffTextButton.DffTextButtonStyle.class), getApplication().getShaders());

		setupStage();
	}

	private void setupStage()
	{
		// With a size of 180 the logo spans y 580 to 760, leaving 40 units above it.
		logo.setPosition(140, 800-220);
		logo.setSize(180, 180);

		table = new Table();
		// The table fills the full width but stops at y 580, where the logo begins, so the buttons
		// sit below the logo.
		table.setBounds(0, 0, 800*0.6f, 800-220);

		table.padLeft(8).padRight(8).padTop(8).padBottom(8).top().center();
		table.add(playGameButton).padBottom(12).width(300).height(60);
		table.row();
		table.add(leaderboardsButton).padBottom(12).width(300).height(60);
		table.row();
		table.add(achievementsButton).padBottom(12).width(300).height(60);
		table.row();
		table.add(moreGamesButton).padBottom(12).width(300).height(60);
		table.row();
		table.add(contactButton).padBottom(12).width(300).height(60);
		table.row();
		// The last row has no bottom padding, and expandY hands it the leftover height; top()
		// keeps the button at the top of that tall cell, so the column stays packed under the
		// logo.
		table.add(exitGameButton).width(300).height(60).top().expandY();
		table.row();

		// Actors draw in the order they are added, so the background goes first to sit behind the
		// logo and the table.
		stage.addActor(new Background(getAssetManager()));
		stage.addActor(logo);
		stage.addActor(table);
		playGameButton.addListener(clickListener);
		leaderboardsButton.addListener(clickListener);
		achievementsButton.addListener(clickListener);
		moreGamesButton.addListener(clickListener);
		contactButton.addListener(clickListener);
		exitGameButton.addListener(clickListener);
	}

	@Override
	public void initializeState() {
		if (slide) {
			// The table starts at x 480, just past the right edge, and eases to 0 over half a
			// second.
			table.setX(800*0.6f);
			table.addAction(Actions.moveTo(0, 0, .5f, Interpolation.pow5Out));
		}

		getApplication().getNativeUi().hideLoadingTextView();

		// The flag is set at the end of a successful manual sign-in in manualSignIn. Both
		// callbacks are empty, so the result of this automatic sign-in changes nothing here.
		if (getApplication().getPreferencesManager().isGsSigned()) {
			getApplication().getGameService().startAndSignIn(new SignListener() {
				@Override
				public void onSuccess() {}

				@Override
				public void onFail() {}
			});
		} else {
			getApplication().getGameService().start();
		}

		getApplication().getSoundsPlayer().playSilent();
	}

	@Override
	public void activateState() {
		getApplication().addInputProcessor(stage);
		// x is negative only after the three-argument moveToNextState moved the table to -480, so
		// this undoes that exit slide when the menu becomes active again.
		if (table.getX() < 0) {
			table.addAction(Actions.moveTo(0, 0, .5f, Interpolation.pow5Out));
		}

		// The logo is moved left only when moveLogo was true, for example from 140 to -340; adding
		// 480 brings it back to 140.
		if (logo.getX() < 0) {
			logo.addAction(Actions.moveTo(logo.getX()+800*0.6f, logo.getY(), .5f, Interpolation.pow5Out));
		}

		getApplication().getNativeUi().showAdConsentRevokeButton(500);
	}


	@Override
	public boolean keyDown(int keycode)
	{
		// Back is ignored while a transition runs; otherwise the menu is popped and the key is
		// consumed so it does not reach super.keyDown.
		if (keycode == Input.Keys.BACK && !isChangingState()) {
			popState();
			return true;
		} else {
			return super.keyDown(keycode);
		}
	}

	@Override
	public void updateState(float deltaTime)
	{
		stage.act(deltaTime);
	}

	@Override
	public void renderState(float deltaTime)
	{
		// The color buffer is cleared every frame, before the stage draws.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.draw();
	}

	@Override
	public void dispose() {
		// Stage.dispose also frees the SpriteBatch the stage created for itself.
		stage.dispose();
	}

	private ClickListener createClickListener()
	{
		return new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The listener actor is the button the shared listener is attached to, which tells
				// the six buttons apart.
				Actor listenerActor = event.getListenerActor();

				// Clicks during a transition are dropped, so repeated taps while the table slides
				// cannot start a second state change.
				if (isChangingState()) {
					return;
				}

				if (listenerActor == playGameButton) {
					getApplication().getSoundsPlayer().addSelect();
					// Play passes moveLogo true, so the logo slides out too; Contact passes false,
					// so the logo stays in place.
					moveToNextState(new BeforeGameMenuState(getApplication()), false, true);
				}

				if (listenerActor == leaderboardsButton) {
					onLeaderboardsClick();
				}

				if (listenerActor == achievementsButton) {
					onAchievementsClick();
				}


				if (listenerActor == moreGamesButton) {
					getApplication().getSoundsPlayer().addSelect();
					getApplication().getNativeUi().openGooglePlayMoreGames();
				}

				if (listenerActor == contactButton) {
					getApplication().getSoundsPlayer().addSelect();
					moveToNextState(new ContactMenuState(getApplication()), false, false);
				}

				if (listenerActor == exitGameButton) {
					// Exit pops the state directly and, unlike the other navigation buttons, plays
					// no select sound.
					popState();
				}
			}
		};
	}

	@Override
	public void moveToNextState(State nextState, boolean replace) {
		// The three-argument overload calls this method, so every exit also hides the consent
		// button and clamps the frame rate.
		super.moveToNextState(nextState, replace);
		getApplication().getNativeUi().hideAdConsentRevokeButton();
		getApplication().clampFpsForNextFrames(120, 60);
	}


	/**
	 * Tables always slide left; the logo follows only when moveLogo is true, which decides whether
	 * activateState moves it back.
	 */
	public void moveToNextState(State nextState, boolean replace, boolean moveLogo) {
		moveToNextState(nextState, replace);
		// Moving to -480 puts the table fully past the left edge, and pow5In speeds it up as it
		// leaves.
		table.addAction(Actions.moveTo(-800*0.6f, 0, .5f, Interpolation.pow5In));
		if (moveLogo) {
			logo.addAction(Actions.moveTo(logo.getX()-800*0.6f, logo.getY(), .5f, Interpolation.pow5In));
		}
	}


	private void onLeaderboardsClick()
	{
		// If already signed in, the leaderboard opens at once; otherwise a sign-in starts with the
		// flag that opens it on success.
		if (getApplication().getGameService().isSigned()) {
			showLeaderboard();
		} else {
			manualSignIn(true, false);
		}
	}

	private void onAchievementsClick()
	{
		if (getApplication().getGameService().isSigned()) {
			showAchievements();
		} else {
			manualSignIn(false, true);
		}
	}

	private void manualSignIn(final boolean showLeaderboard, final boolean showAchievements)
	{
		// While a sign-in is already running, a second tap returns at once instead of starting
		// another.
		if (getApplication().getGameService().isSigningIn()) {
			return;
		}
		getApplication().getGameService().signIn(new SignListener() {
			@Override
			public void onSuccess() {
				// Storing the flag makes the next initializeState sign in automatically.
				getApplication().getPreferencesManager().setGsSigned(true);
				if (showLeaderboard) {
					showLeaderboard();
				}

				if (showAchievements) {
					showAchievements();
				}
				// After the requested screen opens, the game service submitter is called with both
				// arguments true.
				getApplication().getGameServiceSubmitter().submit(true, true);
			}

			@Override
			public void onFail() {}
		});
	}

	private void showLeaderboard()
	{
		getApplication().getGameService().showLeaderboards();
	}

	private void showAchievements()
	{
		getApplication().getGameService().showAchievements();
	}

	@Override
	public void popState() {
		super.popState();
	}

}
