/*
 * An empty final class that declares no fields or methods.
 */
package com.talvelor.c;

public final class LockConstants {

}
