package com.ixnefen.psychology;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
