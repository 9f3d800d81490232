package jet.cs.ui.schedule.disk;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import jet.cs.CSUtil;
import jet.cs.ReportListIntf;

/**
 * Where one disk format is written: the server's default folder (path type 0) or a folder given
 * here (path type 1), and the file name. Its keys are "jrs.to_disk_<format>_path" and
 * "jrs.to_disk_<format>_name", where the format comes from the format id ("jrs.to_pdf" gives
 * "pdf"); the caller stores the path type itself.
 */
public class DiskPathPanel extends JPanel implements ActionListener
{
	private static final int DEFAULT_PATH = 0;
	private static final int SPECIFIED_PATH = 1;
	private static final String PATH_ILLEGAL_CHARS = "*?\"<>|";

	private String pathKey;
	private String nameKey;

	private ButtonGroup pathGroup = new ButtonGroup();
	private JRadioButton rbDefaultPath = new JRadioButton("Default folder", true);
	private JRadioButton rbSpecifiedPath = new JRadioButton("Folder:", false);
	private JTextField tfPath = new JTextField();
	private JLabel labName = new JLabel("File Name:");
	private JTextField tfName = new JTextField();

	/**
	 * @param reportList the report list of the sheet; the panel asks the server nothing, the
	 *                   default folder being the server's own
	 * @param formatId   the id of the format, e.g. "jrs.to_pdf"
	 */
	public DiskPathPanel(ReportListIntf reportList, String formatId)
	{
		String format = formatId.startsWith("jrs.to_") ? formatId.substring("jrs.to_".length()) : formatId;
		pathKey = "jrs.to_disk_" + format + "_path";
		nameKey = "jrs.to_disk_" + format + "_name";
		initComponents();
	}

	private void initComponents()
	{
		setLayout(null);

		rbDefaultPath.setBounds(0, 0, 200, 20);
		rbSpecifiedPath.setBounds(0, 25, 100, 20);
		tfPath.setBounds(100, 25, 280, 20);
		labName.setBounds(4, 50, 96, 20);
		tfName.setBounds(100, 50, 280, 20);
		pathGroup.add(rbDefaultPath);
		pathGroup.add(rbSpecifiedPath);
		tfPath.setEnabled(false);

		add(rbDefaultPath);
		add(rbSpecifiedPath);
		add(tfPath);
		add(labName);
		add(tfName);

		rbDefaultPath.addActionListener(this);
		rbSpecifiedPath.addActionListener(this);
	}

	/** Where this panel goes in its format page. */
	public Rectangle getPathBounds()
	{
		return new Rectangle(0, 0, 390, 75);
	}

	/** Where the format's option panel goes, below this one. */
	public Rectangle getFormatBounds()
	{
		return new Rectangle(0, 80, 390, 270);
	}

	public int getPathType()
	{
		return rbSpecifiedPath.isSelected() ? SPECIFIED_PATH : DEFAULT_PATH;
	}

	/**
	 * The file name, and the folder when one is given; with nonBursting the keys get the
	 * "jrs.nonbursting$" prefix.
	 */
	public Hashtable getValues(boolean nonBursting)
	{
		String prefix = nonBursting ? "jrs.nonbursting$" : "";
		Hashtable values = new Hashtable();
		values.put(prefix + nameKey, tfName.getText().trim());
		if (getPathType() == SPECIFIED_PATH)
			values.put(prefix + pathKey, tfPath.getText().trim());
		return values;
	}

	public void setValues(int pathType, Hashtable values, boolean nonBursting)
	{
		String prefix = nonBursting ? "jrs.nonbursting$" : "";
		if (pathType == SPECIFIED_PATH)
			rbSpecifiedPath.setSelected(true);
		else
			rbDefaultPath.setSelected(true);
		String path = (values == null) ? null : (String)values.get(prefix + pathKey);
		String name = (values == null) ? null : (String)values.get(prefix + nameKey);
		tfPath.setText(path == null ? "" : path);
		tfName.setText(name == null ? "" : name);
		tfPath.setEnabled(isEnabled() && pathType == SPECIFIED_PATH);
	}

	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		rbDefaultPath.setEnabled(enabled);
		rbSpecifiedPath.setEnabled(enabled);
		tfPath.setEnabled(enabled && rbSpecifiedPath.isSelected());
		labName.setEnabled(enabled);
		tfName.setEnabled(enabled);
	}

	/** True when the name and the path are both valid, so the format can be saved. */
	public boolean hasEdited()
	{
		return isDiskNameValid() && isDiskPathValid();
	}

	/** The file name is not blank and holds no path or separator character. */
	public boolean isDiskNameValid()
	{
		return CSUtil.isValidNodeName(tfName.getText().trim());
	}

	/** The default folder is always valid; a given folder must not be blank or hold a wildcard. */
	public boolean isDiskPathValid()
	{
		if (getPathType() == DEFAULT_PATH)
			return true;
		String path = tfPath.getText().trim();
		if (path.length() == 0)
			return false;
		for (int i = 0; i < path.length(); i++)
			if (PATH_ILLEGAL_CHARS.indexOf(path.charAt(i)) >= 0 || path.charAt(i) < ' ')
				return false;
		return true;
	}

	public void actionPerformed(ActionEvent e)
	{
		tfPath.setEnabled(isEnabled() && rbSpecifiedPath.isSelected());
	}
}
