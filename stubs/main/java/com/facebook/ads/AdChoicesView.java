// Stand-in for the Meta Audience Network SDK class of the same name (not the real SDK),
// used because the real SDK can't be had here.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

/** The AdChoices badge of a native ad. The stand-in is an empty layout. */
public class AdChoicesView extends LinearLayout {

    public AdChoicesView(Context context, NativeAd ad, boolean expandable) {
        super(context);
    }
}
