/* Stand-in for the union SDK's role info (see VivoUnionSDK). */
package com.vivo.unionsdk.open;

public class VivoRoleInfo {
    private final String text;

    public VivoRoleInfo(String roleId, String roleLevel, String roleName, String serverId, String serverName) {
        text = roleId + "/" + roleLevel + "/" + roleName + "/" + serverId + "/" + serverName;
    }

    @Override
    public String toString() {
        return text;
    }
}
