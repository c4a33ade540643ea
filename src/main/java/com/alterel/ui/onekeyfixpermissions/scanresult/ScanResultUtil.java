/*
 * A final class that declares no fields or methods.
 */
package com.alterel.ui.onekeyfixpermissions.scanresult;

public final class ScanResultUtil
{
}
