// Stand-in for AdMob's interstitials: no network; load() readies one stand-in ad, show() uses it up.
package com.welsanix.nebengine.ads.admob;

import android.app.Activity;

import com.welsanix.nebengine.ads.AdVisibilityListener;
import com.welsanix.nebengine.ads.AdsProvider;
import com.welsanix.nebengine.ads.InterstitialAdsProvider;
import com.welsanix.nebengine.ads.admob.consent.AdmobConsent;

public class AdmobInterstitialAdsProvider implements InterstitialAdsProvider {

    private final Activity activity;
    private final AdsProvider banner;
    private boolean bannerAutoShow = true;
    private boolean loaded;
    private boolean dismissed;

    public AdmobInterstitialAdsProvider(Activity activity, AdmobConsent admobConsent, String adUnitId, AdsProvider banner) {
        this.activity = activity;
        this.banner = banner;
    }

    @Override
    public void disableBannerAutoShow() {
        bannerAutoShow = false;
    }

    @Override
    public void load() {
        // The ad is ready as soon as load returns. Real AdMob loading is asynchronous, so isLoaded
        // can still be false right after load.
        loaded = true;
        dismissed = false;
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    /**
     * The stand-in ad is closed as soon as it is shown.
     */
    @Override
    public void show() {
        if (!loaded) return;
        loaded = false;
        banner.hideBanner();
        if (activity instanceof AdVisibilityListener) {
            ((AdVisibilityListener) activity).onAdShow();
            ((AdVisibilityListener) activity).onAdHide();
        }
        dismissed = true;
        if (bannerAutoShow) banner.showBanner();
    }

    @Override
    public boolean isDissmised() {
        return dismissed;
    }
}
