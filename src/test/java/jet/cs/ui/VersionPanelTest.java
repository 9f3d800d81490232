package jet.cs.ui;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.util.Properties;

import jet.cs.ReportListIntf;

import org.junit.Test;

public class VersionPanelTest
{
	/** A report list whose report can be exported as DHTML and has no page security. */
	private static ReportListIntf reportList()
	{
		return (ReportListIntf)Proxy.newProxyInstance(ReportListIntf.class.getClassLoader(),
			new Class[] {ReportListIntf.class},
			(proxy, method, args) -> method.getName().equals("canExportDhtmlResult")
				? Boolean.TRUE : method.getReturnType() == boolean.class ? Boolean.FALSE : null);
	}

	private static Properties written(Properties task, boolean nonBursting) throws Exception
	{
		Properties p = new Properties();
		new VersionPanel(null, task, reportList()).updateHT(p, nonBursting);
		return p;
	}

	@Test
	public void versionKeysAreWrittenAndReadBack() throws Exception
	{
		Properties task = new Properties();
		task.put("jrs.archive_location", "2");
		task.put("jrs.archive_public_destination", "/SampleReports/Invoice");
		task.put("jrs.to_version", "true");
		task.put("jrs.to_version_rsd", "true");
		task.put("jrs.to_version_pdf", "true");
		task.put("jrs.version_toc_pdf", "true");

		Properties first = written(task, false);
		assertEquals("2", first.get("jrs.archive_location"));
		assertEquals("/SampleReports/Invoice", first.get("jrs.archive_public_destination"));
		assertEquals("true", first.get("jrs.to_version_rsd"));
		assertEquals("true", first.get("jrs.version_toc_pdf"));
		assertEquals(null, first.get("jrs.to_version_html"));
		assertEquals(first, written(first, false));

		// the non-bursting result of a bursting report: the same, under prefixed keys
		Properties prefixed = new Properties();
		prefixed.put("jrs.has_nonbursting_result", "true");
		for (Object key : first.keySet())
			prefixed.put(((String)key).startsWith("jrs.archive_") ? key : "jrs.nonbursting$" + key, first.get(key));
		Properties second = written(prefixed, true);
		prefixed.remove("jrs.has_nonbursting_result");
		assertEquals(prefixed, second);
	}

	@Test
	public void destinationsOfAReportChosenLaterAreShown() throws Exception
	{
		Properties task = new Properties();
		VersionPanel panel = new VersionPanel(null, task, reportList());
		// the report tab sets them when a report is chosen there; the tab then shows them
		task.put("jrs.archive_my_destination", "/Invoice");
		task.put("jrs.archive_public_destination", "/SampleReports/Invoice");
		panel.ancestorAdded(null);

		Properties p = new Properties();
		panel.updateHT(p, false);
		assertEquals("/Invoice", p.get("jrs.archive_my_destination"));
		assertEquals("/SampleReports/Invoice", p.get("jrs.archive_public_destination"));
		assertEquals("0", p.get("jrs.archive_location"));
		assertEquals("false", p.get("jrs.to_version"));
	}
}
