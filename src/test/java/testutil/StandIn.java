package testutil;

import java.io.File;

import org.junit.rules.ExternalResource;

import jet.client.api.JRClient;
import stubs.server.ReportServer;
import stubs.server.Tasks;

/**
 * A JUnit rule: the stand-in report server on a free loopback port, with admin logged in; after
 * the test, the run time a test set in stubs.task.active is back to the server's own.
 */
public class StandIn extends ExternalResource {
	private ReportServer server;

	protected void before() throws Throwable {
		server = ReportServer.start(0);
		JRClient.login("admin", "admin");
	}

	protected void after() {
		System.clearProperty("stubs.task.active");
		Swing.disposeAll();
		server.stop();
	}

	public String url() {
		return server.getURL();
	}

	/** The server's scheduled tasks. */
	public Tasks tasks() {
		return server.getTasks();
	}

	/** The file of a resource path in the server's state. */
	public File resource(String path) {
		return new File(server.getDataFolder(), "resources" + path);
	}
}
