/*
 * Stand-in for the ad SDK's banner view, which no registry serves. There is no ad service here:
 * loadAd answers at once through the listener that no ad loaded, so the banner stays hidden.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private static final int ERROR_CODE_NO_FILL = 3;

    private AdListener mAdListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        if (mAdListener != null) {
            // Fails synchronously here; the real SDK reports its result later, after a network
            // request.
            mAdListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
        }
    }
}
