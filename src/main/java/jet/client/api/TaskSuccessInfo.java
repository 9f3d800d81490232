package jet.client.api;

import java.util.Properties;
import java.util.Vector;

/**
 * Which outputs a completed task carried out, and whether each succeeded. It is read from the
 * output records of the completed task (see JRClient.getCompleted): each record names its publish
 * type (jrs.to_version, jrs.to_disk, jrs.to_mail, jrs.to_printer, jrs.to_ftp, ...), its result
 * type (for the version and disk outputs the format, e.g. jrs.to_version_pdf or jrs.to_pdf) and
 * its status (1 done, 0 failed). An output "has" a format when a record of it exists; it is
 * successful when every such record (one a sheet) is done.
 */
public class TaskSuccessInfo {
	private Vector outputs;
	private boolean bursting;

	/**
	 * @param outputs  the output records, each Properties with jrs.publish_type, jrs.result_type
	 *                 and jrs.status
	 * @param bursting whether the task was a bursting task
	 */
	public TaskSuccessInfo(Vector outputs, boolean bursting) {
		this.outputs = outputs;
		this.bursting = bursting;
	}

	/** Whether a record of the publish type (and of the result type, when not null) exists. */
	private boolean has(String publishType, String resultType) {
		for (int i = 0; i < outputs.size(); i++) {
			Properties p = (Properties) outputs.elementAt(i);
			if (publishType.equals(p.getProperty("jrs.publish_type"))
				&& (resultType == null || resultType.equals(p.getProperty("jrs.result_type"))))
				return true;
		}
		return false;
	}

	/** Whether such records exist and all of them are done. */
	private boolean ok(String publishType, String resultType) {
		for (int i = 0; i < outputs.size(); i++) {
			Properties p = (Properties) outputs.elementAt(i);
			if (publishType.equals(p.getProperty("jrs.publish_type"))
				&& (resultType == null || resultType.equals(p.getProperty("jrs.result_type")))
				&& !"1".equals(p.getProperty("jrs.status")))
				return false;
		}
		return has(publishType, resultType);
	}

	public boolean isBurstingTask() { return bursting; }

	public boolean hasToVersion() { return has("jrs.to_version", null); }
	public boolean hasToFile() { return has("jrs.to_disk", null); }
	public boolean hasToMail() { return has("jrs.to_mail", null); }
	public boolean hasToPrinter() { return has("jrs.to_printer", null); }
	public boolean hasToFTP() { return has("jrs.to_ftp", null); }

	public boolean isToMailSuccessful() { return ok("jrs.to_mail", null); }
	public boolean isToPrinterSuccessful() { return ok("jrs.to_printer", null); }
	public boolean isToFTPSuccessful() { return ok("jrs.to_ftp", null); }

	public boolean hasToDhtmlResultVersion() { return has("jrs.to_version", "jrs.to_version_rsd"); }
	public boolean isToDhtmlResultVersion() { return ok("jrs.to_version", "jrs.to_version_rsd"); }
	public boolean hasToRstVersion() { return has("jrs.to_version", "jrs.to_version_rst"); }
	public boolean isToRstVersionSuccessful() { return ok("jrs.to_version", "jrs.to_version_rst"); }
	public boolean hasToHtmlVersion() { return has("jrs.to_version", "jrs.to_version_html"); }
	public boolean isToHtmlVersionSuccessful() { return ok("jrs.to_version", "jrs.to_version_html"); }
	public boolean hasToPdfVersion() { return has("jrs.to_version", "jrs.to_version_pdf"); }
	public boolean isToPdfVersionSuccessful() { return ok("jrs.to_version", "jrs.to_version_pdf"); }
	public boolean hasToTextVersion() { return has("jrs.to_version", "jrs.to_version_txt"); }
	public boolean isToTextVersionSuccessful() { return ok("jrs.to_version", "jrs.to_version_txt"); }
	public boolean hasToExcelVersion() { return has("jrs.to_version", "jrs.to_version_excel"); }
	public boolean isToExcelVersionSuccessful() { return ok("jrs.to_version", "jrs.to_version_excel"); }
	public boolean hasToPostScriptVersion() { return has("jrs.to_version", "jrs.to_version_ps"); }
	public boolean isToPostScriptVersionSuccessfule() { return ok("jrs.to_version", "jrs.to_version_ps"); }
	public boolean hasToRtfVersion() { return has("jrs.to_version", "jrs.to_version_rtf"); }
	public boolean isToRtfVersionSuccessful() { return ok("jrs.to_version", "jrs.to_version_rtf"); }
	public boolean hasToXmlVersion() { return has("jrs.to_version", "jrs.to_version_xml"); }
	public boolean isToXmlVersionSuccessful() { return ok("jrs.to_version", "jrs.to_version_xml"); }

	public boolean hasToRstFile() { return has("jrs.to_disk", "jrs.to_rst"); }
	public boolean isToRstFileSuccessful() { return ok("jrs.to_disk", "jrs.to_rst"); }
	public boolean hasToHtmlFile() { return has("jrs.to_disk", "jrs.to_html"); }
	public boolean isToHtmlFileSuccessful() { return ok("jrs.to_disk", "jrs.to_html"); }
	public boolean hasToPdfFile() { return has("jrs.to_disk", "jrs.to_pdf"); }
	public boolean isToPdfFileSuccessful() { return ok("jrs.to_disk", "jrs.to_pdf"); }
	public boolean hasToTextFile() { return has("jrs.to_disk", "jrs.to_text"); }
	public boolean isToTextFileSuccessful() { return ok("jrs.to_disk", "jrs.to_text"); }
	public boolean hasToExcelFile() { return has("jrs.to_disk", "jrs.to_excel"); }
	public boolean isToExcelFileSuccessful() { return ok("jrs.to_disk", "jrs.to_excel"); }
	public boolean hasToPostScriptFile() { return has("jrs.to_disk", "jrs.to_ps"); }
	public boolean isToPostScriptFileSuccessful() { return ok("jrs.to_disk", "jrs.to_ps"); }
	public boolean hasToRtfFile() { return has("jrs.to_disk", "jrs.to_rtf"); }
	public boolean isToRtfFileSuccessful() { return ok("jrs.to_disk", "jrs.to_rtf"); }
	public boolean hasToXmlFile() { return has("jrs.to_disk", "jrs.to_xml"); }
	public boolean isToXmlFileSuccessful() { return ok("jrs.to_disk", "jrs.to_xml"); }
}
