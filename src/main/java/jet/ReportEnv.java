package jet;

/**
 * The environment of the client.
 */
public class ReportEnv
{
	/**
	 * The home folder of the client; null until Env.checkEnv sets it.
	 */
	public static String homePath = null;
}
