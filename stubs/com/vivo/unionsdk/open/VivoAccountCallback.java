/* Stand-in for the union SDK's account callback (see VivoUnionSDK). */
package com.vivo.unionsdk.open;

public interface VivoAccountCallback {
    void onVivoAccountLogin(String openId, String userName, String token);

    void onVivoAccountLoginCancel();

    void onVivoAccountLogout(int code);
}
