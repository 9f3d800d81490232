/*
 * Stand-in of the report viewer's type of the same name (the viewer is not part of this project):
 * its factory of renderers. A hyperlink result gets a JHyperLinkRndr, a container that is not a
 * group gets a panel that holds its children's renderers; groups and the rest get none.
 */
package jet.thinviewer;

import java.awt.Container;

import jet.datastream.DSContainer;
import jet.datastream.DSGroup;
import jet.datastream.JRObjectResult;
import jet.udo.JRObjectRender;
import jet.udos.JHyperLinkRndr;
import jet.udos.JHyperLinkRslt;
import jet.util.PropertySetable;

public class JReportViewer {
    public static JRObjectRender createViewObject(JRObjectResult result) {
        if (result instanceof JHyperLinkRslt)
            return new JHyperLinkRndr();
        if (result instanceof DSContainer && !(result instanceof DSGroup))
            return new ContainerRender();
        return null;
    }

    /** The renderer of a container: a panel that holds its children's renderers. */
    public static class ContainerRender extends Container implements JReportObjectRender, JReportContainerable {
        public void setProperty(PropertySetable result) {
        }

        public void createChildren(DSContainer container) {
            new JRContainerImpl(this).createChildren(container);
        }
    }
}
