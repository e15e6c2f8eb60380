/*
 * Builds three bounded-queue ThreadPoolExecutor pools once, inside a lazily created singleton. The
 * fixed and computation pools are also exposed as RxJava Schedulers. Every pool names its threads
 * through ThreadFactorySafe, so failures are logged inside the worker. Callers get the instance
 * with getInstance, then pick a pool or scheduler.
 */
package com.lanvalor.xhcommonlib.utils;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadExecutorUtil {
    /**
     * Shared by all three pools: a pool adds threads beyond its core size only when its queue is
     * full. With the default rejection policy, a task arriving when both the queue and the maximum
     * thread count are full throws RejectedExecutionException.
     */
    private static final int QUEUE_CAPACITY = 1024;
    private static final int MAX_POOL_SIZE = 16;

    private static final int PROCESSOR_COUNT;
    private static final int DEFAULT_PARALLELISM = 2;
    private static final int FIXED_POOL_CORE_SIZE = 8;
    private ExecutorService singlePool;
    private ExecutorService fixedPool;
    private ExecutorService computationPool;
    private Scheduler ioPoolScheduler;
    private Scheduler computationScheduler;
    private Scheduler singleScheduler;


    static {
        // A fallback of 2 keeps the computation pool's core size positive if the runtime reports
        // no processors.
        int processorCount = Runtime.getRuntime().availableProcessors();
        if (processorCount <= 0) {
            processorCount = DEFAULT_PARALLELISM;
        }
        PROCESSOR_COUNT = processorCount;
    }

    /**
     * The JVM initializes Holder, and so builds the pools, on the first getInstance call, and does
     * this only once.
     */
    private static class Holder {
        private static ThreadExecutorUtil instance = new ThreadExecutorUtil();
    }


    //获取单例
    public static ThreadExecutorUtil getInstance() {
        return Holder.instance;
    }

    public ExecutorService getComputationPool() {
        return computationPool;
    }

    public Scheduler getComputationScheduler() {
        return computationScheduler;
    }

    public ExecutorService getFixedPool() {
        return fixedPool;
    }

    public Scheduler getIoPoolScheduler() {
        return ioPoolScheduler;
    }

    public ExecutorService getSinglePool() {
        return singlePool;
    }

    //构造函数
    private ThreadExecutorUtil() {

        if (singlePool == null) {
            singlePool = new ThreadPoolExecutor(1, 1, 10L,
                    TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(QUEUE_CAPACITY),
                    new ThreadFactorySafe("xiaohuiS")
            );
        }
        if (fixedPool == null) {

            // Example: 8 core threads run first, and the next 1024 tasks queue. Up to 8 extra
            // threads then start, so a 1041st concurrent task is rejected.
            fixedPool = new ThreadPoolExecutor(FIXED_POOL_CORE_SIZE, MAX_POOL_SIZE, 10L,
                    TimeUnit.SECONDS, new LinkedBlockingQueue<>(QUEUE_CAPACITY),
                    new ThreadFactorySafe("xiaohuiF")
            );
            ioPoolScheduler = Schedulers.from(fixedPool);
        }
        if (computationPool == null) {
            computationPool = new ThreadPoolExecutor(PROCESSOR_COUNT, MAX_POOL_SIZE, 10L,
                    TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(QUEUE_CAPACITY),
                    new ThreadFactorySafe("xiaohuiC")
            );
            computationScheduler = Schedulers.from(computationPool);
        }


    }

    /**
     * Shuts down only the single-thread pool; the fixed and computation pools and their schedulers
     * keep running.
     */
    public void stopPool() {

        singlePool.shutdown();
    }

}
