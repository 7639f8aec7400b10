/* Stand-in for the ad SDK's interstitial listener (see com.vivo.mobilead.AdStandIn). */
package com.vivo.mobilead.unified.interstitial;

import com.vivo.mobilead.unified.UnifiedAdListener;

public interface UnifiedVivoInterstitialAdListener extends UnifiedAdListener {
}
