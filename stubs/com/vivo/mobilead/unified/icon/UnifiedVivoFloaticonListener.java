/* Stand-in for the ad SDK's float-icon listener (see com.vivo.mobilead.AdStandIn). */
package com.vivo.mobilead.unified.icon;

import com.vivo.mobilead.unified.UnifiedAdListener;

public interface UnifiedVivoFloaticonListener extends UnifiedAdListener {
}
