/*
 * Stand-in for the ad SDK's splash parameters (see com.vivo.mobilead.AdStandIn). Only the app
 * title is kept: the placeholder splash shows it.
 */
package com.vivo.mobilead.splash;

public class SplashAdParams {
    final String appTitle;

    private SplashAdParams(String appTitle) {
        this.appTitle = appTitle;
    }

    public static class Builder {
        private String appTitle = "";

        public Builder(String positionId) {
        }

        public Builder setFetchTimeout(int millis) {
            return this;
        }

        public Builder setAppTitle(String title) {
            appTitle = title;
            return this;
        }

        public Builder setAppDesc(String desc) {
            return this;
        }

        public Builder setSplashOrientation(int orientation) {
            return this;
        }

        public SplashAdParams build() {
            return new SplashAdParams(appTitle);
        }
    }
}
