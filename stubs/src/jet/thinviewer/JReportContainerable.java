/*
 * Stand-in of the report viewer's type of the same name (the viewer is not part of this project):
 * a renderer that holds the renderers of a container's children.
 */
package jet.thinviewer;

import jet.datastream.DSContainer;

public interface JReportContainerable {
    void createChildren(DSContainer container);
}
