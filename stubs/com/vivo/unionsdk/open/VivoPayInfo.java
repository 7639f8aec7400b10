/* Stand-in for the union SDK's pay info: the order's parameters with their signature (see VivoUnionSDK). */
package com.vivo.unionsdk.open;

import java.util.Map;

public class VivoPayInfo {
    private final Map<String, String> params;

    public VivoPayInfo(Map<String, String> params) {
        this.params = params;
    }

    public String get(String key) {
        return params.get(key);
    }
}
