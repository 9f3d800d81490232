/*
 * Wraps a java.net.URL so that each connection it opens gets an Authorization header from
 * JRClient.getJRAuth, unless that returns null.
 */
package jet.net2;

import java.io.IOException;
import java.net.URLConnection;

import jet.client.api.JRClient;

/**
 * A URL whose connections carry the client session's authorization.
 */
public class URL {
	private java.net.URL url;

	public URL(java.net.URL url) {
		this.url = url;
	}

	public URLConnection openConnection() throws IOException {
		URLConnection con = url.openConnection();
		String auth = JRClient.getJRAuth();
		if (auth != null)
			con.setRequestProperty("Authorization", auth);
		return con;
	}
}
