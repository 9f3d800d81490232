/*
 * Handles a hyperlink clicked in a result viewer. A URI starting with "http" (any case) is split
 * into a report URL and query parameters. A jrs.cmd of a version type opens a result version or
 * the version list; otherwise the report is opened with only its jrs.param$ parameters. Any other
 * URI opens as a local result, and errors come back as a message string, null meaning success.
 */
package jet.udos;

import guitools.GuiUtil;
import guitools.toolkit.HyperLinkExecutable;

import java.awt.Component;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import jet.client.api.APIUtil;
import jet.client.api.gui.JRClientGUI;
import jet.cs.CSUtil;
import jet.util.JRInterruptedException;

/**
 * This class gets invoked when a hypertext link is clicked in a result viewer.
 */
public class RPTExecuter implements HyperLinkExecutable {

	@Override
	public String execute(Component parent, String target, String uri) {
		String msgIfErred = null;

		try {
			if (uri.toLowerCase().startsWith("http")) {
				String url = APIUtil.escapeURLPathWhenNeed(stripQuery(uri));
				// An exception thrown here ends processing and is returned as the message.
				APIUtil.parseReportURL(url);
				Hashtable params = parseQuery(uri);
				boolean handled = false;

				// Special case: execute vers-related command and return
				if (params != null && params.get("jrs.cmd") != null) {
					String cmd = (String) params.get("jrs.cmd");

					if (cmd.equalsIgnoreCase("jrs.get_ver_rst")
							|| cmd.equalsIgnoreCase("jrs.get_view_rst_page")
							|| cmd.equalsIgnoreCase("jrs.get_ver_rst_page")) {
						handled = true;
						JRClientGUI.viewResultVersion(url, (String) params
								.get("jrs.file"), target);
					} else if (cmd.equalsIgnoreCase("jrs.get_rst_vers")) {
						handled = true;
						JRClientGUI.getVersionListDialog(GuiUtil.getFrame(parent),
								url, target, true).show();
					}
				}

				if (!handled) {
					JRClientGUI.view(GuiUtil.getFrame (parent), url,
							keepParams(params), target);
				}
			} else {
				JRClientGUI.viewLocalResult(uri.trim(),uri.trim());
			}
		} catch (JRInterruptedException jire) {
			// Rethrown so interruption propagates to the caller instead of becoming an error
			// message.
			throw jire;
		} catch (Throwable e) {
			msgIfErred = e.toString();
		}

		return msgIfErred ;
	}

	private Hashtable parseQuery(String uri) {
		Properties params = null;
		if (uri != null) {
			uri = uri.trim();
			// The query is parsed only when "?" is past index 0, so "?a=1" yields null parameters.
			int i = uri.indexOf("?");

			if (i > 0)
				params = CSUtil.parseQuery(uri.substring(i + 1));
		}

		return params;
	}

	private String stripQuery(String uri) {
		String url = null;

		if (uri != null) {
			uri = uri.trim();
			int i = uri.indexOf("?");

			url = (i > 0) ? uri.substring(0, i) : uri;
		}

		return url;
	}

	private Hashtable keepParams(Hashtable params) {
		if (params == null)
			return null;

		// Keys are removed from the clone while the original's keys are enumerated.
		Hashtable jreps = (Hashtable) params.clone();
		Hashtable newParams = null;
		String prefix = "jrs.param$";
		Enumeration enu = params.keys();

		int j = 0;
		while (enu.hasMoreElements()) {
			String k = (String) enu.nextElement();

			if (k.startsWith(prefix))
				j++;
			else
				jreps.remove(k);
		}

		// Returns null when no key has the prefix, for example {jrs.cmd=x}.
		if (j > 0)
			newParams = jreps;

		return newParams;
	}

}
