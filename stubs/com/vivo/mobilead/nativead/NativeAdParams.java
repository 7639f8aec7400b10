/*
 * Stand-in for the ad SDK's native ad parameters (see com.vivo.mobilead.AdStandIn). The stand-in
 * serves every position and size alike, so nothing given here is kept.
 */
package com.vivo.mobilead.nativead;

public class NativeAdParams {
    public static class Builder {
        public Builder(String positionId) {
        }

        public NativeAdParams build() {
            return new NativeAdParams();
        }
    }
}
