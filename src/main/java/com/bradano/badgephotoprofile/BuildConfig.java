package com.bradano.badgephotoprofile;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
