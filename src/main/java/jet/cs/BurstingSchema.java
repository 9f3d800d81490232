/*
 * An immutable value object: the constructor sets the name and four recipient flags once, and the
 * getters only read them back, since no setters exist.
 */
package jet.cs;

/**
 * A bursting schema of a report sheet: its name and the kinds of recipients it delivers to.
 */
public class BurstingSchema {
	private String schemaName;
	private boolean versionRecipient;
	private boolean diskRecipient;
	private boolean emailRecipient;
	private boolean ftpRecipient;

	/**
	 * The four flags share one type, so swapped arguments still compile; pass them in version,
	 * disk, e-mail, FTP order.
	 */
	public BurstingSchema(String schemaName, boolean versionRecipient, boolean diskRecipient,
			boolean emailRecipient, boolean ftpRecipient) {
		this.schemaName = schemaName;
		this.versionRecipient = versionRecipient;
		this.diskRecipient = diskRecipient;
		this.emailRecipient = emailRecipient;
		this.ftpRecipient = ftpRecipient;
	}

	public String getSchemaName() {
		return schemaName;
	}

	public boolean hasVersionRecipient() {
		return versionRecipient;
	}

	public boolean hasDiskRecipient() {
		return diskRecipient;
	}

	public boolean hasEmailRecipient() {
		return emailRecipient;
	}

	public boolean hasFTPRecipient() {
		return ftpRecipient;
	}
}
