/*
 * A panel that edits one report parameter. A Boolean parameter gets a check box. Any other
 * parameter gets an optional prompt label, an optional format label and a combo box filled with
 * the parameter's values. The constructor picks the value list, then buildLayout places every
 * component at absolute bounds and records the starting value, which isModified later compares
 * with getValue. When getBeColumn() is 4 the list holds shown values, and a selected index is
 * mapped back into getDisplayValues, so the two lists must stay aligned by index. Combo box
 * actions are forwarded to a ParamTabChangeListener only when one has been set.
 */
package jet.cs.ui;

import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jet.JDesgResource;
import jet.cs.ui.param.ParamTabChangeListener;
import jet.formula.ParamDesc;

public class BurstParameterPage extends JPanel implements ActionListener {
	private Container container;
	private ParamDesc paramDesc;
	JComboBox comboBox;
	JCheckBox checkBox;
	private Vector values ;
	private String initialValue = null;
	private String oldValue; 
	private Locale locale;
	private ParamTabChangeListener tabChangeListener;
	
	BurstParameterPage(Container parent, ParamDesc paramDesc, Locale locale) {
		super();
		setLayout(null);
		this.container = parent;
		this.paramDesc = paramDesc;
		this.locale = locale;
		
		// For column kind 4 the combo box lists getShowValues, while getValue and actionPerformed
		// read the entry at the same index in getDisplayValues; other kinds list the display
		// values directly.
		if(paramDesc.getBeColumn() == 4)
		  values = paramDesc.getShowValues();
		else
		  values = paramDesc.getDisplayValues(locale);
		
		buildLayout();
	}

	void buildLayout() {
		int x = 10, y = 10;
		int labelWidth = 300, labelHeight = 25;

		String text = paramDesc.promptText;
		if (text == null) {
			text = "";
		}

		if (paramDesc.type.equalsIgnoreCase("Boolean")) {
			checkBox = new JCheckBox();
			checkBox.setText(text);
			checkBox.setBounds(10, 25, 300, 23);
			checkBox.setFocusable(false);
			boolean selected = false;
			// A default of "" or "FALSE" leaves the box clear and "TRUE" checks it; any other
			// default also leaves it clear, since selected starts false.
			if (paramDesc.getDefaultValue().equalsIgnoreCase("")
					|| paramDesc.getDefaultValue().equalsIgnoreCase("FALSE")) {
				selected = false;
			} else if (paramDesc.getDefaultValue().equalsIgnoreCase("TRUE")) {
				selected = true;
			}
			checkBox.setSelected(selected);
			// Captured after the selection is set, so it holds the labelled form (e.g. "Yes" for
			// format "Yes/No"), which is what getValue returns when isModified compares them.
			initialValue = getValue();
			this.add(checkBox);

			int dlgWidth = labelWidth + 10;
			// With y still at 10 this is 10 + 25 + 10 + 25 + 20 = 90 pixels.
			int dlgHeight = y + 25 + 10 + labelHeight + 20;
			this.setSize(dlgWidth, dlgHeight);

		} else {
			// Each label present moves y down one 25-pixel row, so a prompt plus a format line
			// puts the combo box at y = 60.
			if (text.length() > 0) {
				JLabel label = new JLabel(text);
				label.setBounds(x, y, labelWidth, labelHeight);
				this.add(label);

				y += labelHeight;
			}
			if (paramDesc.type.equals("String")) {
				if (paramDesc.stringFormat.length() > 0) {
					JLabel label = new JLabel(
							JDesgResource.getDlgText("ParamInputDialog", "Format")
									+ paramDesc.stringFormat);
					label.setBounds(x, y, labelWidth, labelHeight);
					this.add(label);

					y += labelHeight;
				}
			} else {
				if (paramDesc.getFormat().length() > 0) {
					JLabel label = new JLabel(
							JDesgResource.getDlgText("ParamInputDialog", "Format")
									+ paramDesc.getFormat());
					label.setBounds(x, y, labelWidth, labelHeight);
					this.add(label);

					y += labelHeight;
				}
			}

			// the panel height is measured from below the combo box row
			int nextY = y + 25 + 10;

			// When the current value has no display text and the list is not empty, the
			// parameter's default value is used instead.
			String displayValue = paramDesc.getDisplayValue(
					paramDesc.getValue(), locale);
			if ((displayValue == "" || displayValue.length() == 0)
					&& (values.size() > 0)) {
				displayValue = paramDesc.getDefaultValue();
			}
			comboBox = new JComboBox(values);
			// Editable unless isColumnCal(), so the user may type a value that is not in the list.
			comboBox.setEditable(!paramDesc.isColumnCal());
			if (values.size() > 0) {
				if (displayValue.trim().length() == 0) {
					comboBox.setSelectedIndex(0);
				} else {
					// The index is looked up in getDisplayValues even when the list shows other
					// values; a value not found gives -1, which leaves nothing selected.
					comboBox.setSelectedIndex(paramDesc
							.getDisplayValues(locale).indexOf(displayValue));
				}

				comboBox.requestFocus();
			}
			// Added after the initial selection, so setting it up does not fire actionPerformed.
			comboBox.addActionListener(this);
			initialValue = oldValue = displayValue;
			Font font = comboBox.getFont();
			FontMetrics fontMetrix = getFontMetrics(font);
			// The row height follows the combo box font, its height plus 3 pixels.
			int fonth = fontMetrix.getHeight() + 3;
			comboBox.setBounds(x, y, labelWidth, fonth);
			this.add(comboBox);

			int dlgWidth = labelWidth + 10;
			int dlgHeight = nextY + labelHeight + 20;
			this.setSize(dlgWidth, dlgHeight);
		}

	}

	public String getValue() {
		if (paramDesc.type.equalsIgnoreCase("Boolean")) {
			String parmFormat = paramDesc.getFormat();
			String trueLabel = "true";
			String falseLabel = "false";
			// A format holding a slash is split at the first one, e.g. "Yes/No" gives "Yes" when
			// checked and "No" when clear; otherwise "true" and "false" are returned.
			if (!parmFormat.equalsIgnoreCase("")
					&& (parmFormat.indexOf("/") != -1)) {
				trueLabel = parmFormat.substring(0, parmFormat.indexOf("/"));
				falseLabel = parmFormat.substring(parmFormat.indexOf("/") + 1);
			}

			if (checkBox.isSelected()) {
				return trueLabel;
			} else {
				return falseLabel;
			}

		} else {
			if(paramDesc.getBeColumn() ==4)
			 {
				int selectIndex = comboBox.getSelectedIndex();
				
				// Index -1 means typed text or no selection, so the display value of the stored
				// parameter value is returned, formatted for the default locale.
				if(selectIndex==-1)
				  {
					if(paramDesc.getValue() != null)
					  return paramDesc.getDisplayValue(paramDesc.getValue(), Locale.getDefault());					
					else
					  return paramDesc.getDisplayValue(null, Locale.getDefault());
				  }					
				else
				   return	(String)paramDesc.getDisplayValues(locale).elementAt(selectIndex);				   
			 }
			else
			  return comboBox.getSelectedItem() == null ? "" : comboBox.getSelectedItem().toString();
		}
	}

	public ParamDesc getParameter() {
		return paramDesc;
	}

	/**
	 * A Boolean page has no combo box, so nothing takes focus.
	 */
	public void gotActive() {
		if (comboBox != null)
			comboBox.requestFocus();
	}

	public boolean isModified() {
		// The comparison ignores case, so a change in letter case alone counts as unmodified.
		if (getValue().equalsIgnoreCase(initialValue))
			return false;
		else
			return true;
	}

	/**
	 * The previous value goes back into the list and the new one leaves it. Nothing changes when
	 * the two match ignoring case, or when getBeColumn() is 4, since that list must keep its
	 * order and length. removeElement drops only the first equal entry.
	 */
	public void valueChanged(String newValue) {
		if (paramDesc.getBeColumn() != 4 && !oldValue.equalsIgnoreCase(newValue)) {
			values.addElement(oldValue);
			values.removeElement(newValue);
		}
		oldValue = newValue;
	}

	/**
	 * Only for non-Boolean pages, since comboBox is created only in that branch of buildLayout.
	 */
	public void setValue(String value) {
		comboBox.setSelectedItem(value);
	}

	public void setParamTabChangeListener(ParamTabChangeListener listener) {
		this.tabChangeListener = listener;
	}
   
	public void actionPerformed(ActionEvent e) {
		// The event goes on only if it comes from the combo box, the parameter is referred to or
		// IsParameters() holds, and a listener is set.
		if (e.getSource().equals(comboBox)
				&& (paramDesc.isReferedBy() || paramDesc.IsParameters())
				&& tabChangeListener != null) {
			Object newValue = comboBox.getSelectedItem();
			
			// For column kind 4 the listener gets the display value at the selected index instead
			// of the shown item, falling back to the stored value's display text on -1.
			if(paramDesc.getBeColumn() ==4)
			{
			 	int selectIndex = comboBox.getSelectedIndex();
			 			
				 if(selectIndex==-1 )
		            newValue = paramDesc.getDisplayValue(paramDesc.getValue(), Locale.getDefault());
				 else
				{
			      newValue =	(String)paramDesc.getDisplayValues(locale).elementAt(selectIndex);			
				}
			 
			}
			tabChangeListener.ParamChange(paramDesc, newValue);
		}
	}
}
