/*
 * The central game object. The constructor sets up the parts that need only the injected services,
 * and create() builds the rest in dependency order before pushing the first screen. Each frame,
 * render handles interstitial display first, then the base rendering, then the sounds player.
 * States reach the managers through the getters, and every field assigned in create() returns null
 * until create() has run. dispose clears the loaded assets.
 */
package com.welsanix.colotwino.application;

import com.welsanix.colotwino.assets.AssetManager;
import com.welsanix.colotwino.game.soundsplayer.SoundsPlayer;
import com.welsanix.colotwino.gameservices.GameServiceSubmitter;
import com.welsanix.colotwino.installer.Installer;
import com.welsanix.colotwino.menu.AskForGameServiceMenuState;
import com.welsanix.colotwino.menu.MainMenuState;
import com.welsanix.colotwino.preferences.PreferencesManager;
import com.welsanix.colotwino.progress.ProgressManager;
import com.welsanix.colotwino.rateasker.RateAsker;
import com.welsanix.colotwino.shaders.Shaders;
import com.welsanix.colotwino.tween.TweenManager;
import com.welsanix.colotwino.tween.TweenRegisterer;
import com.welsanix.nebengine.ads.AdsProvider;
import com.welsanix.nebengine.ads.InterstitialAdsProvider;
import com.welsanix.nebengine.application.BaseApplication;
import com.welsanix.nebengine.gs.GameService;
import com.welsanix.nebengine.nativeui.NativeUi;

public class Application extends BaseApplication
{
	private AssetManager assetManager;
	private PreferencesManager preferencesManager;
	private final InterstitialDisplayer interstitialDisplayer;
	private ProgressManager progressManager;
	private RateAsker rateAsker;
	private SoundsPlayer soundsPlayer;
	private final TweenManager tweenManager;
	private final GameService gameService;
	private final Installer installer;
	private Shaders shaders;
	private GameServiceSubmitter gameServiceSubmitter;
	private final ReferrerTracker referrerTracker;
	
	public Application(NativeUi nativeUi, AdsProvider ads, InterstitialAdsProvider interstitialAdsProvider, GameService gameService, ReferrerTracker referrerTracker)
	{
		super(nativeUi, ads);
		this.referrerTracker = referrerTracker;
		interstitialDisplayer = new InterstitialDisplayer(this, interstitialAdsProvider);
		installer = new Installer(this);
		tweenManager = new TweenManager();
		this.gameService = gameService;
	}

	@Override
	public void create()
	{
		super.create();
		// Preferences must exist before interstitialDisplayer.init and prepareInterstitial,
		// because both read them through this object.
		preferencesManager = new PreferencesManager();
		progressManager = new ProgressManager();
		// The submitter needs progressManager, which is created on the previous line.
		gameServiceSubmitter = new GameServiceSubmitter(gameService, progressManager);
		rateAsker = new RateAsker(this);
		shaders = new Shaders(getApplication());
		interstitialDisplayer.init();
		interstitialDisplayer.prepareInterstitial();
		preferencesManager.rememberFirstRunDate();
		// The run is counted before the check below, so the very first launch sees a count of 1.
		preferencesManager.increaseTimesRun();
		if (preferencesManager.getAdsBlocked()) getAdsManager().disableAds();
		assetManager = new AssetManager();
		assetManager.init();
		shaders.loadAndCompile();
		// The sounds player is built after assetManager.init, so it receives an initialized
		// manager.
		soundsPlayer = new SoundsPlayer(assetManager);
		TweenRegisterer.registerAccessors();
		// The first run goes to the game service prompt, and every later run opens the main menu
		// directly.
		if (preferencesManager.getTimesRun() == 1)
		{
			pushState(new AskForGameServiceMenuState(this));
		}
		else
		{
			pushState(new MainMenuState(this, false));
		}

		installer.check();
	}

	@Override
	public void dispose()
	{
		super.dispose();
		assetManager.clear();
	}

	public PreferencesManager getPreferencesManager()
	{
		return preferencesManager;
	}

	public ProgressManager getProgressManager()
	{
		return progressManager;
	}

	public RateAsker getRateAsker()
	{
		return rateAsker;
	}

	public SoundsPlayer getSoundsPlayer()
	{
		return soundsPlayer;
	}

	public AssetManager getAssetManager()
	{
		return assetManager;
	}
	
	public InterstitialDisplayer getInterstitialDisplayer()
	{
		return interstitialDisplayer;
	}

	public TweenManager getTweenManager()
	{
		return tweenManager;
	}
	
	public GameService getGameService()
	{
		return gameService;
	}

	@Override
	public void resume()
	{
		super.resume();
		assetManager.finishLoading();
	}

	@Override
	public void render()
	{
		// Interstitial handling runs before the base render, so a closed interstitial unfreezes
		// the state before this frame's states are drawn.
		interstitialDisplayer.handleDisplaying();
		super.render();
		soundsPlayer.play();
	}

	public Installer getInstaller()
	{
		return installer;
	}

	public Shaders getShaders()
	{
		return shaders;
	}
	
	public GameServiceSubmitter getGameServiceSubmitter()
	{
		return gameServiceSubmitter;
	}

	public ReferrerTracker getReferrerTracker()
	{
		return referrerTracker;
	}
}
