/*
 * Stand-in of the report engine's type of the same name (the engine is not part of this project):
 * the context a result was made in. Only what the viewer plug-ins call: no high precision text
 * and no catalog translations; and, for the client's viewer window, the result that
 * jet.ie.RSTLoadControler loaded into it: its name and its page (the stand-in server's results
 * are HTML pages).
 */
package jet.datastream;

import jet.util.JFieldValueNLSManager;

public class Communicator {
    private String name;
    private String page;

    public void setResult(String name, String page) {
        this.name = name;
        this.page = page;
    }

    public String getName() {
        return name;
    }

    public String getPage() {
        return page;
    }

    public boolean isHighPrecision() {
        return false;
    }

    public JFieldValueNLSManager getCatalogNlsManager(int subReportIndex) {
        return null;
    }

    public String getCatalogNlsPrefix(String objectKey) {
        return null;
    }
}
