package jet.cs.api;

/**
 * One result of a publish record of a completed task: its type (a format key such as
 * jrs.to_version_pdf or jrs.to_pdf), its status (0 failed, 1 successful, 2 not run) and a detail
 * text.
 */
public class CompletedResultRecord {
	private String type;
	private int status;
	private String detail;

	public CompletedResultRecord(String type, int status, String detail) {
		this.type = type;
		this.status = status;
		this.detail = detail;
	}

	public String getType() {
		return type;
	}

	/** 0 failed, 1 successful, 2 not run. */
	public int getStatus() {
		return status;
	}

	public String getDetail() {
		return detail;
	}
}
