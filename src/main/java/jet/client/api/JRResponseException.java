package jet.client.api;

/**
 * An error answer of the report server: the status of the response and its text.
 */
public class JRResponseException extends Exception {
	private int status;

	public JRResponseException(int status, String message) {
		super(message);
		this.status = status;
	}

	public int getStatus() {
		return status;
	}
}
