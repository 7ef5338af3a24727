/*
 * Exposes one permission name string as a compile-time constant.
 */
package com.jallerex.jinlipin;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.jallerex.jinlipin.permission.JPUSH_MESSAGE";
    }
}
