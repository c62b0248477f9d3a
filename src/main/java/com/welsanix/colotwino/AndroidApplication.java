/*
 * Hosts the game as an Android activity. It builds a full-screen RelativeLayout holding the libGDX
 * game view, an ad-consent revoker button and a loading text view. It wires the game service, the
 * consent handler and the ad providers into the shared Application object. onCreate must create
 * the consent handler, the ad providers and the loading displayer before addGameView, because that
 * method passes them on. Later lifecycle calls mostly defer to the base class, except that each
 * pause asks the referrer tracker to send and activity results go on to the game service helper.
 */
package com.welsanix.colotwino;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.welsanix.colotwino.application.Application;
import com.welsanix.colotwino.gameservice.AndroidGameService;
import com.welsanix.nebengine.ads.AdVisibilityListener;
import com.welsanix.nebengine.ads.NullAdsProvider;
import com.welsanix.nebengine.ads.admob.AdmobInterstitialAdsProvider;
import com.welsanix.nebengine.ads.admob.consent.AdmobConsent;
import com.welsanix.nebengine.nativeui.AndroidNativeUi;
import com.welsanix.nebengine.nativeui.LoadingTextViewDisplayer;

public class AndroidApplication extends com.badlogic.gdx.backends.android.AndroidApplication implements AdVisibilityListener
{
	private NullAdsProvider ads;
	private AdmobInterstitialAdsProvider interstitialAds;
	private AndroidGameService gameService;
	private LoadingTextViewDisplayer loadingTextViewDisplayer;
	private ReferrerTracker referrerTracker;
	private AdmobConsent admobConsent;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{		
        // Window features must be requested before any content is set, so this runs ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);

		gameService = new AndroidGameService(this);
		admobConsent = new AdmobConsent(this, "pub-0000000000000000");
		// A NullAdsProvider serves as the game's banner provider and is also handed to the
		// interstitial provider as its last argument.
		ads = new NullAdsProvider();
		interstitialAds = new AdmobInterstitialAdsProvider(this, admobConsent, "ca-app-pub-0000000000000000/0000000000", ads);

        RelativeLayout layout = createLayout();
        // This must be created before addGameView, which reads this field to build
        // AndroidNativeUi; reversing the order would pass null.
        loadingTextViewDisplayer = new LoadingTextViewDisplayer(layout, this);
        
        // RelativeLayout draws children in the order they are added, so the revoker button and the
        // loading text end up above the game view.
        addGameView(layout);
        addAdsView(layout);
        // The revoker button gets an opaque light gray (220, 220, 220).
        admobConsent.addRevokerButton(layout, Color.argb(255, 220, 220, 220));
        
        loadingTextViewDisplayer.addView();
        
		setContentView(layout);
        
		// This is called last, once the layout holding the revoker button has become the content
		// view.
		admobConsent.update();
	}
	
	private RelativeLayout createLayout()
	{
		RelativeLayout layout = new RelativeLayout(this);
        
        // The full-screen flag is set and the force-not-fullscreen flag is cleared, so the game
        // covers the whole window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        
        return layout;
	}
	
	private void addGameView(RelativeLayout layout)
	{
		AndroidNativeUi androidNativeUi = new AndroidNativeUi(this, loadingTextViewDisplayer, admobConsent);
		referrerTracker = new ReferrerTracker(this);
		
		Application application = new Application(androidNativeUi, ads, interstitialAds, gameService, referrerTracker);
		application.setApplication(this);
		application.getAdsManager().setRefreshRate(60.0f);
		
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		View gameView = initializeForView(application, cfg);
		layout.addView(gameView);
	}
	
	private void addAdsView(RelativeLayout layout)
	{		
		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		// This runs on every pause, and the tracker's own flag turns repeats into no-ops once a
		// referrer has been handled.
		referrerTracker.send();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}
	
	@Override
	protected void onActivityResult(int request, int response, Intent data)
	{
		super.onActivityResult(request, response, data);
		// Results are forwarded so the game service helper sees replies from activities it
		// started.
		gameService.getGameHelper().onActivityResult(request, response, data);
	}

	@Override
	public void onAdShow()
	{

	}

	@Override
	public void onAdHide()
	{

	}
}
