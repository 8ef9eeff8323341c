/*
 * Writes log messages tagged with their caller, only while logging is switched on. log finds the
 * first stack frame outside GameLog and reduces its class to a simple file name. It turns the
 * arguments into text, and wrapperContent adds a header with file, line and method. The joined
 * text goes to LogWriter, split into 4000-character pieces when longer.
 */
package ads.video.util;

import android.text.TextUtils;
import android.util.Log;

import ads.lib.storage.core.util.LogWriter;

import static app.mediation.util.LogUtils.appendTwo;
import static app.mediation.util.LogUtils.concatPair;
import static app.mediation.util.LogUtils.newBuilder;

/**
 * <b>日志封装工具</b>
 */

public class GameLog {
    /**
     * Off by default: log returns at once, so nothing is formatted or written until this is set to
     * true.
     */
    public static boolean enabled = false;

    /*每条日志打印最大长度*/
    private static final int MAX_INFO = 4000;


    /**
     * Shortcut that logs at WARN with a fixed tag; the extra frame this call adds is skipped by
     * the caller search in log.
     */
    public static void print(Object msg) {
        log(Log.WARN, "GameSDK", msg);
    }

    public static void log(int level, String tag, Object... args) {
        if (!enabled) return;

        // The caller is the first frame outside this class, whether it called print or log.
        StackTraceElement[] trace = new Throwable().getStackTrace();
        int frame = 0;
        while (trace[frame].getClassName().equals(GameLog.class.getName())) frame++;
        StackTraceElement stackTraceElement = trace[frame];
        String className = stackTraceElement.getClassName();
        // Keeps only the last dotted segment and adds .java, so com.x.Foo$Bar becomes
        // Foo$Bar.java, which the $ step below trims to Foo.java.
        String[] classNames = className.split("\\.");
        if (classNames.length > 0) {
            className = appendTwo(new StringBuilder(),classNames[classNames.length -1], ".java");
        }

        if (className.contains("$")) {
            String[] split = className.split("\\$");
            className = appendTwo(new StringBuilder(),split[0], ".java");
        }

        String methodName = stackTraceElement.getMethodName();
        int lineNumber = stackTraceElement.getLineNumber();
        // Stack frames can report a negative line number when it is unknown, so such values are
        // shown as 0.
        if (lineNumber < 0) {
            lineNumber = 0;
        }

        if (TextUtils.isEmpty(tag)) {
            tag = "TAG";
        }

        String content = "null";
        // With two or more arguments, each one goes on its own line as Param[i] = value after a
        // leading newline, and null arguments print as null.
        if (args.length > 1) {
            StringBuilder printMsg = newBuilder("\n");

            for (int i = 0; i < args.length; i++) {
                Object arg = args[i];

                if (arg == null) {
                    printMsg.append("Param");
                    printMsg.append("[");
                    printMsg.append(i);
                    printMsg.append("]");
                    printMsg.append(" = ");
                    printMsg.append(content);
                    printMsg.append("\n");
                } else {
                    printMsg.append("Param");
                    printMsg.append("[");
                    printMsg.append(i);
                    printMsg.append("]");
                    printMsg.append(" = ");
                    printMsg.append(arg.toString());
                    printMsg.append("\n");
                }
            }
            content = printMsg.toString();
        } else {
            // A single argument is printed through its toString, or as null.
            Object arg = args[0];
            if (arg != null) {
                content = arg.toString();
            }
        }

        String[] contents = wrapperContent(tag, content, className, lineNumber, methodName);
        tag = contents[0];
        content = contents[1];
        String headString = contents[2];

        // Only these levels reach LogWriter; any other value, such as Log.ASSERT, is dropped
        // without output.
        switch (level) {
            case Log.DEBUG:
            case Log.INFO:
            case Log.WARN:
            case Log.ERROR:
            case Log.VERBOSE:
            case 1:
                String logContent = concatPair(headString,content);
                int bytes = logContent.length();
                // Long output is split into MAX_INFO-sized pieces: 9500 characters gives two full
                // pieces, 0-4000 and 4000-8000, then the remainder 8000-9500.
                if (bytes / MAX_INFO > 0) {
                    int index = 0;
                    int countOfSub = bytes / MAX_INFO;

                    for (int i = 0; i < countOfSub; i++) {
                        String sub = logContent.substring(index, index + MAX_INFO);
                        index += MAX_INFO;
                        LogWriter.write(level, tag, sub);
                    }
                    LogWriter.write(level, tag, logContent.substring(index, bytes));
                } else {
                    LogWriter.write(level, tag, logContent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 包装日志
     *
     * @param tag        标签
     * @param msg        内容
     * @param className  类名
     * @param lineNumber 行号
     * @param methodName 方法名
     */
    private static String[] wrapperContent(String tag, String msg, String className, int lineNumber, String methodName) {
        // The header starts as [ (ClassName.java:line)# and then takes the method name and closing
        // bracket, e.g. [ (Foo.java:42)#onClick ].
        StringBuilder str = new StringBuilder().append("[ (").append(className).append(":").append(lineNumber).append(")#");
        String head = appendTwo(str, methodName, " ] ");
        // Tag and message pass through unchanged; log reads the three entries by position.
        return new String[]{tag, msg, head};
    }
}
