// Stand-in for AdMob's consent form: no network; only the button that lets a user revoke consent.
package com.welsanix.nebengine.ads.admob.consent;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

public class AdmobConsent {

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Button revokerButton;
    private final Runnable showRevokerButton = new Runnable() {
        @Override
        public void run() {
            revokerButton.setVisibility(View.VISIBLE);
        }
    };

    public AdmobConsent(Activity activity, String publisherId) {
        this.activity = activity;
    }

    /**
     * Adds the revoker button hidden, at the bottom right of the layout.
     */
    public void addRevokerButton(RelativeLayout layout, int color) {
        revokerButton = new Button(activity);
        revokerButton.setText("Ads consent");
        revokerButton.setBackgroundColor(color);
        revokerButton.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layout.addView(revokerButton, params);
    }

    /**
     * The stand-in has no consent status to refresh.
     */
    public void update() {
    }

    public void showRevokerButton(int delayMs) {
        handler.removeCallbacks(showRevokerButton);
        handler.postDelayed(showRevokerButton, delayMs);
    }

    /**
     * Also drops a show that is still waiting for its delay.
     */
    public void hideRevokerButton() {
        handler.removeCallbacks(showRevokerButton);
        handler.post(new Runnable() {
            @Override
            public void run() {
                revokerButton.setVisibility(View.GONE);
            }
        });
    }
}
