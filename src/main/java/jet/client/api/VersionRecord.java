package jet.client.api;

import java.util.Date;

import jet.cs.ui.CSGuiUtil;

/**
 * One stored version of a report or catalog on the server: its version number and the time it
 * was created.
 */
public class VersionRecord {
	private String versionNumber;
	private long createdTime;

	/**
	 * @param versionNumber the version number, e.g. "3"
	 * @param createdTime   the creation time in milliseconds since 1970
	 */
	public VersionRecord(String versionNumber, long createdTime) {
		this.versionNumber = versionNumber;
		this.createdTime = createdTime;
	}

	public String getVersionNumber() {
		return versionNumber;
	}

	/**
	 * The creation time as shown in the version lists, in the JVM's time zone.
	 */
	public String getCreatedTimeDisplayString() {
		return CSGuiUtil.toDateTimeString(new Date(createdTime), (String) null);
	}
}
