package jet.cs.ui;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JTabbedPane;

import guitools.toolkit.JDebug;
import jet.JCliResource;
import jet.JDesgResource;
import jet.cs.ui.param.ParamTabChangeListener;
import jet.formula.ParamDesc;

/**
 * Asks for the values of the recipient parameters of a bursting report: one tab (a
 * BurstParameterPage) per parameter, in the order of their names, and a check box that says
 * whether the values are used at all. OK keeps the values of the pages, Default the default
 * values; both close the dialog, as Cancel does. The dialog shows itself in the constructor.
 * <p>
 * When the value of a parameter that others depend on changes, the pages of the dependent
 * parameters are made again from the descriptions that the GroupBurstParameterChange fetches for
 * the new values.
 */
public class BurstParamInputDialog extends JDialog implements ActionListener, ParamTabChangeListener {
	/** The locale of the values. */
	protected Locale locale;

	private Hashtable paramDescs;
	private GroupBurstParameterChange change;
	private boolean ok = false;
	private boolean isDefault = false;

	private JTabbedPane tabs = new JTabbedPane();
	private JCheckBox checkParamBox = new JCheckBox(
			JDesgResource.getDlgText("ParamInputDialog", "UseRecipientParams"));
	private JRButton okButton = new JRButton(JCliResource.getMessage("CS_MSG_106"));
	private JRButton defaultButton = new JRButton(
			JDesgResource.getDlgText("ParamInputDialog", "Default"));
	private JRButton cancelButton = new JRButton(JCliResource.getMessage("CS_MSG_107"));
	private JRButton helpButton = new JRButton(JCliResource.getMessage("CS_MSG_108"));

	/**
	 * @param paramDescs  the ParamDesc of each parameter by its name
	 * @param referParams the parameters that others depend on (the pages learn it from
	 *                    ParamDesc.isReferedBy)
	 */
	public BurstParamInputDialog(Frame parent, Hashtable paramDescs, boolean modal,
			Vector referParams, Locale locale, GroupBurstParameterChange change,
			boolean isDefParamExist) {
		super(parent, JDesgResource.getDlgText("ParamInputDialog", "Title"), modal);
		this.locale = locale;
		this.paramDescs = paramDescs;
		this.change = change;
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setResizable(false);

		Vector names = new Vector(paramDescs.keySet());
		Collections.sort(names);
		for (int i = 0; i < names.size(); i++) {
			ParamDesc pd = (ParamDesc) paramDescs.get(names.elementAt(i));
			tabs.addTab(pd.getName(), createPage(pd));
		}
		checkParamBox.setSelected(isDefParamExist);

		tabs.setBounds(10, 10, 350, 150);
		checkParamBox.setBounds(10, 165, 350, 25);
		okButton.setBounds(10, 200, 80, 25);
		defaultButton.setBounds(100, 200, 80, 25);
		cancelButton.setBounds(190, 200, 80, 25);
		helpButton.setBounds(280, 200, 80, 25);
		okButton.addActionListener(this);
		defaultButton.addActionListener(this);
		cancelButton.addActionListener(this);
		helpButton.addActionListener(this);
		getRootPane().setDefaultButton(okButton);

		getContentPane().setLayout(null);
		getContentPane().add(tabs);
		getContentPane().add(checkParamBox);
		getContentPane().add(okButton);
		getContentPane().add(defaultButton);
		getContentPane().add(cancelButton);
		getContentPane().add(helpButton);
		setSize(380, 270);
		setLocationRelativeTo(parent);
		show();
	}

	private BurstParameterPage createPage(ParamDesc pd) {
		BurstParameterPage page = new BurstParameterPage(this, pd, locale);
		page.setParamTabChangeListener(this);
		return page;
	}

	public void ParamChange(ParamDesc paramDesc, Object newValue) {
		Hashtable values = new Hashtable();
		for (int i = 0; i < tabs.getTabCount(); i++) {
			BurstParameterPage page = (BurstParameterPage) tabs.getComponentAt(i);
			values.put(page.getParameter().getName(), page.getParameter() == paramDesc
					? newValue.toString() : page.getValue());
		}
		Hashtable fresh;
		try {
			fresh = change.getParamDescs(values);
		} catch (Exception e) {
			JDebug.WARNING(e);
			return;
		}
		for (int i = 0; i < tabs.getTabCount(); i++) {
			ParamDesc pd = ((BurstParameterPage) tabs.getComponentAt(i)).getParameter();
			ParamDesc newPd = (ParamDesc) fresh.get(pd.getName());
			if (pd != paramDesc && pd.IsParameters() && newPd != null) {
				// A value that left the list gives way to the default.
				if (!newPd.getDisplayValues(locale).contains(newPd.getValue()))
					newPd.setValue(null);
				paramDescs.put(newPd.getName(), newPd);
				tabs.setComponentAt(i, createPage(newPd));
			}
		}
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == helpButton) {
			onClickHelp();
			return;
		}
		if (e.getSource() == okButton) {
			for (int i = 0; i < tabs.getTabCount(); i++) {
				BurstParameterPage page = (BurstParameterPage) tabs.getComponentAt(i);
				page.getParameter().setValue(page.getValue());
			}
			ok = true;
		} else if (e.getSource() == defaultButton) {
			for (int i = 0; i < tabs.getTabCount(); i++) {
				ParamDesc pd = ((BurstParameterPage) tabs.getComponentAt(i)).getParameter();
				pd.setValue(pd.getDefaultValue());
			}
			isDefault = true;
		}
		dispose();
	}

	protected void onClickHelp() {
	}

	/** True when the dialog was closed with OK. */
	public boolean isOk() {
		return ok;
	}

	/** True when the dialog was closed with Default. */
	public boolean isDefault() {
		return isDefault;
	}

	/** True when the recipient parameter values are to be used. */
	public boolean isCheckParam() {
		return checkParamBox.isSelected();
	}

	/** The ParamDesc of each page, in the order of the pages. */
	public Vector getParameters() {
		Vector v = new Vector();
		for (int i = 0; i < tabs.getTabCount(); i++)
			v.addElement(((BurstParameterPage) tabs.getComponentAt(i)).getParameter());
		return v;
	}

	/** The ParamDesc of each parameter by its name. */
	public Hashtable getParamDescs() {
		return paramDescs;
	}
}
