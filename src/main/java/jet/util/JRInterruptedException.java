package jet.util;

/**
 * An operation stopped because its thread was interrupted.
 */
public class JRInterruptedException extends RuntimeException {
	public JRInterruptedException(String message) {
		super(message);
	}
}
