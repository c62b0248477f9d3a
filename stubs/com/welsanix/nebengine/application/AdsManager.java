// Stand-in for the maker's engine layer (nebengine): shows and hides the banner of an AdsProvider.
package com.welsanix.nebengine.application;

import com.welsanix.nebengine.ads.AdsProvider;

public class AdsManager {

    private final AdsProvider ads;
    private boolean disabled;
    private boolean shown;

    public AdsManager(AdsProvider ads) {
        this.ads = ads;
    }

    public void setRefreshRate(float seconds) {
        ads.setRefreshRate(seconds);
    }

    /**
     * Hides the banner for good, as when ads are blocked.
     */
    public void disableAds() {
        hide();
        disabled = true;
    }

    public void show() {
        if (!shown) showForced();
    }

    /**
     * Shows the banner even when it counts as shown already, as after an interstitial covered it.
     */
    public void showForced() {
        if (disabled) return;
        shown = true;
        ads.showBanner();
    }

    public void hide() {
        shown = false;
        ads.hideBanner();
    }
}
