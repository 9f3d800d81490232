/*
 * Provides a panel for choosing whether results are deleted automatically, either after a number
 * of days or after a chosen year, month and day. setValues reads settings from a Hashtable into
 * the controls and getValues writes them back, with auto_delete_method "0" meaning days and "1"
 * meaning a date. The fileScheduleJob flag switches every key to a form prefixed with
 * "jrs.nonbursting$". Controls are placed by absolute bounds, and whether each is enabled depends
 * on the check box and on which radio button is chosen.
 */
package jet.cs.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import jet.cs.CSUtil;

public class AutoDelete extends JPanel implements ActionListener {

	JCheckBox autoDeleteBox = new JCheckBox("Result Auto-delete", true);
	ButtonGroup buttonGroup = new ButtonGroup();
	
	JRadioButton expireInDaysButton = new JRadioButton("Result Expires in", true);
	JRadioButton expireAfterDateButton = new JRadioButton("Result Expires After", false);
	
	JLabel daysLabel = new JLabel("Days");
	SIntSpin daysSpin = new SIntSpin(1, 9999, true);
	
	JLabel yearLabel = new JLabel("Year:");
	JLabel monthLabel = new JLabel("Month:");
	JLabel dayLabel = new JLabel("Day:");
	/**
	 * Read once at construction; the year spinner's first argument and the initial month and day
	 * all come from this instant.
	 */
	Calendar calendar = Calendar.getInstance();
	SIntSpin yearSpin = new SIntSpin(calendar.get(Calendar.YEAR), 9999, true);
	SIntSpin monthSpin = new SIntSpin(1, 12, false);
	SIntSpin daySpin = new SIntSpin(1, 31, true);
	
	public AutoDelete() {
		// Calendar.MONTH counts from 0, so one is added: in March it returns 2 and the spinner
		// gets 3.
		monthSpin.setValue(calendar.get(Calendar.MONTH) + 1);
		daySpin.setValue(calendar.get(Calendar.DAY_OF_MONTH));
		initLayout();
	}
	
	private void initLayout() {
		// With a null layout nothing is placed automatically, so each control needs its setBounds
		// call below to appear at its spot.
		setLayout(null);
		
		autoDeleteBox.setBounds(5, 5, 200, 20);
		
		expireInDaysButton.setBounds(10, 35, 130, 20);
		daysSpin.setBounds(145, 35, 60, 20);
		daysLabel.setBounds(220, 35, 40, 20);
		expireInDaysButton.setSelected(true);
		
		expireAfterDateButton.setBounds(10, 60, 130, 20);
		yearLabel.setBounds(145, 60, 30, 20);
		yearSpin.setBounds(175, 60, 50, 20);
		monthLabel.setBounds(230, 60, 35, 20);
		monthSpin.setBounds(265, 60, 50, 20);
		dayLabel.setBounds(320, 60, 25, 20);
		daySpin.setBounds(345, 60, 50, 20);
		
		// Grouping makes the two radio buttons exclusive, so selecting one clears the other.
		buttonGroup.add(expireInDaysButton);
		buttonGroup.add(expireAfterDateButton);
		
		autoDeleteBox.addActionListener(this);
		expireInDaysButton.addActionListener(this);
		expireAfterDateButton.addActionListener(this);
		
		// Runs once so the initial enabling matches the defaults: with the box checked and days
		// chosen, the days spinner is enabled and the date fields are disabled.
		updateControls();
		
		add(autoDeleteBox);
		add(expireInDaysButton);
		add(daysLabel);
		add(daysSpin);
		add(expireAfterDateButton);
		add(yearLabel);
		add(yearSpin);
		add(monthLabel);
		add(monthSpin);
		add(dayLabel);
		add(daySpin);
	}
	
	/**
	 * Every control is disabled when the box is unchecked; otherwise the days pair follows
	 * expireInDaysButton and the six date controls follow expireAfterDateButton.
	 */
	private void updateControls() {
		expireInDaysButton.setEnabled(autoDeleteBox.isSelected());
		daysSpin.setEnabled(autoDeleteBox.isSelected() && expireInDaysButton.isSelected());
		daysLabel.setEnabled(autoDeleteBox.isSelected() && expireInDaysButton.isSelected());
		
		expireAfterDateButton.setEnabled(autoDeleteBox.isSelected());
		yearLabel.setEnabled(autoDeleteBox.isSelected() && expireAfterDateButton.isSelected());
		yearSpin.setEnabled(autoDeleteBox.isSelected() && expireAfterDateButton.isSelected());
		monthLabel.setEnabled(autoDeleteBox.isSelected() && expireAfterDateButton.isSelected());
		monthSpin.setEnabled(autoDeleteBox.isSelected() && expireAfterDateButton.isSelected());
		dayLabel.setEnabled(autoDeleteBox.isSelected() && expireAfterDateButton.isSelected());
		daySpin.setEnabled(autoDeleteBox.isSelected() && expireAfterDateButton.isSelected());
	}

	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		
		if(source == autoDeleteBox) {
			updateControls();
		}else if(source == expireAfterDateButton) {
			// The box is not checked here because a disabled radio button fires no action, and the
			// radio buttons are enabled only while the box is checked.
			daysSpin.setEnabled(false);
			daysLabel.setEnabled(false);
			yearLabel.setEnabled(true);
			yearSpin.setEnabled(true);
			monthLabel.setEnabled(true);
			monthSpin.setEnabled(true);
			dayLabel.setEnabled(true);
			daySpin.setEnabled(true);
		}else if(source == expireInDaysButton) {
			daysSpin.setEnabled(true);
			daysLabel.setEnabled(true);
			yearLabel.setEnabled(false);
			yearSpin.setEnabled(false);
			monthLabel.setEnabled(false);
			monthSpin.setEnabled(false);
			dayLabel.setEnabled(false);
			daySpin.setEnabled(false);
		}
	}
	
	public void setValues(Hashtable values) {
		setValues(values, false);
	}
	
	public void setValues(Hashtable values, boolean fileScheduleJob) {
		boolean autoDelete = false;
		int autoDeleteMethod = 0;
		int deleteDays = 0;
		int deleteYear = 0;
		int deleteMonth = 0;
		int deleteDay = 0;
		
		// The flag picks one of two key sets that differ only by the jrs.nonbursting$ prefix;
		// getValues uses the same split, so both calls must get the same flag.
		if(fileScheduleJob) {
			autoDelete = CSUtil.getBoolean((String) values.get("jrs.nonbursting$jrs.need_expire"), false);
			autoDeleteMethod = CSUtil.parseInt((String) values.get("jrs.nonbursting$jrs.auto_delete_method"));
			deleteDays = CSUtil.parseInt((String) values.get("jrs.nonbursting$jrs.expire_days"));
			deleteYear = CSUtil.parseInt((String) values.get("jrs.nonbursting$jrs.auto_delete_year"));
			deleteMonth = CSUtil.parseInt((String) values.get("jrs.nonbursting$jrs.auto_delete_month"));
			deleteDay = CSUtil.parseInt((String) values.get("jrs.nonbursting$jrs.auto_delete_date"));
		}else {
			autoDelete = CSUtil.getBoolean((String) values.get("jrs.need_expire"), false);
			autoDeleteMethod = CSUtil.parseInt((String) values.get("jrs.auto_delete_method"));
			deleteDays = CSUtil.parseInt((String) values.get("jrs.expire_days"));
			deleteYear = CSUtil.parseInt((String) values.get("jrs.auto_delete_year"));
			deleteMonth = CSUtil.parseInt((String) values.get("jrs.auto_delete_month"));
			deleteDay = CSUtil.parseInt((String) values.get("jrs.auto_delete_date"));
		}
		
		// After this line the check box equals autoDelete, so each autoDelete &&
		// autoDeleteBox.isSelected() test below reduces to autoDelete.
		autoDeleteBox.setSelected(autoDelete);
		
		expireInDaysButton.setEnabled(autoDelete && autoDeleteBox.isSelected());
		expireAfterDateButton.setEnabled(autoDelete && autoDeleteBox.isSelected());
		
		// A method of 0 selects the days button and 1 the date button; with autoDelete false,
		// every radio button and spinner ends up disabled.
		expireInDaysButton.setSelected(autoDelete && autoDeleteBox.isSelected() && autoDeleteMethod == 0);
		daysSpin.setEnabled(autoDelete && autoDeleteBox.isSelected() && autoDeleteMethod == 0);
		daysLabel.setEnabled(autoDelete && autoDeleteBox.isSelected() && autoDeleteMethod == 0);
		
		expireAfterDateButton.setSelected(autoDelete && autoDeleteBox.isSelected() && autoDeleteMethod == 1);
		yearSpin.setEnabled(autoDelete && autoDeleteBox.isSelected() && autoDeleteMethod == 1);
		yearLabel.setEnabled(autoDelete && autoDeleteBox.isSelected() && autoDeleteMethod == 1);
		monthSpin.setEnabled(autoDelete && autoDeleteBox.isSelected() && autoDeleteMethod == 1);
		monthLabel.setEnabled(autoDelete && autoDeleteBox.isSelected() && autoDeleteMethod == 1);
		daySpin.setEnabled(autoDelete && autoDeleteBox.isSelected() && autoDeleteMethod == 1);
		dayLabel.setEnabled(autoDelete && autoDeleteBox.isSelected() && autoDeleteMethod == 1);
		
		// Spinner values change only when auto-delete is on and the method is 0 or 1; otherwise
		// they keep what they held, such as the date set in the constructor.
		if(autoDelete) {
			if(autoDeleteMethod == 0) {
				daysSpin.setValue(deleteDays);
			}else if(autoDeleteMethod == 1) {
				daysSpin.setValue(-1);
				yearSpin.setValue(deleteYear);
				monthSpin.setValue(deleteMonth);
				daySpin.setValue(deleteDay);
			}
		}
	}
	
	/**
	 * Uses the plain jrs.* keys, matching setValues(Hashtable).
	 */
	public void getValues(Hashtable values) throws Exception {
		getValues(values, false);
	}
	
	/**
	 * Does nothing when values is null. When the box is unchecked, only the need_expire key is
	 * removed and other stored keys stay.
	 *
	 * @throws Exception with "The date is error!" when the expiry date does not exist
	 */
	public void getValues(Hashtable values, boolean fileScheduleJob) throws Exception {
		if (values == null) return;
		
		if(fileScheduleJob == true) {
			if(autoDeleteBox.isSelected()) {
				values.put("jrs.nonbursting$jrs.need_expire", String.valueOf(true));
				// Only one radio button can be selected, so at most one method's keys are written;
				// keys of the other method stay in the table if they were already there.
				if(expireInDaysButton.isSelected()) {
					values.put("jrs.nonbursting$jrs.auto_delete_method", "0");
					values.put("jrs.nonbursting$jrs.expire_days", String.valueOf(daysSpin.getValue()));
				}else if(expireAfterDateButton.isSelected()) {
					values.put("jrs.nonbursting$jrs.auto_delete_method", "1");
					String year = String.valueOf(yearSpin.getValue());
					String month = String.valueOf(monthSpin.getValue());
					String day = String.valueOf(daySpin.getValue());
					// The date is checked before any of its three keys is written, but need_expire
					// and method "1" are already stored, so a thrown error leaves those two set;
					// for example, 2023, 2, 29 fails because 2023 is not a leap year.
					boolean validDate = isValidDate(year, month, day);
					if(!validDate) {
						throw new Exception("The date is error!");
					}else {
						values.put("jrs.nonbursting$jrs.auto_delete_year", year);
						values.put("jrs.nonbursting$jrs.auto_delete_month", month);
						values.put("jrs.nonbursting$jrs.auto_delete_date", day);
					}
				}else {
					// Reached only when neither radio button is selected; the method key is
					// dropped but need_expire stays true.
					values.remove("jrs.nonbursting$jrs.auto_delete_method");
				}
			}else {
				values.remove("jrs.nonbursting$jrs.need_expire");
			}
		}else {
			if(autoDeleteBox.isSelected()) {
				values.put("jrs.need_expire", String.valueOf(true));
				if(expireInDaysButton.isSelected()) {
					values.put("jrs.auto_delete_method", "0");
					values.put("jrs.expire_days", String.valueOf(daysSpin.getValue()));
				}else if(expireAfterDateButton.isSelected()) {
					values.put("jrs.auto_delete_method", "1");
					String year = String.valueOf(yearSpin.getValue());
					String month = String.valueOf(monthSpin.getValue());
					String day = String.valueOf(daySpin.getValue());
					boolean validDate = isValidDate(year, month, day);
					if(!validDate) {
						throw new Exception("The date is error!");
					}else {
						values.put("jrs.auto_delete_year", year);
						values.put("jrs.auto_delete_month", month);
						values.put("jrs.auto_delete_date", day);
					}
				}else {
					values.remove("jrs.auto_delete_method");
				}
			}else {
				values.remove("jrs.need_expire");
			}
		}
	}
	
	/**
	 * Checks only the day's upper limit for February and for 30-day months. February allows 29
	 * in Gregorian leap years, for example 2024, and 28 otherwise, for example 2023 or 2100. Other
	 * months are accepted here up to the day spinner's limit.
	 */
	private boolean isValidDate(String yearString, String monthString, String dayString) {
		// A non-numeric argument makes Integer.parseInt throw NumberFormatException out of this
		// method and out of getValues.
		if (Integer.parseInt(monthString) == 2 ) {
			if(Integer.parseInt(yearString) % 4 == 0 && (Integer.parseInt(yearString) % 100 != 0 || Integer.parseInt(yearString) % 400 == 0)) {
				if(Integer.parseInt(dayString) > 29) {
					return false;
				}
			}else {
				if(Integer.parseInt(dayString) > 28) {
					return false;
				}
			}	
		}
		// April, June, September and November allow at most 30 days, so 2024, 4, 31 is rejected
		// while 2024, 4, 30 passes.
		if(Integer.parseInt(monthString) == 4 || Integer.parseInt(monthString) == 6 
				|| Integer.parseInt(monthString) == 9 ||Integer.parseInt(monthString) == 11) {
			if(Integer.parseInt(dayString) > 30) {
				return false;
			}
		}
		return true;
	}
	
}
