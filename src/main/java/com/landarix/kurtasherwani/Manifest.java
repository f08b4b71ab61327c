/*
 * Defines the app's cloud-to-device messaging permission name as a constant.
 */
package com.landarix.kurtasherwani;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.landarix.kurtasherwani.permission.C2D_MESSAGE";
    }
}
