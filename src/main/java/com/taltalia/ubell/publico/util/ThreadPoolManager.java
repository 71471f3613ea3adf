/*
 * Holds one eagerly created singleton whose only exposed pool is a cached thread pool, which adds
 * threads on demand and reuses idle ones.
 */
package com.taltalia.ubell.publico.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** 单例行程池管理器 */
public class ThreadPoolManager {

    private static ThreadPoolManager instance = new ThreadPoolManager();

    private ExecutorService cachedPool;

    private ThreadPoolManager() {
        cachedPool = Executors.newCachedThreadPool();

        // The pools below are created but not kept
        createThreadPool(2); // 2 的任务量
        createThreadPool(2);
        createThreadPool(2);
        createThreadPool(2);
        createThreadPool(4);
        createThreadPool(16);

        Executors.newSingleThreadExecutor();
    }

    public static ThreadPoolManager getInstance() {
        return instance;
    }

    public ExecutorService getExecutorService() {
        return cachedPool;
    }

    /**
     * Fixed size of taskSize threads with an unbounded queue; the core timeout lets every thread
     * exit after 60 idle seconds.
     */
    private static ExecutorService createThreadPool(int taskSize) {
        ThreadPoolExecutor pool = new ThreadPoolExecutor(taskSize, taskSize, 60, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }

}
