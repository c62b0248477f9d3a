// Stand-in for the maker's engine layer (nebengine): the outcome of a game service sign-in.
package com.welsanix.nebengine.gs;

public interface SignListener {

    void onSuccess();

    void onFail();
}
