// Stand-in for the maker's engine layer (nebengine): NativeUi done with Android's intents and views.
package com.welsanix.nebengine.nativeui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.welsanix.nebengine.ads.admob.consent.AdmobConsent;

public class AndroidNativeUi implements NativeUi {

    private final Activity activity;
    private final LoadingTextViewDisplayer loadingTextViewDisplayer;
    private final AdmobConsent admobConsent;

    public AndroidNativeUi(Activity activity, LoadingTextViewDisplayer loadingTextViewDisplayer, AdmobConsent admobConsent) {
        this.activity = activity;
        this.loadingTextViewDisplayer = loadingTextViewDisplayer;
        this.admobConsent = admobConsent;
    }

    @Override
    public boolean isPackageInstalled(String packageName) {
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void openGooglePlay(String packageName) {
        view("market://details?id=" + packageName);
    }

    @Override
    public void openGooglePlayMoreGames() {
        view("market://search?q=pub:Welsanix");
    }

    @Override
    public void followTwitter() {
        view("https://twitter.com/welsanix");
    }

    @Override
    public void email(String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        start(intent);
    }

    private void view(String uri) {
        start(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    private void start(final Intent intent) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public void showQuestionBox(final String title, final String message, final String yes, final String no, final String neutral,
                                final ClickListener yesListener, final ClickListener noListener, final ClickListener neutralListener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(message);
                if (yes != null) builder.setPositiveButton(yes, listener(yesListener));
                if (no != null) builder.setNegativeButton(no, listener(noListener));
                if (neutral != null) builder.setNeutralButton(neutral, listener(neutralListener));
                builder.show();
            }
        });
    }

    private DialogInterface.OnClickListener listener(final ClickListener clickListener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (clickListener != null) clickListener.onClick();
            }
        };
    }

    @Override
    public void hideLoadingTextView() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingTextViewDisplayer.hide();
            }
        });
    }

    @Override
    public void showAdConsentRevokeButton(int delayMs) {
        admobConsent.showRevokerButton(delayMs);
    }

    @Override
    public void hideAdConsentRevokeButton() {
        admobConsent.hideRevokerButton();
    }
}
