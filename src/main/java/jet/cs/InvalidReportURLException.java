package jet.cs;

/**
 * A report URL that does not name a resource of a report server.
 */
public class InvalidReportURLException extends Exception {
	public InvalidReportURLException(String url) {
		super("Invalid report URL: " + url);
	}
}
