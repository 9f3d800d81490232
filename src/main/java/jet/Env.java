package jet;

/**
 * Makes sure the client environment is set before a dialog uses it.
 */
public class Env
{
	/**
	 * Sets ReportEnv.homePath to home, or when home is null and no home is set yet, to the
	 * working folder.
	 */
	public static void checkEnv(String home)
	{
		if (home != null)
			ReportEnv.homePath = home;
		else if (ReportEnv.homePath == null)
			ReportEnv.homePath = System.getProperty("user.dir");
	}
}
