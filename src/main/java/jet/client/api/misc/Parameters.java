/*
 * Modal, fixed-size dialog that shows a block of text read-only, with a single OK button that
 * closes it. The constructor builds and shows the dialog itself, so, because the dialog is modal,
 * the constructor returns only after it is closed. Any exception while building is printed rather
 * than thrown.
 */
package jet.client.api.misc;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

import jet.JCliResource;
import jet.cs.ui.JRButton;

public class Parameters extends JDialog {
	JPanel mainPanel = new JPanel();
	JPanel buttonPanel = new JPanel();
	JTextArea textArea = new JTextArea();
	JScrollPane scrollPane = new JScrollPane(textArea);
	JRButton okButton = new JRButton();
	String title = null;
	String text = null;

	public Parameters(String title, String text) {
		try {
			// Title and text have to be stored before `init`, which reads them.
			this.title = title;
			this.text = text;
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void init() throws Exception {
		setModal(true);
		setResizable(false);
		setTitle(title);
		setBounds(100, 0, 400, 290);
		mainPanel.setLayout(new BorderLayout());
		buttonPanel.setLayout(new FlowLayout());
		scrollPane.setBorder(BorderFactory.createLoweredBevelBorder());
		// The text area uses the look-and-feel "info" colour as its background.
		textArea.setBackground(UIManager.getColor("info")); //$NON-NLS-1$
		textArea.setDisabledTextColor(SystemColor.info);
		textArea.setEditable(false);
		textArea.setText(text);
		textArea.setTabSize(4);
		okButton.setText(JCliResource.getDlgText("Public", "ok")); //$NON-NLS-1$ //$NON-NLS-2$
		// The OK button reaches `onOk` through this adapter.
		okButton.addActionListener(new Parameters_btnOK_actionAdapter(this));
		this.getContentPane().add(mainPanel, BorderLayout.CENTER);
		this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		mainPanel.add(scrollPane, BorderLayout.CENTER);
		buttonPanel.add(okButton, null);
		// Shown last, after every component is added; because the dialog is modal, this call
		// blocks until it closes.
		this.show();
	}

	void onOk(ActionEvent e) {
		// Disposing closes the dialog and releases its window, which ends the blocking `show`
		// call.
		super.dispose();
	}
}
