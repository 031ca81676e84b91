package com.norsazo.fontaggfeast;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
