// Stand-in for the maker's engine layer (nebengine): a full-screen ad source.
package com.welsanix.nebengine.ads;

public interface InterstitialAdsProvider {

    /**
     * After this, closing an interstitial leaves the banner for the game to show again.
     */
    void disableBannerAutoShow();

    void load();

    boolean isLoaded();

    void show();

    boolean isDissmised();
}
