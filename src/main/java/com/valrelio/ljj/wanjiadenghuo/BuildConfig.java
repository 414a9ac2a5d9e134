package com.valrelio.ljj.wanjiadenghuo;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
