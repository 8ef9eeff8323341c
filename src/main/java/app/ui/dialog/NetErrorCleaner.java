/*
 * Dismisses the NetErrorWindow held in NetErrorWindow.instance, if any, and clears the reference.
 * It creates the AtomicReference when absent and logs any throwable instead of propagating it.
 */
package app.ui.dialog;

import com.wellevan.pop.star.ui.dialog.NetErrorWindow;

import java.util.concurrent.atomic.AtomicReference;

public class NetErrorCleaner implements Runnable {
    @Override
    public void run() {
        try {
            if (NetErrorWindow.instance == null) {
                NetErrorWindow.instance = new AtomicReference<>();
            }
            if (NetErrorWindow.instance.get() != null) {
                NetErrorWindow.instance.get().dismiss();
                NetErrorWindow.instance.set(null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
