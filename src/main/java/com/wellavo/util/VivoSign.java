/*
 * createPayInfo copies thirteen order and role fields plus the user id into a TreeMap. It signs
 * that map and adds the result as vivoSignature, then wraps everything in VivoPayInfo. The TreeMap
 * keeps its keys in natural string order, which is the order sign joins them in. The signature key
 * goes in after signing, so it is never part of its own input.
 */
package com.wellavo.util;

import com.vivo.unionsdk.open.VivoPayInfo;
import com.wellavo.bean.OrderBean;
import com.wellavo.bean.RoleInfoBean;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds the SDK's pay info from an order and signs it: the MD5 of its non-empty fields as
 * "key=value" joined by "&" in key order.
 */
public class VivoSign {

    public static VivoPayInfo createPayInfo(String uid, OrderBean order) {
        RoleInfoBean role = order.getRoleInfoBean();
        TreeMap<String, String> params = new TreeMap<>();
        params.put("cpOrderNumber", order.getCpOrderNumber());
        params.put("extInfo", order.getExtInfo());
        params.put("notifyUrl", order.getNotifyUrl());
        params.put("orderAmount", order.getOrderAmount());
        params.put("productName", order.getProductName());
        params.put("productDesc", order.getProductDesc());
        params.put("balance", role.getBalance());
        params.put("vip", role.getVip());
        params.put("level", role.getLevel());
        params.put("party", role.getParty());
        params.put("roleId", role.getRoleId());
        params.put("roleName", role.getRoleName());
        params.put("serverName", role.getServerName());
        params.put("extUid", uid);
        params.put("vivoSignature", sign(params));
        return new VivoPayInfo(params);
    }

    /**
     * Example: {a=1, b=, c=3} is joined as "a=1&c=3". A null or empty value drops its key too, and
     * the "&" goes only between kept pairs.
     */
    private static String sign(TreeMap<String, String> params) {
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null && !entry.getValue().isEmpty()) {
                content.append(content.length() > 0 ? "&" : "").append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(content.toString().getBytes(StandardCharsets.UTF_8));
            // BigInteger with signum 1 reads the 16 digest bytes as a positive number, and %032x
            // pads with leading zeros, giving 32 lowercase hex characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this only turns the checked exception into
            // an unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
