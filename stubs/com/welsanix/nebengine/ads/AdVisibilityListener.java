// Stand-in for the maker's engine layer (nebengine): told when a full-screen ad covers the game.
package com.welsanix.nebengine.ads;

public interface AdVisibilityListener {

    void onAdShow();

    void onAdHide();
}
