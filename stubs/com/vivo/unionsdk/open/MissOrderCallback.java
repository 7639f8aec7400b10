/* Stand-in for the union SDK's missed-order query callback (see VivoUnionSDK). */
package com.vivo.unionsdk.open;

import java.util.List;

public interface MissOrderCallback {
    void onMissOrders(List<OrderResultInfo> orders);
}
