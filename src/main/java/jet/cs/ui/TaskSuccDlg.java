package jet.cs.ui;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jet.JCliResource;

/**
 * A modal dialog that tells, for a completed task, whether each output succeeded: a version
 * block and a file block with one row a format, then the mail, printer and FTP rows, and Close.
 * A subclass sets the state labels and then calls initListener and initValue; the caller shows
 * the dialog.
 */
public class TaskSuccDlg extends JDialog {
	protected JLabel lbDhtmlResultVersion = new JLabel();
	protected JLabel lbRstVersion = new JLabel();
	protected JLabel lbHtmlVersion = new JLabel();
	protected JLabel lbPdfVersion = new JLabel();
	protected JLabel lbTxtVersion = new JLabel();
	protected JLabel lbXlsVersion = new JLabel();
	protected JLabel lbPsVersion = new JLabel();
	protected JLabel lbRtfVersion = new JLabel();
	protected JLabel lbXmlVersion = new JLabel();

	protected JLabel lbRstFile = new JLabel();
	protected JLabel lbHtmlFile = new JLabel();
	protected JLabel lbPdfFile = new JLabel();
	protected JLabel lbTxtFile = new JLabel();
	protected JLabel lbXlsFile = new JLabel();
	protected JLabel lbPsFile = new JLabel();
	protected JLabel lbRtfFile = new JLabel();
	protected JLabel lbXmlFile = new JLabel();

	/** The state labels of the version block and of the file block, in row order. */
	private JLabel[] versionStates = {lbDhtmlResultVersion, lbRstVersion, lbHtmlVersion, lbPdfVersion, lbTxtVersion,
		lbXlsVersion, lbPsVersion, lbRtfVersion, lbXmlVersion};
	private JLabel[] fileStates = {lbRstFile, lbHtmlFile, lbPdfFile, lbTxtFile, lbXlsFile, lbPsFile, lbRtfFile, lbXmlFile};

	protected JLabel lbMail = new JLabel();
	protected JLabel lbPrinter = new JLabel();
	protected JLabel lbFTP = new JLabel();

	JRButton btnClose = new JRButton(JCliResource.getDlgText("Public", "close"));
	/** State label -&gt; the caption label of its row. */
	private Hashtable captions = new Hashtable();
	private JPanel panel = new JPanel(null);

	/**
	 * Builds the dialog; it does not read any state (a subclass sets it after this constructor).
	 */
	public TaskSuccDlg(Frame frame, String title) {
		super(frame, title, true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setResizable(false);
		block(JCliResource.getMessage("CS_MSG_203"), 20, versionStates,
			new String[] {"CS_MSG_244", "CS_MSG_33", "CS_MSG_34", "CS_MSG_35", "CS_MSG_36", "CS_MSG_37", "CS_MSG_38",
			"CS_MSG_127", "CS_MSG_142"});
		block(JCliResource.getMessage("CS_MSG_204"), 250, fileStates,
			new String[] {"CS_MSG_33", "CS_MSG_34", "CS_MSG_35", "CS_MSG_36", "CS_MSG_37", "CS_MSG_38",
			"CS_MSG_127", "CS_MSG_142"});
		row(JCliResource.getMessage("CS_MSG_205"), lbMail, 20, 255, 300);
		row(JCliResource.getMessage("CS_MSG_206"), lbPrinter, 20, 277, 300);
		row(JCliResource.getMessage("CS_MSG_251"), lbFTP, 20, 299, 300);
		btnClose.setBounds(190, 335, 90, 25);
		panel.add(btnClose);
		setContentPane(panel);
		setSize(480, 405);
		setLocationRelativeTo(frame);
	}

	/** A block of format rows under its title, at x. */
	private void block(String title, int x, JLabel[] states, String[] keys) {
		JLabel lbTitle = new JLabel(title);
		lbTitle.setBounds(x, 10, 200, 20);
		panel.add(lbTitle);
		for (int i = 0; i < states.length; i++)
			row(JCliResource.getMessage(keys[i]), states[i], x + 10, 35 + 22 * i, 100);
	}

	/** A row: the caption and its state label. */
	private void row(String caption, JLabel state, int x, int y, int width) {
		JLabel lbCaption = new JLabel(caption);
		lbCaption.setBounds(x, y, 100, 20);
		state.setBounds(x + 100, y, width, 20);
		panel.add(lbCaption);
		panel.add(state);
		captions.put(state, lbCaption);
	}

	/** Sets the state of every version format. */
	public void setVersionState(String state) {
		for (int i = 0; i < versionStates.length; i++)
			versionStates[i].setText(state);
	}

	/** Sets the state of every file format. */
	public void setFileState(String state) {
		for (int i = 0; i < fileStates.length; i++)
			fileStates[i].setText(state);
	}

	/** Close closes the dialog. */
	public void initListener() {
		btnClose.addActionListener(new Details_btnClose_actionAdapter(this));
	}

	/** Greys the caption of each row that has no state: an output the task did not carry out. */
	public void initValue() {
		for (Enumeration e = captions.keys(); e.hasMoreElements();) {
			JLabel state = (JLabel) e.nextElement();
			((JLabel) captions.get(state)).setEnabled(state.getText() != null && state.getText().trim().length() > 0);
		}
	}

	void onClose(ActionEvent e) {
		dispose();
	}
}
