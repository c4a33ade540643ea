/*
 * Handles a tap on one result row. A NORMAL row passes its location to the view's callback and
 * closes the popup; other row types do nothing.
 */
package com.talvelor.sideslip.sideslipwidget;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {

    private AutoSearchController controller;
    private int position;

    ItemClickListener(AutoSearchController controller, int position) {
        this.controller = controller;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The position is rechecked because items may have been replaced by a shorter list after
        // this row was bound.
        if (controller.view.callback != null && position < controller.items.size()) {
            SearchItem item = controller.items.get(position);
            if (item.itemType == AutoSearchView.ItemType.NORMAL) {
                controller.view.callback.onResult(item.location);
                controller.view.mPopupWindow.dismiss();
            }
        }
    }
}
