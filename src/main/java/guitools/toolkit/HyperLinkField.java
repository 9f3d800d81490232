package guitools.toolkit;

import guitools.GuiUtil;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Cursor;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * A hyperlink: its display value drawn underlined, or its display image. A click hands the link
 * and the field's name to its HyperLinkExecutable and shows the error text that comes back.
 */
public class HyperLinkField extends JComponent {
    private String url;
    private String displayValue;
    private Image displayImage;
    private HyperLinkExecutable executable;
    private boolean enableOnPDF;
    private boolean enableOnExcel;
    private boolean enableOnHTML;

    public HyperLinkField() {
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getButton() == MouseEvent.BUTTON1)
                    follow();
            }
        });
    }

    /**
     * Runs the link through the executable, when the field is enabled and has one.
     */
    void follow() {
        if (!isEnabled() || executable == null)
            return;
        String error = executable.execute(this, getName(), url);
        if (error != null)
            ShowMessageDialog.showMessageDialog(GuiUtil.getFrame(this), error);
    }

    public void setURL(String url) {
        this.url = url;
    }

    public void setDisplayValue(String value) {
        displayValue = value;
        repaint();
    }

    public void setDisplayImage(Image image) {
        displayImage = image;
        repaint();
    }

    public Image getDisplayImage() {
        return displayImage;
    }

    public void setHyperLinkExecutable(HyperLinkExecutable executable) {
        this.executable = executable;
    }

    /** Whether the link stays a link when the report is exported to PDF. */
    public void setEnableHyperlinkOnPDF(boolean enable) {
        enableOnPDF = enable;
    }

    /** Whether the link stays a link when the report is exported to Excel. */
    public void setEnableHyperlinkOnExcel(boolean enable) {
        enableOnExcel = enable;
    }

    /** Whether the link stays a link when the report is exported to HTML. */
    public void setEnableHyperlinkOnHTML(boolean enable) {
        enableOnHTML = enable;
    }

    public void paint(Graphics g) {
        if (displayImage != null) {
            g.drawImage(displayImage, 0, 0, getWidth(), getHeight(), this);
        } else if (displayValue != null) {
            g.setFont(getFont());
            g.setColor(getForeground());
            FontMetrics fm = g.getFontMetrics();
            int y = fm.getAscent();
            g.drawString(displayValue, 0, y);
            g.drawLine(0, y + 1, fm.stringWidth(displayValue), y + 1);
        }
    }
}
