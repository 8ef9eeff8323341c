/*
 * Holds a fixed-size pool sized from the processor count, whose threads run at background priority
 * through PriorityThreadFactory.
 */
package app.executor;

import android.os.Process;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * <p>
 * 以CPU个数动态配置线程池（核心线程、最大线程数）
 * <p>
 */
public class ThreadPoolManager {
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    public static ThreadPoolManager instance;
    public final ThreadPoolExecutor executor;

    public ThreadPoolManager() {
        PriorityThreadFactory factory = new PriorityThreadFactory(Process.THREAD_PRIORITY_BACKGROUND);
        // Core and maximum are both twice the processor count, e.g. 8 threads on 4 cores. With an
        // unbounded queue, extra tasks wait instead of adding threads, so the 60-second keep-alive
        // never applies.
        executor = new ThreadPoolExecutor(CPU_COUNT * 2, CPU_COUNT * 2, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), factory);

        // a second pool with the same factory is created but not kept
        new ThreadPoolExecutor(CPU_COUNT * 2, CPU_COUNT * 2, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), factory);
    }
}
