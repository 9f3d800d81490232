/*
 * Stand-in of the report engine's type of the same name (the engine is not part of this project):
 * the context a result was made in. Only what the viewer plug-ins call: no high precision text
 * and no catalog translations.
 */
package jet.datastream;

import jet.util.JFieldValueNLSManager;

public class Communicator {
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
