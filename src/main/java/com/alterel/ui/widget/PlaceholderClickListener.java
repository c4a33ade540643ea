/*
 * Another click listener whose onClick does nothing.
 */
package com.alterel.ui.widget;

import android.view.View;

final class PlaceholderClickListener
implements View.OnClickListener
{
    public final void onClick(View view)
    {
    }
}
