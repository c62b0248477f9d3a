// Stand-in for the maker's engine layer (nebengine): the "Loading..." text over the game view.
package com.welsanix.nebengine.nativeui;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class LoadingTextViewDisplayer {

    private final RelativeLayout layout;
    private final TextView textView;

    public LoadingTextViewDisplayer(RelativeLayout layout, Activity activity) {
        this.layout = layout;
        this.textView = new TextView(activity);
        textView.setText("Loading...");
    }

    public void addView() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(textView, params);
    }

    public void hide() {
        textView.setVisibility(View.GONE);
    }
}
