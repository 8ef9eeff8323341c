/*
 * Makes threads that lower their own priority to Android's background level as they start. Any
 * failure to do so is ignored, and the thread then runs the given task.
 */
package app.executor;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

public class PriorityThreadFactory implements ThreadFactory {


    public PriorityThreadFactory(int priority) {
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                } catch (Throwable throwable) {

                }
                runnable.run();
            }
        });
    }


}
