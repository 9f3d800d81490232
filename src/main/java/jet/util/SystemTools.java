package jet.util;

/**
 * Facts about the system the program runs on.
 */
public class SystemTools
{
	/** True on Windows (the NT line, which all current Windows are). */
	public static boolean isWinNT = System.getProperty("os.name", "").startsWith("Windows");
}
