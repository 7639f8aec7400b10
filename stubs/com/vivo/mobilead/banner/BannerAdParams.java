/*
 * Stand-in for the ad SDK's banner ad parameters (see com.vivo.mobilead.AdStandIn). The stand-in
 * serves every position and size alike, so nothing given here is kept.
 */
package com.vivo.mobilead.banner;

public class BannerAdParams {
    public static class Builder {
        public Builder(String positionId) {
        }

        public Builder setRefreshIntervalSeconds(int seconds) {
            return this;
        }

        public BannerAdParams build() {
            return new BannerAdParams();
        }
    }
}
