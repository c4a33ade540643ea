/*
 * Called by a task when it finishes, so the queue can advance.
 */
package com.aldevio.avid.library.torrobex.walking.async;

public interface TaskCallback
{
    void onTaskCompleted();
}
