package jet.cs.ui;

import java.awt.Frame;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Properties;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jet.JCliResource;
import jet.cs.CSUtil;

/**
 * The fax output of a publish task: the result is sent to the fax numbers given here. Keys are
 * jrs.to_fax and jrs.fax_number, prefixed with "jrs.nonbursting$" for the non-bursting result of
 * a bursting report.
 */
public class FaxPanel extends JPanel implements ItemListener
{
	private static final String NONBURSTING = "jrs.nonbursting$";

	private JCheckBox toFaxCheck = new JCheckBox(JCliResource.getDlgText("FaxPanel", "chkToFax"), false);
	private JLabel numberLabel = new JLabel(JCliResource.getDlgText("FaxPanel", "labNumber"));
	private JTextField numberField = new JTextField();

	/**
	 * @param props the task; like the print tab, a task with a non-bursting result is read from
	 *            the prefixed keys
	 */
	public FaxPanel(Frame parent, Properties props)
	{
		setLayout(null);
		toFaxCheck.setBounds(10, 10, 300, 22);
		numberLabel.setBounds(30, 40, 100, 22);
		numberField.setBounds(130, 40, 300, 22);
		add(toFaxCheck);
		add(numberLabel);
		add(numberField);

		if (props != null)
		{
			String prefix = CSUtil.getBoolean((String)props.get("jrs.has_nonbursting_result"), false) ? NONBURSTING : "";
			toFaxCheck.setSelected(CSUtil.getBoolean((String)props.get(prefix + "jrs.to_fax"), false));
			String number = (String)props.get(prefix + "jrs.fax_number");
			if (number != null)
				numberField.setText(number);
		}
		setFaxEnabled(toFaxCheck.isSelected());
		toFaxCheck.addItemListener(this);
	}

	public void itemStateChanged(ItemEvent e)
	{
		setFaxEnabled(toFaxCheck.isSelected());
	}

	private void setFaxEnabled(boolean enabled)
	{
		numberLabel.setEnabled(enabled);
		numberField.setEnabled(enabled);
	}

	/**
	 * An unchecked box removes both keys.
	 *
	 * @throws Exception with FaxPanel.Msg1 when faxing is chosen without a number
	 */
	public void updateHT(Properties props, boolean nonbursting) throws Exception
	{
		String prefix = nonbursting ? NONBURSTING : "";
		if (toFaxCheck.isSelected())
		{
			String number = numberField.getText().trim();
			if (number.length() == 0)
				throw new Exception(JCliResource.getMessage("FaxPanel.Msg1"));
			props.put(prefix + "jrs.to_fax", String.valueOf(true));
			props.put(prefix + "jrs.fax_number", number);
		}
		else
		{
			props.remove(prefix + "jrs.to_fax");
			props.remove(prefix + "jrs.fax_number");
		}
	}

	public boolean checkTask()
	{
		return toFaxCheck.isSelected();
	}
}
