/* Stand-in for the union SDK's real-name fill callback (see VivoUnionSDK). */
package com.vivo.unionsdk.open;

public interface FillRealNameCallback {
    void onRealNameStatus(int status);
}
