package jet.cs;

/**
 * Mail constants of the schedule client.
 */
public class CSMail {
	/** The text the notification address list starts with: empty, so nothing is sent unless typed. */
	public static final String EMAIL_TEMPLATE = "";
}
