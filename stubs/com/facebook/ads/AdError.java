/* Stand-in for the ad SDK: no network, no ads; loads succeed at once and show nothing. */
package com.facebook.ads;

/**
 * Has no error code or message, unlike the SDK's AdError.
 */
public class AdError {
}
