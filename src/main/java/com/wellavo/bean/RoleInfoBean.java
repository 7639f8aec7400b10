/*
 * Holds the player's role as fixed strings: balance, VIP, level, party, id, name and server.
 * VivoSign copies each field into the pay parameters under a key that matches the field name. A
 * null or empty value is left out of the signature.
 */
package com.wellavo.bean;

public class RoleInfoBean {
    private String balance;
    private String vip;
    private String level;
    private String party;
    private String roleId;
    private String roleName;
    private String serverName;

    public RoleInfoBean(String balance, String vip, String level, String party, String roleId,
                        String roleName, String serverName) {
        this.balance = balance;
        this.vip = vip;
        this.level = level;
        this.party = party;
        this.roleId = roleId;
        this.roleName = roleName;
        this.serverName = serverName;
    }

    public String getBalance() {
        return balance;
    }

    public String getVip() {
        return vip;
    }

    public String getLevel() {
        return level;
    }

    public String getParty() {
        return party;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerName() {
        return serverName;
    }
}
