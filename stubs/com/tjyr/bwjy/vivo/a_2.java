/*
 * Stand-in for a_2, an obfuscated class of the store build that is not in these sources. It
 * decodes nothing: c() tells whether a control number is set, and only a test's own call sets one.
 */
package com.tjyr.bwjy.vivo;

public class a_2 {
    private static Integer number;

    /** Test hook: the control number that b() gives; null for none. */
    public static void set(Integer value) {
        number = value;
    }

    public static boolean c() {
        return number != null;
    }

    public static String a(String key) {
        return key + "=" + number;
    }

    public static int b() {
        return number;
    }
}
