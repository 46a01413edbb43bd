/*
 * A lazily created singleton pool of worker threads that poll a shared LinkedList of tasks.
 * Workers wait on the list's monitor in one-second slices, take tasks from the head in FIFO order
 * and run them outside the lock. destroy waits for the queue to empty, tells each worker to stop
 * after its current loop, and clears the singleton so the next getInstance builds a new pool.
 */
package com.alsavo.utils;

import java.util.LinkedList;
import java.util.List;

public final class ThreadPool {
	private Worker[] workers;
	/**
	 * Each pool built overwrites this with its thread count, so after getInstance(n) the
	 * no-argument getInstance reuses n; before any pool exists it builds a pool of 1.
	 */
	private static int poolSize = 1;
	private List<Runnable> taskQueue = new LinkedList<Runnable>();
	private static ThreadPool instance;

	private ThreadPool() {
		this(5);
	}

	private ThreadPool(int threadSize) {
		ThreadPool.poolSize = threadSize;
		workers = new Worker[poolSize];
		for (int i = 0; i < poolSize; i++) {
			workers[i] = new Worker();
			workers[i].start();
		}
	}

	public static ThreadPool getInstance() {
		return getInstance(poolSize);
	}

	public static ThreadPool getInstance(int threadSize) {
		if (instance == null) {
			instance = new ThreadPool(threadSize);
		}
		return instance;
	}

	private class Worker extends Thread {
		private boolean isRunning = true;

		public void terminate() {
			this.isRunning = false;
		}

		public void run() {
			Runnable runnable;
			while (this.isRunning) {
				runnable = null;
				synchronized (ThreadPool.this.taskQueue) {
					while ((this.isRunning) && (ThreadPool.this.taskQueue.isEmpty())) {
						try {
							// The timed wait lets a worker see terminate within about a second
							// even if nothing notifies the list.
							ThreadPool.this.taskQueue.wait(1000L);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					if (!ThreadPool.this.taskQueue.isEmpty()) {
						runnable = (Runnable) ThreadPool.this.taskQueue.remove(0);
					}
				}
				if (runnable != null) {
					// A task that throws ends this worker's thread, because nothing catches around
					// run.
					runnable.run();
				}
			}
		}
	}

	public void destroy() {
		// Polls every 10 ms until the workers have taken every queued task; tasks still running
		// are not waited for.
		while (!taskQueue.isEmpty()) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		for (int i = 0; i < poolSize; i++) {
			workers[i].terminate();
			workers[i] = null;
		}
		instance = null;
		taskQueue.clear();
	}
}
