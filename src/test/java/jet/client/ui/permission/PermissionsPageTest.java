/*
 * Builds PermissionsPage on the event thread against the StandIn rule and checks its Role, User
 * and Group panels. It covers which principals each panel lists, the state of the permission
 * boxes, the add and remove flow, and the strings getValues writes back. Each principal's
 * permissions travel as name=digits entries joined by $, and value sorts them so that their order
 * in the Hashtable does not matter. Logins as other users cover the no-grant and organisation
 * cases.
 */
package jet.client.ui.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testutil.Swing.*;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.TreeSet;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JTable;

import org.junit.Rule;
import org.junit.Test;

import jet.client.api.JRClient;
import testutil.StandIn;

public class PermissionsPageTest {
	@Rule
	public StandIn server = new StandIn();

	private PermissionsPage page(String path, String inheritedFrom, boolean editable) {
		PermissionsPage[] page = new PermissionsPage[1];
		// The page is built inside edt, and the result leaves the lambda through the one-element
		// array; path is appended to the server URL.
		edt(() -> page[0] = new PermissionsPage(null, server.url() + path, inheritedFrom, editable, true, true));
		return page[0];
	}

	private static List<Object> listed(PermissionsPanel panel) {
		JList list = find(panel, JList.class);
		Object[] items = new Object[list.getModel().getSize()];
		for (int i = 0; i < items.length; i++)
			items[i] = list.getModel().getElementAt(i);
		return Arrays.asList(items);
	}

	private static JCheckBox box(PermissionsPanel panel, String text) {
		return find(panel, JCheckBox.class, b -> b.getText().equals(text));
	}

	/** The entries of a value of getValues, in name order. */
	private static String value(PermissionsPage page, String key) {
		Hashtable values = new Hashtable();
		edt(() -> page.getValues(values));
		// Splits on $ and rejoins in sorted order, so entries compare the same whatever order the
		// page wrote them in; an empty value stays empty.
		return String.join("$", new TreeSet<String>(Arrays.asList(((String) values.get(key)).split("\\$"))));
	}

	/** Clicks the button of the panel, which opens the add dialog. */
	private static AddPrincipalsDialog add(PermissionsPanel panel) {
		click(panel, "Add");
		return window(AddPrincipalsDialog.class);
	}

	/** The row of the principal in the add dialog's table. */
	private static int row(JTable table, String name) {
		for (int i = 0; i < table.getRowCount(); i++)
			if (name.equals(table.getValueAt(i, 1)))
				return i;
		throw new AssertionError("No row " + name);
	}

	/** Ticks the columns of the principal's row in the add dialog's table. */
	private static void tick(AddPrincipalsDialog dlg, String name, int... columns) {
		JTable table = find(dlg, JTable.class);
		// The row is looked up by the name in column 1 before ticking, and setValueAt runs on the
		// event thread.
		int row = row(table, name);
		edt(() -> {
			for (int column : columns)
				table.setValueAt(Boolean.TRUE, row, column);
		});
	}

	private static void ok(AddPrincipalsDialog dlg) {
		click(dlg, "OK");
		waitFor("the add dialog to close", () -> !dlg.isShowing());
	}

	@Test
	public void editablePageShowsTheResourcesOwnPermissions() {
		PermissionsPage page = page("/SampleReports", "/", true);
		assertEquals(Arrays.asList("Role", "User", "Group"),
				Arrays.asList(page.getTitleAt(0), page.getTitleAt(1), page.getTitleAt(2)));
		assertEquals(Arrays.asList("Administrators", "Everyone"), listed(page.ppRoles));
		assertEquals(Arrays.asList("guest"), listed(page.ppUsers));
		assertEquals(Arrays.asList("Staff"), listed(page.ppGroups));
		// guest=110100000: Visible, Read and Execute (character 3)
		assertTrue(box(page.ppUsers, "Execute").isSelected());
		assertFalse(box(page.ppUsers, "Delete").isSelected());
		assertTrue(box(page.ppUsers, "Execute").isEnabled());
	}

	@Test
	public void readOnlyGroupPageShowsTheInheritedPermissionsOfAllReferred() {
		PermissionsPage[] page = new PermissionsPage[1];
		// On this read-only page every box is disabled, and the users listed include admin and
		// jane@acme besides guest.
		edt(() -> page[0] = new PermissionsPage(null, server.url() + "/SampleReports", "/", false, 0, false));
		assertEquals(Arrays.asList("admin", "guest", "jane@acme"), listed(page[0].ppUsers));
		// / gives Everyone 110000000, /SampleReports itself 110110000
		edt(() -> find(page[0].ppRoles, JList.class).setSelectedValue("Everyone", false));
		assertTrue(box(page[0].ppRoles, "Read").isSelected());
		assertFalse(box(page[0].ppRoles, "Execute").isSelected());
		assertFalse(box(page[0].ppRoles, "Read").isEnabled());
	}

	@Test
	public void withoutGrantThePermissionsCannotBeEdited() {
		// Logged in as guest, the page builds with editing switched off, so Add and the boxes are
		// disabled.
		JRClient.login("guest", "guest");
		PermissionsPage page = page("/SampleReports", "/", true);
		assertFalse(find(page.ppUsers, AbstractButton.class, b -> "Add".equals(b.getText())).isEnabled());
		assertFalse(box(page.ppRoles, "Visible").isEnabled());
	}

	@Test
	public void boxesEditTheSelectedPrincipal() {
		PermissionsPage page = page("/SampleReports", "/", true);
		edt(() -> box(page.ppUsers, "Write").doClick());
		edt(() -> box(page.ppUsers, "Delete").doClick());
		// guest starts at 110100000, and Write and Delete each set one more digit, giving
		// 111101000.
		assertEquals("guest=111101000", value(page, "jrs.user_permission"));
	}

	@Test
	public void removedPrincipalCanBeAddedBackWithItsInheritedValue() {
		PermissionsPage page = page("/SampleReports/Invoice.cls", "/SampleReports", true);
		edt(() -> find(page.ppUsers, JList.class).setSelectedValue("guest", false));
		// Removing guest leaves the user value empty, yet the add dialog still offers guest with
		// the permissions inherited from /SampleReports.
		click(page.ppUsers, "Remove");
		waitFor("guest to go", () -> listed(page.ppUsers).isEmpty());
		assertEquals("", value(page, "jrs.user_permission"));

		AddPrincipalsDialog dlg = add(page.ppUsers);
		JTable table = find(dlg, JTable.class);
		// Three users are offered: admin, jane@acme and guest.
		assertEquals(3, table.getRowCount());
		row(table, "admin");
		row(table, "jane@acme");
		int guest = row(table, "guest");
		// Columns Select, Name, Visible, Read, Write, Delete, Execute: guest inherits 110100000
		assertEquals(Boolean.TRUE, table.getValueAt(guest, 6));
		assertEquals(Boolean.FALSE, table.getValueAt(guest, 5));
		// Only the Select column is ticked, so guest comes back with exactly its inherited
		// 110100000.
		edt(() -> table.setValueAt(Boolean.TRUE, guest, 0));
		ok(dlg);
		assertEquals(Arrays.asList("guest"), listed(page.ppUsers));
		assertEquals("guest=110100000", value(page, "jrs.user_permission"));
	}

	@Test
	public void addWithNothingSelectedAddsNobody() {
		PermissionsPage page = page("/SampleReports", "/", true);
		// OK with no row selected leaves Staff and its value unchanged.
		ok(add(page.ppGroups));
		assertEquals(Arrays.asList("Staff"), listed(page.ppGroups));
		assertEquals("Staff=111110000", value(page, "jrs.group_permission"));
	}

	@Test
	public void limitedDeployPageWithoutDefinedPermissionsAddsVisibleAndWrite() {
		PermissionsPage[] page = new PermissionsPage[1];
		edt(() -> page[0] = new PermissionsPage(null, server.url() + "/SampleReports", true, true));
		Hashtable values = new Hashtable();
		values.put("jrs.define_permission", "false");
		// With define_permission set to false, no principals are loaded, so the user list starts
		// empty.
		edt(() -> page[0].setValuesDeploy(values, true));
		assertTrue(listed(page[0].ppUsers).isEmpty());

		AddPrincipalsDialog dlg = add(page[0].ppUsers);
		JTable table = find(dlg, JTable.class);
		// There are only four columns: Select, Name and two permission boxes. Ticking Select and
		// both boxes for admin gives 101000000.
		assertEquals(4, table.getColumnCount());
		tick(dlg, "admin", 0, 2, 3);
		ok(dlg);
		assertEquals("admin=101000000", value(page[0], "jrs.user_permission"));
	}

	@Test
	public void valuesLoadedComeBack() {
		PermissionsPage[] page = new PermissionsPage[1];
		edt(() -> page[0] = new PermissionsPage(null, server.url() + "/SampleReports", true, false));
		Hashtable values = new Hashtable();
		values.put("jrs.define_permission", "true");
		values.put("jrs.user_permission", "guest=110100000$admin=111111110");
		values.put("jrs.role_permission", "Everyone=110000000");
		// Loaded values come back out of getValues, and the group key, left out of the input,
		// comes back empty.
		edt(() -> page[0].setValuesDeploy(values, true));
		assertEquals(Arrays.asList("admin", "guest"), listed(page[0].ppUsers));
		assertEquals("admin=111111110$guest=110100000", value(page[0], "jrs.user_permission"));
		assertEquals("Everyone=110000000", value(page[0], "jrs.role_permission"));
		assertEquals("", value(page[0], "jrs.group_permission"));
	}

	@Test
	public void aUserOfAnOrganisationGetsEachNameWithItsOrganisationOnce() {
		JRClient.login("jane@acme", "jane");
		PermissionsPage page = page("/acme/Reports/Budget.cls", "/acme/Reports", true);
		// jane of acme sees her own entry without the organisation, yet getValues adds @acme to
		// each name, Everyone included.
		assertEquals(Arrays.asList("jane"), listed(page.ppUsers));
		assertTrue(box(page.ppUsers, "Grant").isSelected());
		AddPrincipalsDialog dlg = add(page.ppRoles);
		tick(dlg, "Everyone", 0, 2, 3);
		ok(dlg);
		assertEquals("Everyone@acme=110000000", value(page, "jrs.role_permission"));
		assertEquals("jane@acme=111111110", value(page, "jrs.user_permission"));
	}

	@Test
	public void aWrongPasswordGivesTheMessageThenAnEmptyPage() {
		JRClient.login("admin", "wrong");
		PermissionsPage[] page = new PermissionsPage[1];
		// The page is built with later because the login failure shows a message that must be
		// answered from this thread before the constructor returns.
		later(() -> page[0] = new PermissionsPage(null, server.url() + "/SampleReports", "/", true, true, true));
		assertTrue(answerMessage().endsWith("Wrong user or password"));
		waitFor("the page", () -> page[0] != null);
		// After the message the page has no tabs, and getValues writes an empty role value.
		assertEquals(0, page[0].getTabCount());
		assertEquals("", value(page[0], "jrs.role_permission"));
	}
}
