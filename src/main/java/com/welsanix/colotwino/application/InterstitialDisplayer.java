/*
 * Gates interstitial ads. prepareInterstitial requests a load only when it is allowed, and
 * showInterstitial displays a loaded ad and freezes the game state. handleDisplaying, called each
 * frame, restores the game on dismissal or after a 5-second timeout. A preference flag stays set
 * while an ad is on screen, and finding it still set at init blocks interstitials for the session.
 */
package com.welsanix.colotwino.application;

import com.badlogic.gdx.Gdx;
import com.welsanix.nebengine.ads.InterstitialAdsProvider;

public class InterstitialDisplayer
{
	private long lastInterstitialDisplayedTime;
	private final Application application;
	private boolean blockedInThisSession;
	private final InterstitialAdsProvider interstitialAdsProvider;
	/**
	 * This is true from a load request until an ad is shown; prepareInterstitial skips while it is
	 * set, so loads are not repeated.
	 */
	private boolean canShowInterstitial;
	private boolean interstitialDisplayed;
	private float interstitialTimeout;
	
	public InterstitialDisplayer(Application application, InterstitialAdsProvider interstitialAdsProvider)
	{
		this.application = application;
		this.interstitialAdsProvider = interstitialAdsProvider;
		canShowInterstitial = false;
		lastInterstitialDisplayedTime = 0;
		blockedInThisSession = false;
		interstitialAdsProvider.disableBannerAutoShow();
	}
	
	public void init()
	{
		checkIfInterstitialDestroyedActivity();
	}
	
	public void prepareInterstitial()
	{
		if (blockedInThisSession) return;
		if (canShowInterstitial) return;
		if (!canPrepareNextInterstitial()) return;
		canShowInterstitial = true;
		interstitialAdsProvider.load();
	}
	
	private void checkIfInterstitialDestroyedActivity()
	{
		if (!application.getPreferencesManager().getInterstitialDisplayed()) return;
		application.getPreferencesManager().setInterstitialDisplayed(false);
		blockedInThisSession = true;
	}
	
	public boolean canShowInterstitial()
	{
		return canShowInterstitial && interstitialAdsProvider.isLoaded();
	}
	
	public boolean showInterstitial()
	{
		if (!canShowInterstitial) return false;
		if (interstitialAdsProvider.isLoaded())
		{
			interstitialAdsProvider.show();
			interstitialDisplayed = true;
			lastInterstitialDisplayedTime = System.currentTimeMillis() / 1000;
			interstitialTimeout = 5.0f;
			application.freezeState();
			canShowInterstitial = false;
			application.getPreferencesManager().setInterstitialDisplayed(true);
			return true;
		}
		else
		{
			return false;
		}
	}
	
	private boolean canPrepareNextInterstitial()
	{
		if (application.getPreferencesManager().getAdsBlocked()) return false;
		if (lastInterstitialDisplayedTime == 0) return true;
		long now = System.currentTimeMillis() / 1000;
		// Spacing is counted in whole seconds: after a show at 1000, preparing at 1180 is refused
		// and at 1181 is allowed.
		return now - lastInterstitialDisplayedTime > 180;
	}
	
	public void handleDisplaying()
	{
		if (!interstitialDisplayed) return;
		interstitialTimeout -= Gdx.graphics.getDeltaTime();
		// The timeout is measured in frame deltas, so if no dismissal is reported within 5 seconds
		// of frames, the game is restored anyway.
		if (interstitialAdsProvider.isDissmised() || interstitialTimeout < 0)
		{
			interstitialDisplayed = false;
			application.getAdsManager().showForced();
			application.unfreezeState();
			application.interstitialClosed();
			application.getPreferencesManager().setInterstitialDisplayed(false);
		}
	}
}
