// Stand-in for the maker's engine layer (nebengine): what the game asks of the phone's own UI.
package com.welsanix.nebengine.nativeui;

public interface NativeUi {

    boolean isPackageInstalled(String packageName);

    void openGooglePlay(String packageName);

    void openGooglePlayMoreGames();

    void followTwitter();

    void email(String subject);

    /**
     * A null button text leaves that button out.
     */
    void showQuestionBox(String title, String message, String yes, String no, String neutral,
                         ClickListener yesListener, ClickListener noListener, ClickListener neutralListener);

    void hideLoadingTextView();

    void showAdConsentRevokeButton(int delayMs);

    void hideAdConsentRevokeButton();
}
