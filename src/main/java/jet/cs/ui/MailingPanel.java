/*
 * Edits the mail deliveries of a task as a list of JRMail objects, in one of two modes chosen by
 * appendCheckBox. In list mode a sorted list of recipients is edited through CSNewMailDlg. In
 * append mode a single mail is built from the subject, comments, compress flag and a format table
 * in bottomPanel. The panel is its own LayoutManager and its own sort comparator, and the mails
 * Vector and formatTable are shared by all handlers. Set hasNonBurst before calling init, call
 * init before use, and call toProperties last to write the result.
 */
package jet.cs.ui;

import guitools.GuiUtil;
import guitools.ValidationEditor;
import guitools.toolkit.CheckGroupBox;
import guitools.toolkit.TextEditor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jet.JCliResource;
import jet.cs.JRMail;
import jet.export.mail.mailconfig;

import toolkit.db.MiniSort;
import toolkit.db.SortCompareInterface;

public class MailingPanel
	extends JPanel
	implements
		ItemListener,
		ActionListener,
		LayoutManager,
		SortCompareInterface
{
	JLabel listLabel = new JLabel(JCliResource.getMessage("CS_MSG_94") + ":");
	DefaultListModel listModel = new DefaultListModel();
	JList mailList = new JList(listModel);
	EtchedBorder listBorder;
	JRButton newButton = new JRButton(JCliResource.getMessage("CS_MSG_18") + "...");
	JRButton editButton = new JRButton(JCliResource.getMessage("CS_MSG_19") + "...");
	JRButton deleteButton = new JRButton(JCliResource.getMessage("CS_MSG_20"));
	JCheckBox appendCheckBox = new JCheckBox(JCliResource.getMessage("CS_MSG_163"), false);
	JPanel bottomPanel = new JPanel();

	DefaultListModel formatModel = new DefaultListModel();
	JList formatList = new JList(formatModel);
	JCheckBox compressCheckBox = new JCheckBox(JCliResource.getMessage("CS_MSG_162"), false);
	JRButton sendingFormatButton = new JRButton("Sending format");

	JCheckBox editCheckBox = new JCheckBox(JCliResource.getMessage("CS_MSG_130"), false);
	JCheckBox formatCheckBox = new JCheckBox(JCliResource.getMessage("CS_MSG_136"), true);

	JCheckBox newCheckBox = new JCheckBox(JCliResource.getMessage("CS_MSG_171"), false);

	/**
	 * AWT reserves the visible amount of 1 from the maximum, so the reachable values are 0 to 100,
	 * starting at 20.
	 */
	Scrollbar percentScrollbar = new Scrollbar(Scrollbar.HORIZONTAL, 20, 1, 0,101);
	ValidationEditor validationEditor = new ValidationEditor();
	JLabel percentLabel = new JLabel("%");
	ButtonGroup buttonGroup = new ButtonGroup();
    JRadioButton firstRadio = new JRadioButton(JCliResource.getMessage("CS_MSG_134"),false);
	JRadioButton secondRadio = new JRadioButton(JCliResource.getMessage("CS_MSG_135"),true);

	JCheckBox sourceCheckBox = new JCheckBox(JCliResource.getMessage("CS_MSG_143"), false);
	JCheckBox textCheckBox = new JCheckBox(JCliResource.getMessage("CS_MSG_168"), true);
	JCheckBox indexOfCheckBox = new JCheckBox(JCliResource.getMessage("CS_MSG_179"), false);
	/**
	 * The 250 rows and 80 columns do not size it on screen, because layoutBottom gives it explicit
	 * bounds.
	 */
	JTextArea commentsArea = new JTextArea("", 250, 80);

	TextEditor subjectEditor = new TextEditor();

	JTextField okField = new JTextField();
	JTextField selectedField = new JTextField();
	JLabel leftLabel = new JLabel(JCliResource.getMessage("CS_MSG_132") + ":");
	JLabel lengthLabel = new JLabel(JCliResource.getMessage("CS_MSG_131") + ":");
	JLabel mailformatLabel = new JLabel(JCliResource.getMessage("CS_MSG_164") + ":");


	CheckGroupBox nonburstGroup = new CheckGroupBox();
	CheckGroupBox formatGroup = new CheckGroupBox(JCliResource.getMessage("CS_MSG_165"));
	CheckGroupBox optionsGroup = new CheckGroupBox(JCliResource.getMessage("CS_MSG_166"));

	/**
	 * Read by layoutContainer to decide whether the append checkbox and bottomPanel get bounds.
	 * Both setMultiMail and setPageSecurity write it, so the later call wins.
	 */
	boolean multiMail;
	/**
	 * Restored into formatCheckBox whenever format index 3 is selected.
	 */
	boolean formatSelected = true;

	/**
	 * Each index matches the same index in listModel after refreshList, and doDelete and doEdit
	 * rely on this.
	 */
	Vector mails = null;
	/**
	 * Loaded by initFromMail, replaced by doFormat, and required to be non-null by toProperties in
	 * append mode.
	 */
	Hashtable formatTable = null;
	private boolean sendingFormat = false;
	private Properties settings = null;

	/**
	 * Chooses between the nonburst and the regular format table, and is passed to both dialogs, so
	 * it must be set before init.
	 */
	public boolean hasNonBurst = false;
    /**
     * Components are added only in init, so a panel built with this constructor is empty until
     * init runs.
     */
    public MailingPanel()
	{
		setLayout(this);
	}

	public MailingPanel(Vector mails)
	{
		this();
		init(mails, false, null);
	}

	/**
	 * Stores the references before buildComponents, because buildComponents may call refreshList,
	 * which reads mails.
	 */
	public void init(Vector mails, boolean sendingFormat, Properties settings)
	{
		this.mails = mails;
		this.sendingFormat = sendingFormat;
		this.settings = settings;
		buildComponents();

		// The ButtonGroup makes the two radio buttons mutually exclusive.
		buttonGroup.add(firstRadio);
		buttonGroup.add(secondRadio);
		// A task saved in append mode holds its one mail; one with none starts empty.
		if (appendCheckBox.isSelected() && mails != null && mails.size() > 0)
		{
			// Only the first element is read, because append mode keeps exactly one mail, as
			// toProperties shows.
			initFromMail((JRMail)mails.elementAt(0));
		}
	}

	/**
	 * Adds the list, buttons and bottomPanel to this panel, and places nothing itself;
	 * layoutContainer positions everything.
	 */
	private void buildComponents()
	{
		listBorder = new EtchedBorder();
		mailList.setBorder(listBorder);
		add(listLabel);
		add(mailList);
		// bottom
		setupBottomPanel();
		add(appendCheckBox);
		add(bottomPanel);

		// This listener is attached after construction, so a later setSelected on appendCheckBox,
		// for example from setMultiMail, clears the mails.
		appendCheckBox.addItemListener(this);
		add(newButton);
		add(editButton);
		add (deleteButton);
		newButton.addActionListener(this);
		editButton.addActionListener(this);
		deleteButton.addActionListener(this);
		sendingFormatButton.addActionListener(this);

		if (!appendCheckBox.isSelected())
		{
			refreshList(null);
		}
    }

	/**
	 * Edit and delete need a row to act on. After the last mail is deleted the size is 0, so both
	 * are disabled.
	 */
	private void updateButtons()
	{
		if (mailList.getModel().getSize() > 0)
		{
			editButton.setEnabled(true);
			deleteButton.setEnabled(true);
		}
		else
		{
			editButton.setEnabled(false);
			deleteButton.setEnabled(false);
		}
	}

    /**
     * Toggling append mode swaps the list controls for bottomPanel and discards every mail, so the
     * two modes never share data. The formatList branch shows option controls by the selected
     * index.
     */
    public void itemStateChanged(ItemEvent ie)
	{
		Object source = ie.getSource();
		boolean state;

		if (source == mailList)
		{
		}
		else if (source == appendCheckBox)
		{
			state = appendCheckBox.isSelected();
			bottomPanel.setVisible(state);
			listLabel.setVisible(!state);
			mailList.setVisible(!state);
			newButton.setVisible(!state);
			editButton.setVisible(!state);
			deleteButton.setVisible(!state);
			// The Vector is emptied in place, so any other holder of that same Vector also sees it
			// empty.
			if (mails != null)
				mails.removeAllElements();
			listModel.removeAllElements();
			updateButtons();
		}
		else if (source == formatList)
		{
			// Index 9 shows the source checkbox in place of the edit checkbox.
			setSourceVisible(formatList.getSelectedIndex()==9);
			if (formatList.getSelectedIndex() == 1)
			{
				okField.setVisible(true);
				selectedField.setVisible(true);
				leftLabel.setVisible(true);
				lengthLabel.setVisible(true);
				nonburstGroup.setVisible(true);
				indexOfCheckBox.setVisible(true);
			}
			else
			{
				okField.setVisible(false);
				selectedField.setVisible(false);
				leftLabel.setVisible(false);
				lengthLabel.setVisible(false);
				nonburstGroup.setVisible(false);
				// Together with the check after it, this keeps indexOfCheckBox visible for index 1
				// or 5. For index 5 this block skips hiding it and the next block shows it.
				if(formatList.getSelectedIndex() != 5)
				{
					indexOfCheckBox.setVisible(false);
				}
			}
			if(formatList.getSelectedIndex() == 5)
			{
				textCheckBox.setVisible(true);
				indexOfCheckBox.setVisible(true);
			}
			else
			{
				textCheckBox.setVisible(false);
				if(formatList.getSelectedIndex() != 1)
				{
					indexOfCheckBox.setVisible(false);
				}
			}

			if(formatList.getSelectedIndex() == 3)
			{
				formatCheckBox.setVisible(true);
				formatCheckBox.setSelected(formatSelected);
				newCheckBox.setVisible(true);
				percentScrollbar.setVisible(true);
				validationEditor.setVisible(true);
				percentLabel.setVisible(true);
				firstRadio.setVisible(true);
				secondRadio.setVisible(true);
			}
			else
			{
				formatCheckBox.setVisible(false);
				firstRadio.setVisible(false);
				secondRadio.setVisible(false);
				newCheckBox.setVisible(false);
				percentScrollbar.setVisible(false);
				validationEditor.setVisible(false);
				percentLabel.setVisible(false);
			}
		}
	}

	/**
	 * Null subject or comments leave the current editor text unchanged. Only one of the two format
	 * tables is taken, chosen by hasNonBurst.
	 */
	public void initFromMail(JRMail mail)
	{
		String subject, comments;

		if (mail != null)
		{
			if ((subject = mail.subject) != null)
			{
				subjectEditor.setText(subject);
			}

			if ((comments = mail.comments) != null)
			{
				commentsArea.setText(comments);
			}

			if (mail instanceof JRMail)
			{
				if (hasNonBurst)
					formatTable = mail.nonburstSendingFormat;
				else
					formatTable = mail.sendingFormat;
				compressCheckBox.setSelected(mail.compress);
			}
			else
			{
				formatList.setVisible(false);
				compressCheckBox.setVisible(false);
			}
		}
		setSourceVisible(formatList.getSelectedIndex()==9);
	}

	/**
	 * Clearing the selection means the source checkbox always reappears unchecked.
	 */
	private void setSourceVisible(boolean set)
	{
		sourceCheckBox.setSelected(false);
		sourceCheckBox.setVisible(set);
		editCheckBox.setVisible(!set);
	}

	/**
	 * Selecting appendCheckBox after init fires itemStateChanged when the state changes, which
	 * empties mails and the list.
	 */
	public void setMultiMail(boolean yes)
	{
		multiMail = yes;
		appendCheckBox.setSelected(yes);
		listLabel.setVisible(!yes);
		mailList.setVisible(!yes);
		newButton.setVisible(!yes);
		editButton.setVisible(!yes);
		deleteButton.setVisible(!yes);
	}

	public void setPageSecurity(boolean isPageSecurity)
	{
		multiMail = isPageSecurity;
		appendCheckBox.setVisible(isPageSecurity);
	}



	public void actionPerformed(ActionEvent e)
	{
		Object t = e.getSource();

		// Edit does not change the number of mails, so only new and delete refresh the button
		// states.
		if (t == editButton || t == mailList)
		{
			doEdit();
		}
		else if (t == newButton)
		{
			doNew();
			updateButtons();
		}
		else if (t == deleteButton)
		{
			doDelete();
			updateButtons();
		}
		else if (t == sendingFormatButton)
		{
			doFormat();
		}
    }

	public void doNew()
	{
		// The button is disabled while the dialog is shown, so a second New cannot start before
		// the first returns.
		newButton.setEnabled(false);
		CSNewMailDlg dlg = new CSNewMailDlg(GuiUtil.getFrame(this),
											null, null, sendingFormat, hasNonBurst, settings);
		dlg.show();
		newButton.setEnabled(true);
		// A mail is created and added only when dlg.ok is set, so a new mail never enters the list
		// otherwise.
		if (dlg.ok)
		{
			JRMail mail = new JRMail();

			dlg.setTo(mail);
			if (mails == null)
			{
				// Created lazily for a panel that started with no mails.
				mails = new Vector();
			}
			mails.addElement(mail);
			// The list is re-sorted, so the new mail appears at its sorted position and is
			// selected there.
			refreshList(mail);
		}
	}

	public void doEdit()
	{
		int idx;

		// The selected row index is used directly as an index into mails, which refreshList keeps
		// in the same order.
		if ((idx = mailList.getSelectedIndex()) >= 0 && mails != null)
		{
			editButton.setEnabled(false);
			JRMail ntf = (JRMail)mails.elementAt(idx);
			String title = JCliResource.getMessage("CS_MSG_24") + " - ";

			// The title is the resource message plus " - ", with the recipient appended when one
			// is set.
			CSNewMailDlg dlg = new CSNewMailDlg(GuiUtil.getFrame(this),
												ntf,
												(ntf.to == null) ? title:(title + ntf.to),
												sendingFormat,
												hasNonBurst,
												settings);
			dlg.show();
			editButton.setEnabled(true);
			if (dlg.ok)
			{
				dlg.setTo(ntf);

				// The list is re-sorted because the edit may have changed the recipient, which is
				// the sort key.
				refreshList(ntf);
			}
		}
	}

	public void doDelete()
	{
		int idx, count;
		// The list is hidden while the model and the Vector change, then shown again at the end.
		mailList.setVisible(false);
		if ((idx = mailList.getSelectedIndex()) >= 0 && mails != null)
		{
			deleteButton.setEnabled(false);

			mailList.clearSelection();

			// The same index is removed from both the model and mails so they stay aligned.
			listModel.remove(idx);
			mails.removeElementAt(idx);
			if ((count = mails.size()) > 0)
			{
				// The selection stays at the same row, or moves to the last row. For example, with
				// 3 mails and index 2 deleted, count becomes 2 and idx is clamped to 1.
				if (idx >= count)
				{
					idx = count - 1;
				}
				mailList.setModel(listModel);
				mailList.setSelectedIndex(idx);
			}
			deleteButton.setEnabled(true);
		}
		mailList.setVisible(true);
	}

	public void doFormat()
	{
		sendingFormatButton.setEnabled(false);
		// The dialog starts from the current table. Cancelling keeps it, and OK replaces it with
		// the dialog's result.
		MailAttachDlg dlg = new MailAttachDlg(GuiUtil.getFrame(this), formatTable, null, sendingFormat, hasNonBurst);
		dlg.show();
		if (dlg.isOK())
		{
			formatTable = dlg.toHashtable(formatTable, hasNonBurst);
		}

		sendingFormatButton.setEnabled(true);
	}

	// rebuilds the recipient list from the sorted mails and selects the given one
	private void refreshList(JRMail ntf)
	{
		// ntf selects that mail after sorting; null selects the first row.
		int idx, count;
		Object msg = null;

		mailList.setVisible(false);
		listModel.removeAllElements();
		mailList.removeAll();

		// The sort uses this panel's isExchangeSortOrder, and the returned Vector replaces mails.
		mails = MiniSort.sort(mails, this);

		if (mails != null)
		{
			count = mails.size();
			String s;
			for (int i = 0; i < count; i++)
			{
				s = ((JRMail)mails.elementAt(i)).to;
				if (s == null)
				{
					// A null recipient is shown as an empty row, matching how the sort treats it.
					s = "";
				}
				listModel.addElement(s);
			}

			mailList.setModel(listModel);

			if (count > 0)
			{
				if (ntf != null)
				{
					// indexOf finds the mail's new position after sorting. If it is absent, no row
					// is selected.
					if ((idx = mails.indexOf(ntf)) >= 0)
					{
						mailList.setSelectedIndex(idx);
					}
				}
				else
				{
					mailList.setSelectedIndex(0);
				}
			}
			updateButtons();
		}
		mailList.setVisible(true);
	}


	/**
	 * Returns true when the first recipient sorts before the second by String.compareTo, so "a"
	 * versus "b" gives true and "b" versus "a" gives false. Null recipients count as empty
	 * strings, and a null object never swaps.
	 */
	public boolean isExchangeSortOrder(Object oj1, Object oj2)
	{
		if (oj1 != null && oj2 != null)
		{
			String s1 = ((JRMail)oj1).to;
			if (s1 == null)
			{
				s1 = "";
			}
			String s2 = ((JRMail)oj2).to;
			if (s2 == null)
			{
				s2 = "";
			}

			if (s1.compareTo(s2) < 0)
			{
				return true;
			}
		}
		return false;
	}

	public boolean isLargerOrEqual(Object oj1, Object oj2)
	{
		return false;
	}

	public boolean isLessOrEqual(Object oj1, Object oj2)
	{
		return false;
	}


	private void setupBottomPanel()
	{
		// A null layout means the children show only at the bounds that layoutBottom sets.
		bottomPanel.setLayout(null);
		// available formats
		for (int i=0; i<mailconfig.mailformat.length; i++)
		{
			// Entries are added in array order, so the indices tested in itemStateChanged are
			// positions in mailconfig.mailformat.
			formatModel.addElement(mailconfig.mailformat[i]);
		}
		bottomPanel.add(sendingFormatButton);
		bottomPanel.add(compressCheckBox);
		bottomPanel.add(commentsArea);
		bottomPanel.add(subjectEditor);
		bottomPanel.add(mailformatLabel);
		bottomPanel.add(formatGroup);
	}

	private void layoutBottom(int width, int height)
	{
		// layoutBottom runs on every layout pass, and this check adds the listener only once.
		if (formatList.getListSelectionListeners().length == 0)
		formatList.addListSelectionListener(new ListSelectionListener()
			{
				public void valueChanged(ListSelectionEvent e)
				{
				}
			}
		);
		final int V_MARGIN = 10;
		final int H_MARGIN = 10;
		final int V_MID_SPACE = 10;
		final int H_MID_SPACE = 10;
		final int LB_WIDTH = 50;
		final int BUTTON_HEIGHT = 20;

		int y = V_MARGIN;
		int x = H_MARGIN;
		final int gbWidth = 240;
		//1st row - label and subject editor
		mailformatLabel.setBounds(x, y, LB_WIDTH, BUTTON_HEIGHT);
		// For example, with a width of 400 the editor starts at x 60 and is 400 - 10 - 50 - 10 =
		// 330 wide.
		subjectEditor.setBounds(x + LB_WIDTH, y, width - x - LB_WIDTH - V_MARGIN, BUTTON_HEIGHT);
		//2nd row - format group and comments area
		y += (BUTTON_HEIGHT + H_MID_SPACE);
		//format group
		int gbHeight = 120;
		// With a width of 400 the group sits at y 40 and is 380 by 120. The comments area inside
		// it is inset 10 from the side and 20 from the top, and is 90 high.
		formatGroup.setBounds(x, y, width - 2 * H_MARGIN, gbHeight);
		commentsArea.setBounds(x + H_MID_SPACE, y + 2 * V_MID_SPACE, width - 2 * H_MARGIN - 2 * H_MID_SPACE, gbHeight - 3 * V_MID_SPACE);


		//third - sending format button
		y += (gbHeight + H_MID_SPACE);
		x = H_MARGIN;
		final int buttonAreaWidth = 180;
		int restHeight = height - y - V_MARGIN;
		sendingFormatButton.setBounds(x + H_MID_SPACE, y + V_MID_SPACE - 2, 120, 25);

		//compress check box beside the button
		x += (buttonAreaWidth + H_MID_SPACE);
		// With a width of 400 the button row is at y 170, and the checkbox starts at x 200 and is
		// 400 - 200 + 30 = 230 wide.
		compressCheckBox.setBounds(x, y + V_MID_SPACE, width - x + 3 * H_MARGIN, 20);
	}

    /**
     * Worked example for 500 by 400 with zero insets: ctl_width is 500 - 75 - 20 = 405, then 405 -
     * 10 - 20 = 375, and list_height is 400 - 24 - 20 - 50 = 306. In multiMail mode the list
     * shrinks to 282 and starts at y 58. The buttons sit at x 395.
     */
    public void layoutContainer (final Container container)
    {
    	Insets insets = getInsets();
           	Dimension dim = getSize();
           int width = dim.width - insets.left - insets.right;
           int height = dim.height - insets.top - insets.bottom;

		int V_MARGIN = 10;
           int H_MARGIN = 10;

		int lbWidth = 75;
		int ctl_height = 24;

		int H_GAP = 20;
           int h_space = 10;
           int v_space = 10;

		int x = insets.left + V_MARGIN;
           int y = insets.top + H_MARGIN;
           int ctl_width = width - lbWidth - 2 * V_MARGIN;
           ctl_width = ctl_width - insets.left - insets.right - h_space - 20;

		int list_height = height - ctl_height - 2 * H_MARGIN - insets.top -  insets.bottom - 50;

           if (multiMail)
           {
           	appendCheckBox.setBounds(x, y, ctl_width + 40, ctl_height);
                y += ctl_height;
                bottomPanel.setBounds(x, y, ctl_width, list_height);
                layoutBottom(ctl_width, list_height);
                boolean state = appendCheckBox.isSelected();
                // Visibility is re-synced from the checkbox on each layout pass, because
                // setMultiMail does not change bottomPanel itself.
                bottomPanel.setVisible(state);
                list_height -= ctl_height;
		  }
           listLabel.setBounds(x, y, ctl_width, ctl_height);
           y += ctl_height;
           mailList.setBounds(x, y,ctl_width, list_height);

		//add the buttons
		x += (ctl_width + h_space);
           newButton.setBounds(x, y, lbWidth, ctl_height);
           y += (ctl_height + v_space);
           editButton.setBounds(x, y, lbWidth, ctl_height);
           deleteButton.setBounds(x, y + ctl_height + v_space, lbWidth, ctl_height);
	}

    public Dimension minimumLayoutSize (final Container container)
    {
    	return null;
    }

    public Dimension preferredLayoutSize (final Container container)
    {
    	return null;
    }

    public void addLayoutComponent (final String name, final Component component)
    {
    }

    public void removeLayoutComponent (final Component component)
    {
    }

    /**
     * In append mode a single mail replaces the contents of mails. A blank subject or blank
     * comments are left unset. With no format table an Exception carrying a resource message is
     * thrown. The isNonburst argument chooses the keys independently of hasNonBurst.
     */
    public Properties toProperties(Properties p, boolean isNonburst)
		throws Exception
	{
		if (appendCheckBox.isSelected())
		{
			JRMail mail = new JRMail();
    		String sub = subjectEditor.getText();
			String comment = commentsArea.getText();


			if (sub != null && sub.trim().length() > 0)
				mail.subject = sub;

			if (comment != null && comment.trim().length() > 0)
				mail.comments = comment;

			mail.compress = compressCheckBox.isSelected();

			if (formatTable == null)
			{
				throw new Exception(JCliResource.getMessage("MailAttachDlg.Error2"));
			}
			if (isNonburst)
				mail.nonburstSendingFormat = formatTable;
			else
				mail.sendingFormat = formatTable;
			if (mails == null)
				mails = new Vector();
			// Clearing first means repeated calls do not pile up copies of the single mail.
			mails.removeAllElements();
			mails.addElement(mail);
			p.put("jrs.mail_to_referuser", "true");
		}
		else
			p.remove("jrs.mail_to_referuser");

		// With no mails the flag is removed, so a value left from earlier properties is not kept.
		if (mails != null && mails.size() > 0)
		{
			if (isNonburst)
				p.put("jrs.nonbursting$jrs.to_mail", String.valueOf(true));
			else
				p.put("jrs.to_mail", String.valueOf(true));
		}
		else if (isNonburst)
			p.remove("jrs.nonbursting$jrs.to_mail");
		else
			p.remove("jrs.to_mail");

		return JRMail.toProperties(mails, p, isNonburst);
	}

	public boolean checkTask()
	{
		// True in append mode or when at least one mail exists.
		boolean task = false;

		if (appendCheckBox.isSelected())
			task = true;

		if (mails != null && mails.size() > 0)
			task = true;

		return task;
	}
}
