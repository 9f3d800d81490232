/*
 * Stand-in of the viewer's type of the same name (the viewer is not part of this project): it
 * loads a result into a Communicator. The stand-in server's results are HTML pages, read as text.
 */
package jet.ie;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import jet.client.api.APIUtil;
import jet.client.api.JRResponseException;
import jet.datastream.Communicator;

public class RSTLoadControler {
    private Communicator communicator;

    /** A loader that loads into the given communicator. */
    public RSTLoadControler(Communicator communicator) {
        this.communicator = communicator;
    }

    /**
     * Loads the result at path into the communicator and returns it. path is an http(s) URL of
     * the report server (asked for with the client session's authorization), a file: URL or a
     * local file path; communicatorName is the name of the result.
     */
    public Communicator getCommunicator(String path, String communicatorName)
            throws IOException, JRResponseException {
        InputStream in;
        if (path.toLowerCase().startsWith("http")) {
            HttpURLConnection con = (HttpURLConnection) new jet.net2.URL(new java.net.URL(path)).openConnection();
            APIUtil.checkResponseOK(con);
            in = con.getInputStream();
        } else if (path.toLowerCase().startsWith("file:")) {
            in = new java.net.URL(path).openStream();
        } else {
            in = new FileInputStream(path);
        }
        byte[] bytes;
        try {
            bytes = in.readAllBytes();
        } finally {
            in.close();
        }
        communicator.setResult(communicatorName, new String(bytes, "UTF-8"));
        return communicator;
    }
}
