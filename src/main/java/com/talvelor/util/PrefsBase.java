/*
 * An empty base class that ChargeMasterPrefs extends; it declares no members.
 */
package com.talvelor.util;

public class PrefsBase {
}
