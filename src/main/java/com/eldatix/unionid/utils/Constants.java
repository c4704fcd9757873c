package com.eldatix.unionid.utils;

/**
 * Switches of the union-id client.
 */
public class Constants {

    public static boolean SHOW_LOG = false;
}
