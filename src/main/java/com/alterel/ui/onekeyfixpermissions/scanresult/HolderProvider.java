/*
 * Gives GridItemHandler an ItemDataHolder to read item data from when the view holder has none.
 */
package com.alterel.ui.onekeyfixpermissions.scanresult;

public abstract interface HolderProvider
{
  public abstract ItemDataHolder getDataHolder();
}
