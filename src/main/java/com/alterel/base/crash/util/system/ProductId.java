/*
 * Enum with one constant, whose name goes into the upload query strings.
 */
package com.alterel.base.crash.util.system;

/**
 * Products known to the crash server.
 */
public enum ProductId {
    OU
}
