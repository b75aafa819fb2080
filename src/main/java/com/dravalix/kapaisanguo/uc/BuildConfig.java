package com.dravalix.kapaisanguo.uc;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
