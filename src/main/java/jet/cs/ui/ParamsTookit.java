package jet.cs.ui;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import jet.client.api.JRClient;
import jet.cs.CSUtil;
import jet.cs.Param;

/**
 * Asks the server for the parameters of a report being scheduled: its own parameters and the
 * recipient parameters of its bursting schemas. setServerURL starts the work on one report and
 * removeParamEngine ends it.
 * <p>
 * Each request is JRClient.getParamDescStream on the report's resource URL, with the keys
 * jrs.catalog, jrs.report, jrs.cat_version, jrs.rpt_version (-1: the latest version),
 * jrs.report_sheet$&lt;sheet&gt;=true for each sheet, and the current parameter values as
 * jrs.param$&lt;name&gt;=&lt;value&gt;. A request for recipient parameters adds jrs.uid,
 * jrs.recipient_params=true and jrs.bursting_schema$&lt;schema&gt;=true for each schema. The
 * answer is a parameter description stream (see Param).
 */
public class ParamsTookit {
	private static String serverURL = null;

	public static void setServerURL(String url) {
		serverURL = url;
	}

	/**
	 * The parameters (Param) of a report, with the values stored in paramFile when it names a
	 * file.
	 */
	public static Vector getReportParams(String cat, int catVer, String rpt, int rptVer,
			String paramFile, Vector sheetNames) throws Exception {
		Hashtable values = readValues(paramFile);
		InputStream in = JRClient.getParamDescStream(null, serverURL + rpt,
				makeRequest(cat, catVer, rpt, rptVer, sheetNames, values));
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		try {
			return Param.parseParamDescStream(reader, values)[0];
		} finally {
			reader.close();
		}
	}

	/**
	 * The description stream of the recipient parameters of the given schemas of a sheet (none
	 * when sheetName is null), for the values stored in paramFile when it names a file.
	 */
	public static InputStream getBurstRptParamDescStream(String loginId, String cat, int catVer,
			String rpt, int rptVer, String paramFile, String sheetName, Vector schemaNames)
			throws Exception {
		return getBurstRptParamDescStream(loginId, cat, catVer, rpt, rptVer, sheetName,
				schemaNames, readValues(paramFile));
	}

	/**
	 * The same for the given values (by parameter name, may be null).
	 */
	static InputStream getBurstRptParamDescStream(String loginId, String cat, int catVer,
			String rpt, int rptVer, String sheetName, Vector schemaNames, Hashtable values)
			throws Exception {
		Vector sheetNames = new Vector();
		if (sheetName != null)
			sheetNames.addElement(sheetName);
		Properties request = makeRequest(cat, catVer, rpt, rptVer, sheetNames, values);
		if (loginId != null)
			request.put("jrs.uid", loginId);
		request.put("jrs.recipient_params", "true");
		for (int i = 0; i < schemaNames.size(); i++)
			request.put("jrs.bursting_schema$" + schemaNames.elementAt(i), "true");
		return JRClient.getParamDescStream(null, serverURL + rpt, request);
	}

	/**
	 * Ends the work on the report: the server URL is forgotten.
	 */
	public static void removeParamEngine() {
		serverURL = null;
	}

	private static Hashtable readValues(String paramFile) throws Exception {
		if (paramFile == null || !new File(paramFile).exists())
			return null;
		InputStream in = new FileInputStream(paramFile);
		try {
			return CSUtil.parseParamValues(in);
		} finally {
			in.close();
		}
	}

	private static Properties makeRequest(String cat, int catVer, String rpt, int rptVer,
			Vector sheetNames, Hashtable values) {
		Properties request = new Properties();
		request.put("jrs.catalog", cat);
		request.put("jrs.report", rpt);
		request.put("jrs.cat_version", String.valueOf(catVer));
		request.put("jrs.rpt_version", String.valueOf(rptVer));
		for (int i = 0; i < sheetNames.size(); i++)
			request.put("jrs.report_sheet$" + sheetNames.elementAt(i), "true");
		if (values != null) {
			for (Enumeration e = values.keys(); e.hasMoreElements();) {
				Object name = e.nextElement();
				request.put("jrs.param$" + name, values.get(name).toString());
			}
		}
		return request;
	}
}
