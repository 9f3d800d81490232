package html;

import java.awt.Dialog;
import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

import jet.JCliResource;

/**
 * A window that shows one HTML page; it only hides when closed, so it can be shown again.
 */
public class HelpFrame extends JFrame {
    private JEditorPane pane = new JEditorPane();

    public HelpFrame() {
        super(JCliResource.getMessage("CS_MSG_108"));
        pane.setEditable(false);
        // Help opened from a modal dialog stays usable.
        setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
        getContentPane().add(new JScrollPane(pane));
        setSize(600, 450);
    }

    /**
     * Shows the page at url and brings the window to the front.
     */
    public void setLocation(URL url) throws IOException {
        pane.setPage(url);
        setVisible(true);
        toFront();
    }
}
