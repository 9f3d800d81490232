package jet.cs.api;

import java.util.Vector;

import jet.JCliResource;

/**
 * What a completed task published for one sheet to one kind of destination: its type
 * ("jrs.to_version", "jrs.to_disk", ...) and its results (CompletedResultRecord), one a format.
 */
public class CompletedPublishRecord {
	private String type;
	private Vector results;

	public CompletedPublishRecord(String type, Vector results) {
		this.type = type;
		this.results = results;
	}

	public String getType() {
		return type;
	}

	/** The CompletedResultRecords. */
	public Vector getResults() {
		return results;
	}

	/** The destination as the lists show it: "To Version", "To Disk", else the type. */
	public String toString() {
		if (type.equals("jrs.to_version"))
			return JCliResource.getMessage("CS_MSG_203");
		if (type.equals("jrs.to_disk"))
			return JCliResource.getMessage("CS_MSG_204");
		return type;
	}
}
