// Stand-in for the maker's engine layer (nebengine): the banner source that has no banner.
package com.welsanix.nebengine.ads;

public class NullAdsProvider implements AdsProvider {

    @Override
    public void setRefreshRate(float seconds) {
    }

    @Override
    public void showBanner() {
    }

    @Override
    public void hideBanner() {
    }
}
