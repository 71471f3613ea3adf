/*
 * Process-wide singleton that runs submitted Runnables on one cached thread pool. The holder class
 * creates the instance on the first getInstance call. Nothing here ever shuts the pool down.
 */
package com.taltalia.publico.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolExecutorUtil {

    private static class SingletonHolder {
        private static final ThreadPoolExecutorUtil INSTANCE = new ThreadPoolExecutorUtil();
    }



    private ThreadPoolExecutorUtil() {
    }

    public static final ThreadPoolExecutorUtil getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 创建带缓存的线程池
     */
    private ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

    /**
     * 引用线程
     */
    public void referThread(Runnable runnable) {
        // A cached pool reuses an idle thread or starts a new one, so submitted tasks never queue
        // behind each other.
        cachedThreadPool.execute(runnable);
    }

}
