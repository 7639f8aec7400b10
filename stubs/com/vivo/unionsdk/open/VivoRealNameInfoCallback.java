/* Stand-in for the union SDK's real-name query callback (see VivoUnionSDK). */
package com.vivo.unionsdk.open;

public interface VivoRealNameInfoCallback {
    void onGetRealNameInfoSucc(boolean auth, int age);

    void onGetRealNameInfoFailed();
}
