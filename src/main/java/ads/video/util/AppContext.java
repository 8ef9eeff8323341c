/*
 * Keeps the Application in a public static field that must be filled before LogWriter, ToastUtil
 * and the other helpers run; getContext returns null until then. getProcessName asks the platform
 * on Android P and later, and reads /proc/<pid>/cmdline on older versions.
 */
package ads.video.util;

import android.app.Application;
import android.os.Build;

import java.io.FileInputStream;

/**
 * Holds the Application for the helpers that have no context of their own.
 */
public class AppContext {
    public static Application context;

    public static Application getContext() {
        return context;
    }

    /**
     * The name of the process with this pid; null when it can't be read.
     */
    public static String getProcessName(int pid) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On P and later pid is ignored: Application.getProcessName names only the calling
            // process.
            return Application.getProcessName();
        }
        try (FileInputStream in = new FileInputStream("/proc/" + pid + "/cmdline")) {
            byte[] buffer = new byte[256];
            int length = 0;
            int read;
            // cmdline holds the arguments separated by NUL bytes. The loop stops at the first NUL
            // (read gives 0), at the end of the file (-1) or after 256 bytes, so only the process
            // name is kept.
            while (length < buffer.length && (read = in.read()) > 0) {
                buffer[length++] = (byte) read;
            }
            return new String(buffer, 0, length);
        } catch (Exception e) {
            return null;
        }
    }
}
