/*
 * Holds one process-wide cached pool. Each task reuses an idle thread or gets a new one, with no
 * cap on threads and no queue of waiting work.
 */
package com.qk.plugin.checkversion;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the plug-in's network checks off the UI thread.
 */
public class ThreadPool {

    private static final ThreadPool instance = new ThreadPool();

    /**
     * Threads left idle for sixty seconds end, so the pool holds no threads between checks.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static ThreadPool getInstance() {
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
