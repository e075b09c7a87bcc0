// Stand-in for the Google Mobile Ads SDK class of the same name (not the real SDK),
// used because the real SDK can't be had here.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A banner view. Loading answers at once: a plain TextView reading "Ad" is shown as the
 * placeholder ad.
 */
public class AdView extends FrameLayout {

    private AdListener listener;
    private TextView placeholder;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Shows the placeholder, added only once. */
    public void loadAd(AdRequest request) {
        if (placeholder == null) {
            placeholder = new TextView(getContext());
            placeholder.setText("Ad");
            addView(placeholder);
        }
    }

    public void pause() {
    }

    public void resume() {
    }

    /** Removes the child views. */
    public void destroy() {
        removeAllViews();
        placeholder = null;
    }
}
