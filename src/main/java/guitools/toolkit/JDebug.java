package guitools.toolkit;

import com.jinfonet.util.JRLog;

/**
 * Debug output of the toolkit. Warnings always go to the log; INFO only when a debug level is set
 * (system property "jdebug.level", 0 by default).
 */
public class JDebug {
	private static int debugLevel = Integer.getInteger("jdebug.level", 0).intValue();

	public static int getDebugLevel() {
		return debugLevel;
	}

	public static void WARNING(Object o) {
		JRLog.error(JRLog.ERROR, o);
	}

	public static void INFO(String s) {
		if (debugLevel != 0)
			System.out.println(s);
	}
}
