/*
 * Implemented by view holders that carry item data; GridItemHandler copies that data into the
 * layout params of the measured view.
 */
package com.alterel.ui.onekeyfixpermissions.scanresult;

public abstract interface ItemDataHolder
{
  public abstract Object getItemData();
}
