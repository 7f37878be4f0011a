/*
 * Declares the app-specific C2D_MESSAGE permission name as a constant.
 */
package br.com.lordavan.android.azbus;

public final class Manifest { 
    public static final class permission {
        public static final String C2D_MESSAGE="br.com.lordavan.android.azbus.gcm.permission.C2D_MESSAGE";
    }
}
