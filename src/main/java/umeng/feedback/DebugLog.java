/*
 * Static helpers that turn an exception and a tag into diagnostic text, gated by the public debug
 * flag.
 */
package umeng.feedback;

public class DebugLog {

    /**
     * It is false by default, so each of the four exception methods below does nothing until some
     * caller sets this to true; it is a plain static field with no synchronization.
     */
    public static boolean debug = false;

    public static void init() {
    }

    public static void reset() {
    }

    public static void stop() {
    }

    public static void release() {
    }

    public static void logError(String tag, Exception exception) {
        if (debug) {
            // The message is the exception's toString followed by the tag in brackets, e.g.
            // "java.io.IOException: x:  [getMD5 error]".
            new StringBuilder(String.valueOf(exception.toString())).append(":  [").append(tag).append("]");
        }
    }

    public static void logException(String tag, Exception exception) {
        if (debug) {
            new StringBuilder(String.valueOf(exception.toString())).append(":  [").append(tag).append("]");
        }
    }

    public static void logExceptionStack(String tag, Exception exception) {
        if (debug) {
            new StringBuilder(String.valueOf(exception.toString())).append(":  [").append(tag).append("]");
            // The stack variants add one indented "at" line per stack frame after that header.
            for (StackTraceElement s : exception.getStackTrace()) {
                new StringBuilder("        at\t ").append(s.toString());
            }
        }
    }

    public static void logErrorStack(String tag, Exception exception) {
        if (debug) {
            new StringBuilder(String.valueOf(exception.toString())).append(":  [").append(tag).append("]");
            for (StackTraceElement s : exception.getStackTrace()) {
                new StringBuilder("        at\t ").append(s.toString());
            }
        }
    }
}
