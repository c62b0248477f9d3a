// Stand-in for the maker's engine layer (nebengine): a banner ad source.
package com.welsanix.nebengine.ads;

public interface AdsProvider {

    void setRefreshRate(float seconds);

    void showBanner();

    void hideBanner();
}
