/*
 * Stand-in for the ad SDK's video ad parameters (see com.vivo.mobilead.AdStandIn). The stand-in
 * serves every position and size alike, so nothing given here is kept.
 */
package com.vivo.mobilead.video;

public class VideoAdParams {
    public static class Builder {
        public Builder(String positionId) {
        }

        public VideoAdParams build() {
            return new VideoAdParams();
        }
    }
}
