package jet.client.api.gui;

import guitools.toolkit.JDebug;

import java.awt.Dialog;
import java.awt.EventQueue;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

import jet.JCliResource;
import jet.datastream.Communicator;
import jet.ie.RSTLoadControler;

/**
 * Shows a result in a viewer window titled with its label. run() loads the result at the URL (a
 * temporary result or a stored version on the report server, or a local result file) through a
 * CreateCommunicatorThread and shows it; a failure to load is shown in an error message. With a
 * duration set, the window closes after that many milliseconds.
 */
public class ViewerThread extends Thread {
    private String url;
    private String label;
    private long duration = -1;
    private JFrame frame = null;

    public ViewerThread(String url, String label) {
        super("Viewer " + label);
        this.url = url;
        this.label = label;
    }

    /** Closes the viewer window that many milliseconds after it opened; 0 or less: never. */
    public void setDuration(long millis) {
        duration = millis;
    }

    public void run() {
        Communicator communicator = new Communicator();
        CreateCommunicatorThread loader = new CreateCommunicatorThread(url, label, communicator,
                new RSTLoadControler(communicator));
        loader.start();
        try {
            loader.join();
            communicator = loader.getCommunicator();
        } catch (Throwable e) {
            JDebug.WARNING(e);
            final String message = e.getMessage() == null ? e.toString() : e.getMessage();
            try {
                EventQueue.invokeAndWait(new Runnable() {
                    public void run() {
                        JOptionPane.showMessageDialog(null, message,
                                JCliResource.getDlgText("Public", "error"), JOptionPane.ERROR_MESSAGE);
                    }
                });
            } catch (Exception ex) {
                JDebug.WARNING(ex);
            }
            return;
        }
        final String page = communicator.getPage();
        try {
            EventQueue.invokeAndWait(new Runnable() {
                public void run() {
                    JEditorPane pane = new JEditorPane("text/html", page);
                    pane.setEditable(false);
                    pane.setCaretPosition(0);
                    frame = new JFrame(label);
                    frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                    // A viewer opened from a modal dialog (e.g. the version list) stays usable.
                    frame.setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
                    frame.getContentPane().add(new JScrollPane(pane));
                    frame.setBounds(80, 60, 700, 500);
                    frame.setVisible(true);
                }
            });
            if (duration > 0) {
                Thread.sleep(duration);
                EventQueue.invokeLater(new Runnable() {
                    public void run() {
                        frame.dispose();
                    }
                });
            }
        } catch (Exception e) {
            JDebug.WARNING(e);
        }
    }
}
