package jet.cs;

import java.util.Vector;

/**
 * Operations the report list and the run-report dialog call. Methods declared with "throws
 * Exception" can fail on any call, so callers must handle the exception.
 */
public interface ReportListIntf {

	//===various util methods===================================================
	public String findCatalog(String path);
	public String findDir();
	//===for the running report dialog==========================================
	public Vector getBooleanNames(String folder, String report, String locale) throws Exception;
	public Vector getAvailableLanguages(String folder, final String report, final String catalog, String locale) throws Exception ;
	public Vector getStyleGroupDisplayNames(final String catalog, final String report, String locale) throws Exception;
	/**submit a report to queue with parameters of qryPs*/
	public String submit(final java.util.Hashtable qryps) throws Exception;
	public String getLogonUser();
	public java.io.InputStream getParamfile(final String fileName, final String reportName, final String catalog) throws Exception;
	public void showParams(java.awt.Frame frm, final String reportName, final String locale, final String catalog);
	/**when choose the print printer, which printer type*/
	public java.util.Vector getPrintersOfServer(final String prtType);
	public java.util.Hashtable getMediaTray();
	public String[] getPaperList();
	public String getJDKVersionOfServer();
	public int getMaxVersionLimit(final String fname, final String reportName, final String catalog) throws Exception;
	
	//===end for the running report dialog=======================================	
	/**check whether the report needs a page security file*/
	public boolean hasPageSecurity(String fname, String reportName, String catalog) throws Exception;
	/**
	 * Several lookups below take the same idPath string and each return one piece of information
	 * from it.
	 */
	public Vector getCatVector(String id);
	public Vector getVersions(String reportName, String idPath);
	public String selCatalog(final String catPath, final String reportName);
	public String getReport(String idPath);
	public String getCatalog(String idPath);
	public Vector getReports(final String path);
	public Vector getCatalogs(final String catPath);
	public String getFolderPath(String idPath);
	/**
	 * Takes a Hashtable of parameters, the same type that submit takes.
	 */
	public boolean canExportDhtmlResult(final java.util.Hashtable qryps);
	public String getServerURL();
}
