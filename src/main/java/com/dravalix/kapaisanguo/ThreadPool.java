package com.dravalix.kapaisanguo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Runs queued tasks on a fixed number of threads. waitFinish() returns once every queued task has
 * run; the pool takes no tasks after that.
 */
public class ThreadPool {
	private ExecutorService mExecutor;

	public ThreadPool(int count) {
		mExecutor = Executors.newFixedThreadPool(count);
	}

	public void execute(Runnable task) {
		mExecutor.execute(task);
	}

	public void waitFinish() {
		// Queued tasks still run after shutdown; execute afterwards throws
		// RejectedExecutionException.
		mExecutor.shutdown();
		try {
			// Long.MAX_VALUE ms: in effect no time limit.
			mExecutor.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
