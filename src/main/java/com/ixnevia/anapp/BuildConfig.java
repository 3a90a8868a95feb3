package com.ixnevia.anapp;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
