/*
 * Stand-in of the report viewer's type of the same name (the viewer is not part of this project):
 * a renderer that the viewer shows.
 */
package jet.thinviewer;

import jet.udo.JRObjectRender;

public interface JReportObjectRender extends JRObjectRender {
}
