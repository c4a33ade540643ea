/*
 * Holds one process-wide switch state behind a lazily created singleton. Fetches start through
 * update, and the updating flag allows only one AdCard2 at a time. Callbacks registered before the
 * switch is ready are queued in pending and drained by refresh.
 */
package com.ixdenor.analytics.mobile.iwow;

import android.os.Handler;
import android.os.Looper;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The tracking switch, set by the status fetched from the status host (AdCard2/StatusTask). Until
 * a status has been fetched, callbacks handed to setCallback wait in pending; each delivered
 * status releases them, and PendingChecker checks them again every 60 s. A failed fetch is
 * retried after retryDelay (StatusTask).
 */
class SwitchDefaults
{
	enum Mode
	{
		OFF, ON
	}

	private static SwitchDefaults instance;

	/**
	 * Static and concurrent, so any thread can add entries while refresh polls them.
	 */
	static final Queue<CallbackEntry> pending = new ConcurrentLinkedQueue<CallbackEntry>();

	final Handler handler = new Handler(Looper.getMainLooper());
	/** A PendingChecker is posted. */
	final AtomicBoolean running = new AtomicBoolean(false);
	/** A status fetch is under way. */
	final AtomicBoolean updating = new AtomicBoolean(false);
	/** Failed fetches in a row. */
	final AtomicInteger failures = new AtomicInteger(0);
	volatile boolean enabled;
	volatile int interval = 3600;
	volatile int duration;
	volatile long lastUpdated;
	long retryDelay = 30000L;
	volatile boolean loggingEnabled;

	static synchronized SwitchDefaults getInstance()
	{
		if (instance == null)
		{
			instance = new SwitchDefaults();
		}
		return instance;
	}

	/**
	 * Runs the waiting callbacks once a status is known.
	 */
	static void refresh()
	{
		if (!getInstance().isReady())
		{
			return;
		}
		// poll removes each entry before running it, so concurrent refreshes never run one
		// callback twice.
		for (CallbackEntry entry; (entry = pending.poll()) != null; )
		{
			entry.callback.call();
		}
	}

	boolean isLoggingEnabled()
	{
		return this.loggingEnabled;
	}

	/**
	 * True once the last status fetch succeeded.
	 */
	boolean isReady()
	{
		// lastUpdated starts at 0, so the switch is not ready until it is set, and any recorded
		// failure makes it unready again.
		return this.lastUpdated > 0 && this.failures.get() == 0;
	}

	Mode getMode()
	{
		return this.enabled ? Mode.ON : Mode.OFF;
	}

	/**
	 * Milliseconds before a status fetch starts.
	 */
	int getDelay()
	{
		return 200;
	}

	void setCallback(final Callback callback)
	{
		// When ready, the callback runs at once on the caller's thread and is never queued.
		if (isReady())
		{
			callback.call();
			return;
		}
		pending.add(new CallbackEntry(System.currentTimeMillis(), callback));
		// Only the caller that flips running from false schedules a checker, 60 000 ms later.
		if (this.running.compareAndSet(false, true))
		{
			this.handler.postDelayed(new PendingChecker(this), 60000L);
		}
		update();
	}

	/**
	 * Fetches the status again once it is older than its interval.
	 */
	void notifyActivityResumed()
	{
		// interval is in seconds: the default 3600 means a refetch once the status is older than 3
		// 600 000 ms, and while lastUpdated is still 0 every resume asks for a fetch.
		if (System.currentTimeMillis() - this.lastUpdated > this.interval * 1000L)
		{
			update();
		}
	}

	void update()
	{
		if (this.updating.compareAndSet(false, true))
		{
			new AdCard2(this, getDelay()).start();
		}
	}

	void scheduleRetry(final long delay)
	{
		this.handler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				update();
			}
		}, delay);
	}
}
