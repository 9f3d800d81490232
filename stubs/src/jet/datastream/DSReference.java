/*
 * Stand-in of the report engine's type of the same name (the engine is not part of this project):
 * a reference to result data that is shared.
 */
package jet.datastream;

public class DSReference extends JRVisiableResult {
    private JRObjectResult refData;

    public DSReference(JRObjectResult refData) {
        this.refData = refData;
    }

    public JRObjectResult getRefData() {
        return refData;
    }
}
