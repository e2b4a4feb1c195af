/* Stand-in for the ad SDK: no network, no ads; loads succeed at once and show nothing. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdScrollView extends View {
    /**
     * Draws nothing and ignores the manager, unlike the SDK's scrolling ad row.
     */
    public NativeAdScrollView(Context context, NativeAdsManager manager, NativeAdView.Type type) {
        super(context);
    }
}
