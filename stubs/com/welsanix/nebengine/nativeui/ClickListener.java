// Stand-in for the maker's engine layer (nebengine): a native dialog button's listener.
package com.welsanix.nebengine.nativeui;

public interface ClickListener {

    void onClick();
}
