/*
 * Wraps an ImageLoadTask as a Runnable for an executor, delegating run straight to the task.
 */
package com.alterel.bitloader;

final class LoadTaskRunnable implements Runnable{

    private ImageLoadTask task;
    
    LoadTaskRunnable(ImageLoadTask task) {
        this.task =  task;
    }
    
    @Override
    public final void run() {
        task.run();
    }
    
}
