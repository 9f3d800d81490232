package jet.cs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Rule;
import org.junit.Test;

import jet.JCliResource;
import jet.client.api.JRClient;
import jet.client.api.JRResponseException;
import testutil.StandIn;
import testutil.Swing;

public class ChangePasswordTest {
	@Rule
	public StandIn server = new StandIn();

	private static String ok(ChangePassword dialog, String old, String password, String confirm) {
		Swing.edt(() -> {
			dialog.pfOld.setText(old);
			dialog.pfNew.setText(password);
			dialog.pfConfirm.setText(confirm);
		});
		Swing.click(dialog, "OK");
		return Swing.answerMessage();
	}

	@Test
	public void refusesADifferingConfirmationAndAWrongOldPasswordThenChangesIt() throws Exception {
		Swing.later(() -> new ChangePassword(null, server.url(), "admin", JRClient.getJRAuth(), true));
		ChangePassword dialog = Swing.window(ChangePassword.class);
		assertEquals(JCliResource.getDlgText("ChangePassword", "Msg1"), ok(dialog, "admin", "s1", "s2"));
		assertEquals("The old password is wrong.", ok(dialog, "wrong", "s1", "s1"));
		assertEquals(JCliResource.getDlgText("ChangePassword", "Msg2"), ok(dialog, "admin", "s1", "s1"));
		Swing.waitFor("the dialog to close", () -> !dialog.isShowing());

		// The session goes on with the new password; the old one is refused.
		JRClient.getSubNodesInfo(null, server.url(), "/");
		JRClient.login("admin", "admin");
		try {
			JRClient.getSubNodesInfo(null, server.url(), "/");
			fail();
		} catch (JRResponseException e) {
			assertEquals(401, e.getStatus());
		}
	}
}
