/*
 * Tests the handler thread in ActionDispatcher and the executor in ThreadPoolManager. Messages
 * named through the "action_name" bundle entry run the matching Runnable in tasks. drain waits
 * until the handler has worked through everything already due, so each assertion sees a finished
 * state. The looper is quit at the end so the dispatcher's thread stops.
 */
package app.executor;

import android.os.Bundle;
import android.os.Message;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ActionDispatcherTest {

    private static Message named(String name) {
        Message m = Message.obtain();
        // The task is chosen by what 1 together with the name under "action_name" in the data
        // bundle.
        m.what = 1;
        Bundle b = new Bundle();
        b.putString("action_name", name);
        m.setData(b);
        return m;
    }

    /** Waits until the dispatcher's thread has handled everything due before now. */
    private static void drain(ActionDispatcher d) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        d.mainHandler.post(done::countDown);
        // The 10-second limit makes a stuck handler fail the test instead of hanging it.
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void namedTaskRunsOnceAfterItsDelay() throws Exception {
        ActionDispatcher d = new ActionDispatcher();
        AtomicInteger runs = new AtomicInteger();
        d.tasks.put("GID", runs::incrementAndGet);
        d.mainHandler.sendMessageDelayed(named("GID"), 3000);

        // With the shadow clock at 2999 of 3000 ms the task is not yet due; one more millisecond
        // makes it run.
        ShadowSystemClock.advanceBy(Duration.ofMillis(2999));
        drain(d);
        assertEquals(0, runs.get());
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        drain(d);
        assertEquals(1, runs.get());
        // The task is removed once it has run, so a second message with the same name runs
        // nothing.
        assertFalse(d.tasks.containsKey("GID"));

        d.mainHandler.sendMessage(named("GID"));
        drain(d);
        assertEquals(1, runs.get());
        d.mainHandler.getLooper().quit();
    }

    @Test
    public void poolRunsTasksOnBackgroundPriorityThreads() throws Exception {
        // The test thread is set to default priority, and priority is recorded only from a
        // different thread, so a task run inline leaves MIN_VALUE and the test fails.
        Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
        ThreadPoolManager pool = new ThreadPoolManager();
        AtomicInteger priority = new AtomicInteger(Integer.MIN_VALUE);
        Thread test = Thread.currentThread();
        CountDownLatch done = new CountDownLatch(1);
        pool.executor.execute(() -> {
            if (Thread.currentThread() != test) priority.set(Process.getThreadPriority(Process.myTid()));
            done.countDown();
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        pool.executor.shutdown();
        assertEquals(Process.THREAD_PRIORITY_BACKGROUND, priority.get());
    }
}
