/*
 * Holds the module id under which this module's remote settings are read.
 */
package com.dalnevex;

/**
 * 定义需要使用云控的模块ID
 */
public final class ConfigModule {
    public static int moduleId = 3;
}
