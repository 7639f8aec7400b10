/* Stand-in for the ad SDK's older error type (see com.vivo.mobilead.AdStandIn). */
package com.vivo.mobilead.model;

import com.vivo.ad.model.AdError;

public class VivoAdError extends AdError {
    public VivoAdError(int code, String msg) {
        super(code, msg);
    }
}
