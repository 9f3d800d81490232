package jet.cs;

/**
 * Parameter values that cannot be read or do not fit their parameters.
 */
public class ParseParamValuesException extends Exception {
	public ParseParamValuesException(String message) {
		super(message);
	}
}
