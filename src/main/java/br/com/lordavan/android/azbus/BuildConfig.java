package br.com.lordavan.android.azbus;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
