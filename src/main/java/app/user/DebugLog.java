/*
 * Provides a global enabled switch and static logging methods. The four level methods take no
 * arguments and have empty bodies. The warning and error methods, only when enabled is true, build
 * text made of the exception's toString followed by the actions in brackets. The trace variants
 * also walk each stack trace element of the exception.
 */
package app.user;

public class DebugLog {
	
	/**
	 * Starts false, so the message-building branches run only after a caller sets it to true.
	 */
	public static boolean enabled=false;

	public static void info(){
		
	}
	
	public static void debug(){
		
	}
	
	public static void verbose(){
		
	}
	
	public static void trace(){
		
	}
	
	public static void logWarning(String actions, Exception ex){
		// When enabled, ex must be non-null, since ex.toString() is called on it. When disabled,
		// the arguments are not touched.
		if(enabled){
		StringBuilder builder = new StringBuilder();
		
		 builder.append(ex.toString()).append(":  [").append(actions).append("]");		
		}
		return;
	}
	public static void logError(String actions, Exception ex){
		if(enabled){
		StringBuilder builder = new StringBuilder();
		
		 builder.append(ex.toString()).append(":  [").append(actions).append("]");	
		}
		return;
	}
	public static void logWarningTrace(String actions, Exception ex){
		if(enabled){
		StringBuilder builder = new StringBuilder();
		
		 builder.append(ex.toString()).append(":  [").append(actions).append("]");
		 // Builds one "at" line per stack frame, in the order returned by getStackTrace.
		 for (StackTraceElement element :ex.getStackTrace()) {
			 new StringBuilder("        at\t ").append(element.toString());
		 }
		}
		return ;
		
	}
	public static void logErrorTrace(String actions, Exception ex){
		if(enabled){
		StringBuilder builder = new StringBuilder();
		 builder.append(ex.toString()).append(":  [").append(actions).append("]");
		 for (StackTraceElement element :ex.getStackTrace()) {
			 new StringBuilder("        at\t ").append(element.toString());
		 }
		}
		return ;
		
	}
}
