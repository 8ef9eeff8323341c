package app.executor;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.annotation.NonNull;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs registered ActionTasks one at a time on the dedicated actionMsg thread.
 */
public class ActionDispatcher {
    public static volatile ActionDispatcher instance;
    public ConcurrentHashMap<String, ActionTask> tasks = new ConcurrentHashMap<>();
    public Handler mainHandler;

    public ActionDispatcher() {
        HandlerThread handlerThread = new HandlerThread("actionMsg");
        handlerThread.start();
        mainHandler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                handlerActionMsg(msg);
            }

            // Only what == 1 runs a task, looked up by the action_name bundle string. The task is
            // taken out of the map before it runs, so each registration fires once.
            private void handlerActionMsg(Message msg) {
                // A null name or missing task throws and is swallowed, as is a task that throws.
                try {
                    String messageName = msg.getData().getString("action_name");
                    if (msg.what == 1) {
                        ActionTask task = tasks.remove(messageName);
                        task.execute();
                    }
                } catch (Throwable e) {
                }
            }
        };
    }

    public static ActionDispatcher getInstance() {
        if (null == instance) {
            synchronized (ActionDispatcher.class) {
                if (null == instance) {
                    instance = new ActionDispatcher();
                }
            }
        }
        return instance;
    }


}
