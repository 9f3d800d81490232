package jet.client.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Rule;
import org.junit.Test;

import testutil.StandIn;

public class JRClientTest {
	@Rule
	public StandIn server = new StandIn();

	@Test
	public void wrongPasswordGets401() throws Exception {
		JRClient.login("admin", "wrong");
		try {
			JRClient.getSubNodesInfo(null, server.url(), "/");
			fail();
		} catch (JRResponseException e) {
			assertEquals(401, e.getStatus());
		}
	}

	@Test
	public void serverErrorsComeBackAsJRResponseException() throws Exception {
		try {
			JRClient.getSubNodesInfo(null, server.url(), "/NoSuchFolder");
			fail();
		} catch (JRResponseException e) {
			assertEquals(404, e.getStatus());
			assertEquals("No such resource: /NoSuchFolder", e.getMessage());
		}
	}
}
