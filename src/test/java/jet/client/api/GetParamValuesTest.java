package jet.client.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;
import java.util.Locale;

import javax.swing.JLabel;

import org.junit.Rule;
import org.junit.Test;

import jet.cs.ParamCanceledException;
import jet.cs.ui.ParamsDialog;
import testutil.StandIn;
import testutil.Swing;

public class GetParamValuesTest {
	@Rule
	public StandIn server = new StandIn();

	/** Runs getParamValues for the Invoice report, presses the button and gives what it returned or threw. */
	private Object prompt(String button) throws Exception {
		final Object[] outcome = new Object[1];
		Thread t = new Thread(() -> {
			try {
				outcome[0] = JRClient.getParamValues(null, server.url() + "/SampleReports/Invoice.cls", null,
						Locale.US, new Hashtable());
			} catch (Exception e) {
				outcome[0] = e;
			}
		});
		t.start();
		ParamsDialog dialog = Swing.window(ParamsDialog.class);
		assertEquals("Invoice.cls - Parameters", dialog.getTitle());
		assertNotNull(Swing.find(dialog, JLabel.class, l -> "Customer name".equals(l.getText())));
		Swing.click(dialog, button);
		t.join(Swing.TIMEOUT);
		return outcome[0];
	}

	@Test
	public void promptGivesTheValuesAndCancelThrows() throws Exception {
		assertEquals("ACME Corp.", ((Hashtable) prompt("OK")).get("jrs.param$Customer"));
		assertTrue(prompt("Cancel") instanceof ParamCanceledException);
	}
}
