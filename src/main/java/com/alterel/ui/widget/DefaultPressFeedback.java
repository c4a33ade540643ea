/*
 * A PressFeedback that keeps every default color, alpha and timing, bound to the given view.
 */
package com.alterel.ui.widget;

import android.view.View;

final class DefaultPressFeedback extends PressFeedback
{
    DefaultPressFeedback(View view)
    {
        super(view);
    }
}
