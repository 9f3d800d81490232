/*
 * Renders a hyperlink report element in the viewer. setProperty(obj) copies the line layout and
 * resolution from the JHyperLinkRslt, then loads the display properties using a record chosen by
 * thread name. paint draws either the display image scaled to the component, or the background
 * followed by each text line with an underline. Properties are looked up by name and cast; during
 * setup every exception is swallowed except JRInterruptedException, which is logged and rethrown.
 * setProperty must run before paint, since lines starts null and drawLines reads it.
 */
package jet.udos;

import com.jinfonet.util.JRLog;
import com.jinfonet.util.loader.DynamicClassManager;

import guitools.Painter;
import guitools.toolkit.HyperLinkExecutable;
import guitools.toolkit.HyperLinkField;
import guitools.toolkit.Unit;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.List;

import jet.connect.Record;
import jet.datastream.render.RenderGraphicsToolkit;
import jet.export.ExportAuxInfo;
import jet.export.util.ExportingInfo;
import jet.thinviewer.JReportObjectRender;
import jet.util.FontSets;
import jet.util.JRInterruptedException;
import jet.util.PropertySetable;

/**
 * HyperLink Renderer.
 */
public class JHyperLinkRndr extends HyperLinkField implements JReportObjectRender {
    public void setProperty(PropertySetable obj) {
        JHyperLinkRslt rslt = (JHyperLinkRslt) obj;
        lines = rslt.getLines();
        resolution = rslt.getResolution();

        try {
            // Threads whose name contains "paging" use the record from getSynRecord; all others
            // use getRecord.
            if (Thread.currentThread().getName().indexOf("paging") != -1)
                setProperty(obj, rslt.getSynRecord());
            else
                setProperty(obj, rslt.getRecord());
        } catch (JRInterruptedException jie) {
            if (JRLog.isError(2))
                JRLog.error(2, 2401517);
            throw jie;
        } catch (Exception ignored) {
        }
    }

    public void getAuxinfo() {
    }

    public void setauxinfo(ExportAuxInfo s) {
    }

    public void setLcView(boolean aBoolean) {
        lcView = aBoolean;
    }

    public void setExportInfo(ExportingInfo aEi) {
        //not used for this class
    }

    private List lines = null;
    private int resolution = 0;

    /**
     * Kept in its own field so paint fills the background only when one is set.
     */
    private Color backgroundColor;
    boolean lcView;

    public void paint(Graphics pg) {
        Rectangle bounds = getBounds();
        // Moved to the origin because drawing uses component-local coordinates.
        bounds.y = 0;
        bounds.x = 0;
        // An image replaces both background and text; the image is stretched to the component
        // size.
        if (getDisplayImage() != null)
            pg.drawImage(getDisplayImage(), bounds.x, bounds.y, bounds.width, bounds.height, this);
        else {
            if (backgroundColor != null) {
                pg.setColor(backgroundColor);
                pg.fillRect(0, 0, bounds.width, bounds.height);
            }
            drawLines(pg);
        }
    }

    private void drawLines(Graphics pg) {
        // Assumes lines is non-null, i.e. setProperty(obj) has already run.
        if (lines.size() == 0) return;

        pg.setFont(getFont());
        pg.setColor(getForeground());

        int textY = 0;

        FontMetrics fmetrix = pg.getFontMetrics();
        // Adding the ascent turns each line's top Y into the baseline Y that drawText expects.
        textY = fmetrix.getAscent();

        int lineNum = lines.size();
        for (int i = 0; i < lineNum; i++) {
            // Line positions are stored in report units and converted to pixels at the result's
            // resolution.
            int x_l = Unit.convertUnitToPixel(((JHyperlinkLineInfo) lines.get(i)).getX(), resolution);
            int y_l = Unit.convertUnitToPixel(((JHyperlinkLineInfo) lines.get(i)).getY(), resolution) + textY;
            Painter.drawText(pg, ((JHyperlinkLineInfo) lines.get(i)).getLine(), x_l, y_l);
            // Underline thickness is (font size, plus 2 if bold) / 10, floored at 1: bold size 24
            // gives 26/10 = 2, size 8 gives 0, raised to 1.
            int lineWidth = Math.max((getFont().getSize() + (getFont().isBold() ? 2 : 0)) / 10, 1);
            // The underline sits 2 px below the baseline and spans the width of the measured text
            // in the component font.
            pg.fillRect(x_l, y_l + 2, (int) RenderGraphicsToolkit.getBounds(((JHyperlinkLineInfo) lines.get(i)).getLine(), getFont()).getWidth(), lineWidth);
        }
    }

    public void setProperty(PropertySetable propertySetable, Record record) {
        JHyperLinkRslt reportObj = (JHyperLinkRslt) propertySetable;

        // Each named property must exist and hold the cast type; otherwise the exception aborts
        // the remaining setup.
        setURL((String) propertySetable.getPropertyByName("URL").getObject());

        setEnabled(((Boolean) propertySetable.getPropertyByName("enabled").getObject()).booleanValue());
        setForeground((Color) propertySetable.getPropertyByName("foreground").getObject());

        backgroundColor = (Color) propertySetable.getPropertyByName("background").getObject();
        setBackground(backgroundColor);

        String fontFace = (String) propertySetable.getPropertyByName("fontFace").getObject();
        // Flags combine bitwise: bold plus italic gives Font.BOLD | Font.ITALIC.
        int fontStyle = 0;
        if (((Boolean) propertySetable.getPropertyByName("fontBold").getObject()).booleanValue())
            fontStyle |= Font.BOLD;
        if (((Boolean) propertySetable.getPropertyByName("fontItalic").getObject()).booleanValue())
            fontStyle |= Font.ITALIC;

        // Font size is stored in report units and converted to pixels at the same resolution used
        // for line positions.
        setFont(FontSets.getFont(fontFace, fontStyle, Unit.convertUnitToPixel(((Integer) propertySetable.getPropertyByName("fontSize").getObject()).intValue(), reportObj.getResolution())));

        setEnableHyperlinkOnPDF(((Boolean) propertySetable.getPropertyByName("EnableHyperlinkOnPDF").getObject()).booleanValue());
        setEnableHyperlinkOnExcel(((Boolean) propertySetable.getPropertyByName("EnableHyperlinkOnExcel").getObject()).booleanValue());
        setEnableHyperlinkOnHTML(((Boolean) propertySetable.getPropertyByName("EnableHyperlinkOnHTML").getObject()).booleanValue());
        // The image is resolved against the supplied record, so it can differ per record.
        setDisplayImage(reportObj.getImgResourceByPropertyName("displayImage", record).getImage());

        setName((String) propertySetable.getPropertyByName("name").getObject());
        setToolTipText((String) propertySetable.getPropertyByName("toolTipText").getObject());
        setDisplayValue((String) propertySetable.getPropertyByName("displayValue").getObject());

        try {
            String execClassName = (String) propertySetable.getPropertyByName("ExecClassName").getObject();
            // The executor class is loaded by name and built with its no-arg constructor; a
            // failure is ignored and leaves the executor unchanged.
            setHyperLinkExecutable((HyperLinkExecutable) DynamicClassManager.getInstance().getClass(execClassName).newInstance());
        } catch (JRInterruptedException jie) {
            if (JRLog.isError(2))
                JRLog.error(2, 2401517);
            throw jie;
        } catch (Exception ignored) {
        }
    }
}
