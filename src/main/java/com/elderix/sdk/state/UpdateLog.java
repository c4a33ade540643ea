/*
 * Holds one FlowTrace per update step. markStarted keeps the first start time if called again, and
 * markFinished ignores a step that was never started. toString lists each trace with the summed
 * durations. In debug builds each SUCCESS posts a ConfigUpdateToast on the owner's handler, which
 * must already be set.
 */
package com.elderix.sdk.state;

import com.elderix.sdk.config.ServerConfig;

import java.util.HashMap;

class UpdateLog extends HashMap<UpdateStep, FlowTrace> {

	private static final long serialVersionUID	= 1;

	final ConfigUpdater owner;

	UpdateLog(ConfigUpdater owner) {
		super();

		this.owner = owner;
	}

	public void markStarted(UpdateStep step) {
		if(!this.containsKey(step)) {
			FlowTrace flow = new FlowTrace();
			flow.flow = step;
			flow.startTime = System.currentTimeMillis();

			this.put(step, flow);
		}
	}

	public void markFinished(UpdateStep step, StepResult state) {
		if(this.containsKey(step)) {
			this.get(step).state = state;
			this.get(step).endTime = System.currentTimeMillis();

			if(ServerConfig.isDebug && state == StepResult.SUCCESS) {
				this.owner.handler.post(new ConfigUpdateToast(this, step));
			}
		}
	}

	public boolean isSucceeded(UpdateStep step) {
		return this.containsKey(step) && this.get(step).state == StepResult.SUCCESS;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		if(this.size() > 0) {
			long totalDuration = 0;

			for(FlowTrace trace : this.values()) {
				builder.append(trace).append("\n");

				totalDuration += (trace.endTime - trace.startTime);
			}

			builder.append("Total Time[").append(totalDuration).append(" ms]\n");
		}
		return builder.toString();
	}

}
