package jet.cs.ui;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import jet.cs.Param;
import jet.formula.ParamDesc;

/**
 * The recipient parameters of a group of bursting schemas of one report sheet. When the value of
 * one of them changes, the bursting parameter dialog asks here for their descriptions again, so
 * that the lists of the parameters that depend on it fit the new value.
 */
public class GroupBurstParameterChange {
	private String loginId;
	private String catalog;
	private int catVersion;
	private String report;
	private int rptVersion;
	private String sheetName;
	private Vector schemaNames;
	private Locale locale = Locale.getDefault();

	public GroupBurstParameterChange(String loginId, String catalog, int catVersion,
			String report, int rptVersion, String sheetName, Vector schemaNames) {
		this.loginId = loginId;
		this.catalog = catalog;
		this.catVersion = catVersion;
		this.report = report;
		this.rptVersion = rptVersion;
		this.sheetName = sheetName;
		this.schemaNames = schemaNames;
	}

	/** The locale of the descriptions that getParamDescs makes. */
	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	/**
	 * The descriptions of the group's parameters for the given values (by parameter name), each
	 * holding its value from the table.
	 *
	 * @return ParamDesc by parameter name
	 */
	Hashtable getParamDescs(Hashtable values) throws Exception {
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				ParamsTookit.getBurstRptParamDescStream(loginId, catalog, catVersion, report,
						rptVersion, sheetName, schemaNames, values)));
		Vector params;
		try {
			params = Param.parseParamDescStream(reader, values)[0];
		} finally {
			reader.close();
		}
		Hashtable paramDescs = new Hashtable();
		for (int i = 0; i < params.size(); i++) {
			ParamDesc pd = Param.toParamDesc((Param) params.elementAt(i), locale);
			paramDescs.put(pd.getName(), pd);
		}
		return paramDescs;
	}
}
