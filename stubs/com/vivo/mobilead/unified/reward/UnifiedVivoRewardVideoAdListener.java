/* Stand-in for the ad SDK's reward-video listener (see com.vivo.mobilead.AdStandIn). */
package com.vivo.mobilead.unified.reward;

import com.vivo.mobilead.unified.UnifiedAdListener;

public interface UnifiedVivoRewardVideoAdListener extends UnifiedAdListener {
}
