/* Stand-in for the union SDK's constants (see VivoUnionSDK). */
package com.vivo.unionsdk.open;

public class VivoConstants {
    public static class JumpType {
        public static final int FORUM = 1;
    }
}
