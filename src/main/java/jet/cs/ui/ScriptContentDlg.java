package jet.cs.ui;

import guitools.toolkit.JDebug;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import jet.JCliResource;

/**
 * The content of the task script dialog: the script text (given, or read from a file) in a
 * read-only text area, with Import (when the import is enabled) and Close. Import closes the
 * dialog and makes getIsImport true; Close and the window's close button only close it. The
 * owner dialog is the caller's, sized DEFAULT_WD x DEFAULT_HT with a null layout.
 */
public class ScriptContentDlg extends JPanel implements ActionListener, WindowListener {
	public static int DEFAULT_WD = 560;
	public static int DEFAULT_HT = 420;

	private JDialog owner;
	private boolean isImport = false;
	JTextArea textArea = new JTextArea();
	JScrollPane scrollPane = new JScrollPane(textArea);
	JRButton btnImport = new JRButton(JCliResource.getMessage("CS_MSG_169"));
	JRButton btnClose = new JRButton(JCliResource.getDlgText("Public", "close"));

	/**
	 * @param owner        the dialog that holds this panel
	 * @param content      the script text, or null to show the file's
	 * @param file         the script file, when content is null
	 * @param enableImport whether the script may be imported
	 */
	public ScriptContentDlg(JDialog owner, String content, File file, boolean enableImport) {
		this.owner = owner;
		setLayout(null);
		setBounds(0, 0, DEFAULT_WD - 10, DEFAULT_HT - 30);
		if (content == null && file != null) {
			try {
				content = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
			} catch (IOException e) {
				JDebug.WARNING(e);
				content = e.getMessage();
				enableImport = false;
			}
		}
		textArea.setEditable(false);
		textArea.setText(content);
		textArea.setCaretPosition(0);
		scrollPane.setBounds(10, 10, DEFAULT_WD - 30, DEFAULT_HT - 90);
		btnImport.setBounds(DEFAULT_WD - 230, DEFAULT_HT - 72, 100, 25);
		btnClose.setBounds(DEFAULT_WD - 120, DEFAULT_HT - 72, 100, 25);
		btnImport.setEnabled(enableImport);
		btnImport.addActionListener(this);
		btnClose.addActionListener(this);
		add(scrollPane);
		add(btnImport);
		add(btnClose);
	}

	/** Whether the dialog was closed by Import. */
	public boolean getIsImport() {
		return isImport;
	}

	public void actionPerformed(ActionEvent e) {
		isImport = e.getSource() == btnImport;
		owner.dispose();
	}

	public void windowClosing(WindowEvent e) {
		owner.dispose();
	}

	public void windowClosed(WindowEvent e) {
	}

	public void windowOpened(WindowEvent e) {
	}

	public void windowIconified(WindowEvent e) {
	}

	public void windowDeiconified(WindowEvent e) {
	}

	public void windowActivated(WindowEvent e) {
	}

	public void windowDeactivated(WindowEvent e) {
	}
}
