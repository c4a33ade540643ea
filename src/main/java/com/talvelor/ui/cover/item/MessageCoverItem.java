/*
 * Cover ad info that also carries the TaskType it was loaded for. Subclasses read taskType, and
 * the setter is final so it can't be overridden.
 */
package com.talvelor.ui.cover.item;

import com.talvelor.cover.data.MessageADTask.TaskType;
import com.talvelor.ui.cover.ad.CoverAdInfo;

/**
 * A cover ad loaded for one trigger (plug, unplug, screen on...).
 */
public abstract class MessageCoverItem extends CoverAdInfo {
    protected TaskType taskType;

    public final void setTaskType(TaskType taskType) {
        this.taskType = taskType;
    }
}
