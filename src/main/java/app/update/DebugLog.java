/*
 * Provides static debug-logging entry points gated by one shared debugEnabled flag. The block and
 * log methods take no arguments and do nothing, while the exception methods format an exception
 * and message into a local StringBuilder only when the flag is set.
 */
package app.update;

public class DebugLog {

	/**
	 * Shared by every caller and checked on each exception method call; it defaults to false, so
	 * those methods return without touching their arguments.
	 */
	public static boolean debugEnabled = false;

	// Intentionally empty.
	public static void beginBlock() {
	}

	// Intentionally empty.
	public static void log() {
	}

	// Intentionally empty.
	public static void endBlock() {
	}

	// Intentionally empty.
	public static void finishBlock() {
	}

	// The message is assembled but not written anywhere.
	public static void logException(String msg, Exception e) {
		if (debugEnabled) {
			StringBuilder output = new StringBuilder();
			output.append(e.toString());
			output.append(":  [") //$NON-NLS-1$
					.append(msg).append("]"); //$NON-NLS-1$
		}
	}

	public static void logExceptionWithStack(String msg, Exception e) {
		// With the flag on, e must be non-null because e.toString() runs first; a null msg is
		// appended as the text null.
		if (debugEnabled) {
			StringBuilder output = new StringBuilder();
			output.append(e.toString());
			output.append(":  [") //$NON-NLS-1$
					.append(msg).append("]"); //$NON-NLS-1$

			StackTraceElement[] stackTrace = e.getStackTrace();
			int length = stackTrace.length;
			for (int i = 0; i < length; ++i) {
				StackTraceElement elem = stackTrace[i];
				// The builder is cleared on every frame, so with three frames the header and first
				// two frame lines are overwritten, leaving only the third.
				output.setLength(0);
				output.append("        at\t ") //$NON-NLS-1$
						.append(elem.toString());
			}
		}
	}

	public static void logExceptionStackAlt(String msg, Exception e) {
		if (debugEnabled) {
			StringBuilder output = new StringBuilder();
			output.append(e.toString());
			output.append(":  [") //$NON-NLS-1$
					.append(msg).append("]"); //$NON-NLS-1$

			StackTraceElement[] stackTrace = e.getStackTrace();
			int length = stackTrace.length;
			for (int i = 0; i < length; ++i) {
				StackTraceElement elem = stackTrace[i];
				output.setLength(0);
				output.append("        at\t ") //$NON-NLS-1$
						.append(elem.toString());
			}
		}
	}

	public static void logExceptionQuiet(String msg, Exception e) {
		if (debugEnabled) {
			StringBuilder statement = new StringBuilder();
			statement.append(e.toString());
			statement.append(":  [") //$NON-NLS-1$
					.append(msg).append("]"); //$NON-NLS-1$
		}
	}
}
