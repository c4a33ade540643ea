/*
 * Empty final class with no members.
 */
package com.talvelor.sideslip.setting;

public final class Placeholder {
}
