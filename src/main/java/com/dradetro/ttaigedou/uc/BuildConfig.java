package com.dradetro.ttaigedou.uc;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
