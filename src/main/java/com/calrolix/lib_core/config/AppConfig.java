/*
 * Global mutable flags for debug mode and release configuration.
 */
package com.calrolix.lib_core.config;

public class AppConfig {
    public static boolean isDebug = false;
    public static boolean releaseConfig = !false;
}
