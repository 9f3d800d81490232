/*
 * Stand-in of the report engine's type of the same name (the engine is not part of this project):
 * a result that holds other results.
 */
package jet.datastream;

import java.util.Vector;

public class DSContainer extends JRVisiableResult {
    private Vector children = new Vector();

    public Vector getChildren() {
        return children;
    }

    public void add(JRObjectResult child) {
        child.parent = this;
        children.addElement(child);
    }
}
