/*
 * Tabbed page that shows and edits the role, user and group permissions of one resource, each in
 * its own PermissionsPanel. Every constructor sets mode flags and calls init. init creates the
 * panels, asks JRClient for per-kind flags, permission tables and referred principal lists, adds
 * tabs only for the allowed kinds, then calls setValues. setValues pushes the data into the panels
 * and configures their add dialogs. setValuesDeploy reads permissions from "$"-separated key=value
 * strings in a property map, and getValues serializes the panels back into the same three keys.
 * The per-kind arrays are indexed role 0, user 1, group 2.
 */
package jet.client.ui.permission;

import guitools.toolkit.JDebug;

import java.awt.Frame;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

import jet.client.api.JRClient;
import jet.cs.CSUtil;

public class PermissionsPage extends JTabbedPane
{
	public PermissionsPanel ppUsers = null;
	public PermissionsPanel ppGroups = null;
	public PermissionsPanel ppRoles = null;

	private static int ROLE_INDEX = 0;
	private static int USER_INDEX = 1;
	private static int GROUP_INDEX = 2;
	/**
	 * Principal lists from the server, filled in role, user, group order to match the index
	 * constants.
	 */
	private Vector[] referred = new Vector[3];
	private Hashtable[] permissions = null;
	/**
	 * Filled from getEnableDisplayPermissions and used to decide which tabs are added; the default
	 * all-false array means no tabs if the server call fails first.
	 */
	private boolean[] actionEditable = new boolean[3];
	/**
	 * Filled from getActionEditPermissions and ANDed in setEnabled; if never fetched, every panel
	 * ends up disabled.
	 */
	private boolean[] enabledFlags = new boolean[3];

	private Frame parent = null;
	private String resourceId = null;
	private String inheritedFrom = null;
	private boolean groupMode = false;
	/**
	 * Used only in group mode; other modes pass 0 to the server calls.
	 */
	private int groupId = -1;
	private boolean skipInherited = false;
	boolean editable = false;
	private boolean userMode = false;
	private boolean showValues = false;
	private boolean wide = false;

	public PermissionsPage(Frame parent, String resourceId, String inheritedFrom, boolean editable, boolean userMode, boolean showValues)
	{
		this.parent = parent;
		this.resourceId = resourceId;
		this.inheritedFrom = inheritedFrom;
		this.editable = editable;
		this.userMode = userMode;
		this.showValues = showValues;
		init();
	}

	public PermissionsPage(Frame parent, String resourceId, String inheritedFrom, boolean editable, int groupId, boolean showValues)
	{
		this.parent = parent;
		this.resourceId = resourceId;
		this.inheritedFrom = inheritedFrom;
		this.editable = editable;
		this.groupId = groupId;
		groupMode = true;
		this.showValues = showValues;
		init();
	}

	/**
	 * With skipInherited set and inheritedFrom left null, no permissions are fetched and every
	 * table starts empty.
	 */
	public PermissionsPage(Frame parent, String resourceId, boolean editable, boolean wide)
	{
		this.parent = parent;
		this.resourceId = resourceId;
		this.editable = editable;
		skipInherited = true;
		userMode = true;
		this.wide = wide;
		init();
	}

	public void setValuesDeploy(Hashtable values, boolean editable)
	{
		this.editable = editable;
		// If jrs.define_permission is not true, all three slots stay null and the panels receive
		// null tables.
		permissions = new Hashtable[3];
		if (values == null)
			values = new Hashtable();
		if (CSUtil.getBoolean((String) values.get("jrs.define_permission"), false))
		{
			permissions[USER_INDEX] = parsePermissions((String) values.get("jrs.user_permission"));
			permissions[ROLE_INDEX] = parsePermissions((String) values.get("jrs.role_permission"));
			permissions[GROUP_INDEX] = parsePermissions((String) values.get("jrs.group_permission"));
		}
		setValues();
	}

	private void init()
	{
		// The panel type codes are 0 user, 1 group, 2 role, which differ from the array index
		// constants.
		ppUsers = new PermissionsPanel(parent, userMode, showValues, wide, 0);
		ppGroups = new PermissionsPanel(parent, userMode, showValues, wide, 1);
		ppRoles = new PermissionsPanel(parent, userMode, showValues, wide, 2);

		try
		{
			String user = JRClient.getUser();
			actionEditable = JRClient.getEnableDisplayPermissions(parent, resourceId);
			enabledFlags = JRClient.getActionEditPermissions(parent, resourceId);

			if (skipInherited || inheritedFrom == null)
			{
				permissions = new Hashtable[3];
			}
			else
			{
				// Editable pages load the resource's own permissions, while read-only pages load
				// the inherited ones; both pass the group id in group mode and 0 otherwise.
				if (editable)
				{
					if (groupMode)
						permissions = JRClient.getPermissions(parent, resourceId, inheritedFrom, groupId);
					else
						permissions = JRClient.getPermissions(parent, resourceId, inheritedFrom, 0);
				}
				else
				{
					if (groupMode)
						permissions = JRClient.getInheritedPermissions(parent, resourceId, inheritedFrom, groupId);
					else
						permissions = JRClient.getInheritedPermissions(parent, resourceId, inheritedFrom, 0);
				}
			}

			referred[0] = JRClient.getReferRoles(parent, resourceId, user);
			referred[1] = JRClient.getReferUsers(parent, resourceId, user);
			referred[2] = JRClient.getReferGroups(parent, resourceId, user);
		}
		catch (Exception ex)
		{
			JDebug.WARNING(ex);
			JOptionPane.showMessageDialog(parent, ex, "Error", JOptionPane.ERROR_MESSAGE);
			// The page comes up empty, without asking the server again for the add dialogs.
			skipInherited = true;
		}
		// Uses the overridden getWidth and getHeight, so the size depends only on userMode.
		this.setBounds(0, 0, getWidth(), getHeight());
		// Tabs are added in role, user, group order, and only for kinds whose flag is true.
		if (actionEditable[ROLE_INDEX])
			this.addTab("Role", ppRoles);
		if (actionEditable[USER_INDEX])
			this.addTab("User", ppUsers);
		if (actionEditable[GROUP_INDEX])
			this.addTab("Group", ppGroups);

		setValues();
	}

	public void setValues()
	{
		// Stays null only when init failed before assigning permissions; then every panel is
		// cleared and disabled.
		if (permissions != null)
		{
			if (ppRoles != null)
				ppRoles.setValues(permissions[ROLE_INDEX], referred[ROLE_INDEX], editable);
			if (ppUsers != null)
				ppUsers.setValues(permissions[USER_INDEX], referred[USER_INDEX], editable);
			if (ppGroups != null)
				ppGroups.setValues(permissions[GROUP_INDEX], referred[GROUP_INDEX], editable);
			// Calls the override below, so each panel is enabled only if its kind's flag allows
			// it.
			setEnabled(editable);
		}
		else
		{
			setEnabled(false);
			ppUsers.setValues(null, null, editable);
			ppRoles.setValues(null, null, editable);
			ppGroups.setValues(null, null, editable);
		}

		// Runs in both branches and may query the server again for inherited permissions.
		setAddDalog();
	}

	/**
	 * Serialize permissions to string.
	 * Key and Value pair is separated by '=', the entries are separated by '$'.
	 * Keys and values are escaped with CSUtil.replWithEsc.
	 * 
	 */
	private String serialize(Hashtable props)
	{
		// Example: {u1: "0101", u2: ""} gives "u1=0101"; empty values and non-String keys or
		// values are skipped. Entry order follows Hashtable enumeration, and an empty map gives
		// "".
		StringBuffer result = new StringBuffer();
		Enumeration keys = props.keys();

		Object keyObj;
		String key;

		Object valueObj;
		String value;

		while (keys.hasMoreElements())
		{
			keyObj = keys.nextElement();
			if (keyObj instanceof String)
			{
				key = (String) keyObj;
				valueObj = props.get(key);
				if (valueObj != null && (valueObj instanceof String))
				{
					value = (String) valueObj;
					if (value.length() > 0 && value != null)
					{
						result.append(CSUtil.replWithEsc(key));
						result.append("=");
						result.append(CSUtil.replWithEsc(value));
						result.append("$");
					}
				}
			}
		}

		// The loop appends "$" after each entry, so the trailing one is cut here.
		String ret = result.toString();
		// remove last $
		if (ret.endsWith("$"))
			ret = ret.substring(0, ret.length() - 1);
		return ret;
	}

	/**
	 * Parse a permission string to properties.
	 * Format: key=value\$key=value ...
	 */
	private Hashtable parsePermissions(String perms)
	{
		// Properties is a Hashtable, so the result can go straight into the permissions array;
		// null or blank input gives an empty table.
		Hashtable ret = new Properties();
		if (perms == null)
			return ret;

		if (perms.trim().length() <= 0)
			return ret;

		// The tokenizer skips empty tokens, so repeated or trailing "$" add no entries.
		StringTokenizer stk = new StringTokenizer(perms, "$", false);

		String token = null;
		String key = null;
		String value = null;

		int pos=0;

		while (stk.hasMoreTokens())
		{
			token = stk.nextToken();
			pos=token.indexOf('=');
			// Tokens without '=', or with '=' first (an empty key), are ignored. Example:
			// "a=1$b$=2$c=" gives {a: "1", c: ""}.
			if(pos>=0)
			{
				try 
				{
					if(pos>0)
					{
						key = token.substring(0, pos).trim();
						if(pos > token.length()-1)
							value = null;
						else
						{
							value = token.substring(pos+1).trim();
						}
						
						if(value!=null)
						ret.put(key, value);
					}
					
				}
				catch (Throwable ex)
				{
					JDebug.WARNING(ex);
				}
			}

		}

		return ret;
	}

	/*
	 * Fill the whole hashtable with values.
	 */
	public void getValues(Hashtable values)
	{
		// Reads each panel's current table and writes it under the same keys that setValuesDeploy
		// parses.
		Hashtable[] perms = new Hashtable[3];
		perms[ROLE_INDEX] = ppRoles.getValues();
		perms[USER_INDEX] = ppUsers.getValues();
		perms[GROUP_INDEX] = ppGroups.getValues();

		serialize(perms[USER_INDEX]);
		values.put("jrs.user_permission", serialize(perms[USER_INDEX]));
		values.put("jrs.role_permission", serialize(perms[ROLE_INDEX]));
		values.put("jrs.group_permission", serialize(perms[GROUP_INDEX]));
	}

	public int getWidth()
	{
		// Overrides the component width: 435 in user mode, otherwise 405.
		if (userMode)
			return 405 + 30;
		else
			return 350 + 55;
	}

	public int getHeight()
	{
		// Overrides the component height: 330 in user mode, otherwise 260.
		if (userMode)
			return 300 + 30;
		else
			return 230 + 30;
	}

	public void setEnabled(boolean isEnabled)
	{
		// Only the three panels change, and the tabbed pane's own enabled state is left as is.
		// Each panel is enabled only when both its edit flag and isEnabled are true.
		ppRoles.setEnabled(enabledFlags[ROLE_INDEX] & isEnabled);
		ppUsers.setEnabled(enabledFlags[USER_INDEX] & isEnabled);
		ppGroups.setEnabled(enabledFlags[GROUP_INDEX] & isEnabled);
	}

	public void setAddDalog()
	{
		try
		{
			// After an init failure, skipInherited is true, so this branch uses empty slots
			// instead of calling the server again.
			Hashtable[] inheritedPermissions = null;

			if (skipInherited || inheritedFrom == null)
			{
				inheritedPermissions = new Hashtable[3];
			}
			else
			{
				inheritedPermissions = JRClient.getInheritedPermissions(parent, resourceId, inheritedFrom, groupMode ? groupId : 0);
			}
			// Slots 0, 1 and 2 of the server result are read as roles, users and groups, the same
			// order as the index constants.
			ppRoles.setAddDalog(inheritedPermissions[0], actionEditable[ROLE_INDEX], enabledFlags[ROLE_INDEX]);
			ppUsers.setAddDalog(inheritedPermissions[1], actionEditable[USER_INDEX], enabledFlags[USER_INDEX]);
			ppGroups.setAddDalog(inheritedPermissions[2], actionEditable[GROUP_INDEX], enabledFlags[GROUP_INDEX]);
		}
		catch (Exception ex)
		{
			JDebug.WARNING(ex);
			JOptionPane.showMessageDialog(parent, ex, "Error", JOptionPane.ERROR_MESSAGE);
		}
	}
}
