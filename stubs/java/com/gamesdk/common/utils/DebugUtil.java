package com.gamesdk.common.utils;

/** Stand-in for the SDK's debug switch. */
public class DebugUtil {
    public static final boolean IS_DEBUG = false;
}
