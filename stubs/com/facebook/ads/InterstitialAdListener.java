/* Stand-in for the ad SDK: no network, no ads; loads succeed at once and show nothing. */
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
