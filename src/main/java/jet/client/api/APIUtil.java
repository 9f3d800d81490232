package jet.client.api;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import jet.cs.CSUtil;
import jet.cs.InvalidReportURLException;

/**
 * URL helpers of the client API and the check of a report server's answer.
 */
public class APIUtil {
	/** The servlet path of the report server: a resource URL is the server URL and then the resource path. */
	public static final String SERVLET_PATH = "/jrserver";

	/** A server URL without blanks around it and without trailing slashes. */
	public static String formatServerURL(String url) {
		if (url == null)
			return null;
		url = url.trim();
		while (url.endsWith("/"))
			url = url.substring(0, url.length() - 1);
		return url;
	}

	/** {"scheme://host[:port]", "/path"} of a URL, or null when it has no scheme and host. */
	public static String[] getHostAndPath(String url) {
		if (url == null)
			return null;
		int i = url.indexOf("://");
		if (i <= 0)
			return null;
		int j = url.indexOf('/', i + 3);
		if (j < 0)
			return new String[] {url, ""};
		return new String[] {url.substring(0, j), url.substring(j)};
	}

	/** Joins a host and a path with one slash between them. */
	public static String addURLPath(String host, String path) {
		if (path == null || path.length() == 0)
			return host;
		if (host.endsWith("/"))
			host = host.substring(0, host.length() - 1);
		return path.startsWith("/") ? host + path : host + "/" + path;
	}

	public static String escapeURLPathWhenNeed(String url) {
		return CSUtil.escapeURLPathWhenNeed(url);
	}

	/**
	 * Splits a resource URL into {server URL, resource path}, e.g.
	 * "http://h:8888/jrserver/SampleReports/a.cls" gives {"http://h:8888/jrserver", "/SampleReports/a.cls"}.
	 */
	public static String[] parseReportURL(String url) throws InvalidReportURLException {
		String[] hp = getHostAndPath(url);
		if (hp == null || !hp[1].startsWith(SERVLET_PATH + "/") || hp[1].length() <= SERVLET_PATH.length() + 1)
			throw new InvalidReportURLException(url);
		return new String[] {hp[0] + SERVLET_PATH, hp[1].substring(SERVLET_PATH.length())};
	}

	/** Throws the server's error text as a JRResponseException unless the answer's status is 200. */
	public static void checkResponseOK(HttpURLConnection con) throws IOException, JRResponseException {
		int status = con.getResponseCode();
		if (status == HttpURLConnection.HTTP_OK)
			return;
		String text = con.getResponseMessage();
		InputStream in = con.getErrorStream();
		if (in != null) {
			byte[] body = in.readAllBytes();
			in.close();
			if (body.length > 0)
				text = new String(body, "UTF-8");
		}
		throw new JRResponseException(status, text);
	}
}
