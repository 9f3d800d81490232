package jet.cs.ui;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import jet.JCliResource;
import jet.cs.Param;
import jet.formula.ParamDesc;

/**
 * Asks for the values of a report's parameters: one row per parameter with its prompt and a
 * field: a check box for a Boolean, a combo box when the parameter has values to choose from
 * (editable unless only those values are allowed), a text field otherwise. The dialog shows
 * itself in the constructor; when it returns, isCanceled tells whether OK was pressed, and
 * getParamValuesInHashtable gives the values as "jrs.param$&lt;name&gt;" keys.
 */
public class ParamsDialog extends JDialog implements ActionListener {
	private static final int ROW_HT = 30;

	private Locale locale;
	private Vector paramDescs = new Vector();
	private Vector fields = new Vector();
	private Hashtable paramValues = new Hashtable();
	private boolean canceled = true;

	private JRButton okButton = new JRButton(JCliResource.getMessage("CS_MSG_106"));
	private JRButton cancelButton = new JRButton(JCliResource.getMessage("CS_MSG_107"));

	/**
	 * @param params      the parameters (Param) to ask for
	 * @param referParams the parameters that the lists of others depend on; those lists come as
	 *                    the server described them for the values known then, and are not asked
	 *                    for again here
	 * @param props       the task's properties; a "jrs.param$&lt;name&gt;" value there is shown
	 *                    instead of the parameter's own value or default
	 */
	public ParamsDialog(Frame parent, String title, Vector params, Vector referParams,
			boolean modal, Locale locale, Properties props) {
		super(parent, title, modal);
		this.locale = locale;
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setResizable(false);

		JPanel fieldsPanel = new JPanel();
		fieldsPanel.setLayout(null);
		int y = 5;
		for (int i = 0; i < params.size(); i++) {
			ParamDesc pd = Param.toParamDesc((Param) params.elementAt(i), locale);
			Object stored = (props == null) ? null : props.get("jrs.param$" + pd.getName());
			String value = (stored != null) ? stored.toString()
					: (pd.getValue() != null) ? pd.getDisplayValue(pd.getValue(), locale)
					: pd.getDefaultValue();
			JLabel label = new JLabel(pd.promptText);
			label.setBounds(10, y, 200, 25);
			JComponent field = createField(pd, value);
			field.setBounds(220, y, 220, 25);
			fieldsPanel.add(label);
			fieldsPanel.add(field);
			paramDescs.addElement(pd);
			fields.addElement(field);
			y += ROW_HT;
		}
		fieldsPanel.setPreferredSize(new Dimension(450, y));
		JScrollPane scrollPane = new JScrollPane(fieldsPanel);
		int scrollHt = Math.min(y, 300) + 10;
		scrollPane.setBounds(10, 10, 470, scrollHt);
		okButton.setBounds(300, scrollHt + 20, 80, 25);
		cancelButton.setBounds(390, scrollHt + 20, cancelButton.getPreferredSize().width, 25);
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		getRootPane().setDefaultButton(okButton);

		getContentPane().setLayout(null);
		getContentPane().add(scrollPane);
		getContentPane().add(okButton);
		getContentPane().add(cancelButton);
		setSize(500, scrollHt + 90);
		setLocationRelativeTo(parent);
		show();
	}

	private JComponent createField(ParamDesc pd, String value) {
		if (pd.type.equalsIgnoreCase("Boolean")) {
			JCheckBox checkBox = new JCheckBox();
			checkBox.setSelected(value.equalsIgnoreCase(booleanLabels(pd)[0]));
			return checkBox;
		}
		Vector values = pd.getDisplayValues(locale);
		if (values.size() == 0)
			return new JTextField(value);
		JComboBox comboBox = new JComboBox(pd.getBeColumn() == 4 ? pd.getShowValues() : values);
		comboBox.setEditable(!pd.isColumnCal());
		int index = values.indexOf(value);
		if (index >= 0)
			comboBox.setSelectedIndex(index);
		else if (comboBox.isEditable())
			comboBox.setSelectedItem(value);
		else
			comboBox.setSelectedIndex(0);
		return comboBox;
	}

	/**
	 * The texts of true and false: "true" and "false", or the two halves of a format such as
	 * "Yes/No".
	 */
	private static String[] booleanLabels(ParamDesc pd) {
		String format = pd.getFormat();
		int slash = format.indexOf("/");
		if (slash < 0)
			return new String[] { "true", "false" };
		return new String[] { format.substring(0, slash), format.substring(slash + 1) };
	}

	private String getFieldValue(ParamDesc pd, JComponent field) {
		if (field instanceof JCheckBox)
			return booleanLabels(pd)[((JCheckBox) field).isSelected() ? 0 : 1];
		if (field instanceof JTextField)
			return ((JTextField) field).getText();
		JComboBox comboBox = (JComboBox) field;
		Object item = comboBox.isEditable() ? comboBox.getEditor().getItem()
				: comboBox.getSelectedItem();
		String text = (item == null) ? "" : item.toString();
		// A shown text stands for the value at its place in the list.
		int index = (pd.getBeColumn() == 4) ? pd.getShowValues().indexOf(text) : -1;
		return (index >= 0) ? (String) pd.getDisplayValues(locale).elementAt(index) : text;
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == okButton) {
			for (int i = 0; i < paramDescs.size(); i++) {
				ParamDesc pd = (ParamDesc) paramDescs.elementAt(i);
				paramValues.put("jrs.param$" + pd.getName(),
						getFieldValue(pd, (JComponent) fields.elementAt(i)));
			}
			canceled = false;
		}
		dispose();
	}

	/** True unless the dialog was closed with OK. */
	public boolean isCanceled() {
		return canceled;
	}

	/** The values given with OK, keyed "jrs.param$&lt;name&gt;"; empty when canceled. */
	public Hashtable getParamValuesInHashtable() {
		return paramValues;
	}
}
