/*
 * Converts the children of a DSContainer into viewer components and adds them to a parent AWT
 * container, recursing into nested containers. createChildren walks the children in order;
 * createComponent unwraps references, asks JReportViewer for a render object, applies the result's
 * properties, then positions it using yOffset (starting at 0) and clips its height to the parent's
 * bounds.
 */
package jet.thinviewer;

import com.jinfonet.util.JRLog;

import guitools.SpecialAWT;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.util.Vector;

import jet.datastream.DSContainer;
import jet.datastream.DSGroup;
import jet.datastream.DSReference;
import jet.datastream.JRObjectResult;
import jet.datastream.JRVisiableResult;
import jet.udo.JRObjectRender;

public class JRContainerImpl implements JReportContainerable {
    int yOffset = 0;
    Container parent;

    public JRContainerImpl(Container parent) {
        this.parent = parent;
    }

    public void createChildren(DSContainer container) {
        Vector children = container.getChildren();
        int childrenCount = children.size();
        for (int i = 0; i < childrenCount; ++i) {
            JRObjectRender child = this.createComponent((JRObjectResult) children.elementAt(i));
            if (child != null) {
                // SpecialAWT parents receive children through addSpecial instead of add; children
                // with no render object are skipped.
                if (parent instanceof SpecialAWT)
                    ((SpecialAWT) parent).addSpecial((Component) child);
                else
                    parent.add((Component) child);
            }
        }
    }

    protected JRObjectRender createComponent(JRObjectResult objResult) {
        boolean isNeedClip = true;
        JRObjectRender reporterObject = null;
        // A reference is rendered from its target data and is exempt from the height clipping
        // below.
        if (objResult instanceof DSReference) {
            isNeedClip = false;
            objResult = ((DSReference) objResult).getRefData();
        }
        reporterObject = JReportViewer.createViewObject(objResult);
        if (reporterObject != null) {
            reporterObject.setProperty(objResult);

            Rectangle bound = ((JRVisiableResult) objResult).getBounds();
            // A non-zero start Y puts the component at the top; otherwise y is shifted up by
            // yOffset, e.g. y 120 with yOffset 100 becomes 20.
            if (((JRVisiableResult) objResult).getStartYPos() != 0)
                bound.y = 0;
            else
                bound.y = bound.y - yOffset;

            // Height is capped to the room left in the parent below bound.y: parent height 300, y
            // 250, height 80 gives 50.
            if (isNeedClip)
                bound.height = Math.min(parent.getBounds().height - bound.y, bound.height);

            ((Component) reporterObject).setBounds(bound);
            // Container results recurse; the render object must implement JReportContainerable or
            // the cast throws ClassCastException.
            if (objResult instanceof DSContainer) {
                ((JReportContainerable) reporterObject).createChildren((DSContainer) objResult);
            }
        } else if (!(objResult instanceof DSGroup) && JRLog.isError(2)) {
            // Groups without a render object are passed over silently; any other type is logged
            // when error level 2 is on.
            JRLog.error(2, 2401518, objResult);
        }

        return reporterObject;

    }
}
