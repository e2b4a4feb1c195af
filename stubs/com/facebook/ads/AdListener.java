/* Stand-in for the ad SDK: no network, no ads; loads succeed at once and show nothing. */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}
