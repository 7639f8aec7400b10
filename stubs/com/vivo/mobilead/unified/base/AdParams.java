/*
 * Stand-in for the ad SDK's unified ad parameters (see com.vivo.mobilead.AdStandIn). The stand-in
 * serves every position and size alike, so nothing given here is kept.
 */
package com.vivo.mobilead.unified.base;

public class AdParams {
    public static class Builder {
        public Builder(String positionId) {
        }

        public Builder setRefreshIntervalSeconds(int seconds) {
            return this;
        }

        public Builder setVideoPolicy(int policy) {
            return this;
        }

        public Builder setNativeExpressWidth(int width) {
            return this;
        }

        public Builder setNativeExpressHegiht(int height) {
            return this;
        }

        public AdParams build() {
            return new AdParams();
        }
    }
}
