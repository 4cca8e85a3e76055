/*
 * Stand-in for the Google Mobile Ads SDK's AdView, which is served only as AARs that need the
 * Google Play services app of a device: a plain view that accepts loadAd and shows no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
