/*
 * Shows a text in a modal, fixed-size dialog with an OK button. The constructor builds the layout
 * and then calls show, so it returns only after OK or the window's close button has disposed the
 * dialog.
 */
package jet.cs.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

import jet.JCliResource;

/**
 * A modal dialog that shows a read-only text with an OK button. It shows itself in the
 * constructor, which returns when the dialog is closed.
 */
public class ShowTextDlg extends JDialog implements ActionListener {
	JPanel mainPanel = new JPanel();
	JPanel buttonPanel = new JPanel();
	JTextArea textArea = new JTextArea();
	JScrollPane scrollPane = new JScrollPane(textArea);
	JRButton okButton = new JRButton();

	public ShowTextDlg(Frame owner, String title, String text) {
		super(owner, title, true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setResizable(false);
		setBounds(100, 0, 400, 290);
		// Centring over the owner replaces the position 100,0 given just above and keeps the size
		// 400 x 290; with a null owner the dialog is centred on the screen.
		setLocationRelativeTo(owner);
		mainPanel.setLayout(new BorderLayout());
		buttonPanel.setLayout(new FlowLayout());
		scrollPane.setBorder(BorderFactory.createLoweredBevelBorder());
		textArea.setBackground(UIManager.getColor("info"));
		textArea.setDisabledTextColor(SystemColor.info);
		textArea.setEditable(false);
		textArea.setText(text);
		textArea.setTabSize(4);
		okButton.setText(JCliResource.getDlgText("Public", "ok"));
		okButton.addActionListener(this);
		getContentPane().add(mainPanel, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		mainPanel.add(scrollPane, BorderLayout.CENTER);
		buttonPanel.add(okButton, null);
		// This must be the last step. The dialog is modal, so the call blocks here until it is
		// disposed, and any setup placed after it would run only after the dialog closed.
		show();
	}

	public void actionPerformed(ActionEvent e) {
		dispose();
	}
}
