package testutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.awt.Frame;
import java.util.Hashtable;
import java.util.Properties;
import java.util.function.BiFunction;

import javax.swing.JFrame;

import org.junit.rules.ExternalResource;

import jet.client.api.JRClient;
import jet.client.api.gui.TaskListHolder;
import jet.cs.CSUtil;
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

	/**
	 * Stores a one-time task named name that publishes the Invoice report for the customer to
	 * versions at the time, with the further keys that have a value; gives its id.
	 */
	public String invoiceTask(String name, String customer, long at, String... keysAndValues) throws Exception {
		Hashtable t = new Hashtable();
		String[] keys = {"jrs.report", "/SampleReports/Invoice.cls", "jrs.catalog", "/SampleReports/SampleReports.cat",
			"jrs.task_class", "jet.server.schedule.jrtasks.PublishRptTask", "jrs.to_version", "true",
			"jrs.to_version_rst", "true", "jrs.launch_type", "1", "jrs.schedule_name", name,
			"jrs.launch_time", String.valueOf(at), "jrs.param$Customer", customer};
		for (int i = 0; i < keys.length; i += 2)
			t.put(keys[i], keys[i + 1]);
		for (int i = 0; i < keysAndValues.length; i += 2)
			if (keysAndValues[i + 1] != null)
				t.put(keysAndValues[i], keysAndValues[i + 1]);
		return JRClient.submitTask(null, url(), t);
	}

	/** The task list that JRClientGUI's call gives for this server, in a frame; refreshed when asked. */
	public TaskListHolder list(BiFunction<Frame, String, TaskListHolder> call, boolean refresh) {
		TaskListHolder[] holder = new TaskListHolder[1];
		Swing.edt(() -> {
			JFrame frame = new JFrame();
			holder[0] = call.apply(frame, url());
			frame.getContentPane().add(holder[0].getJListPanel());
			frame.setSize(1000, 300);
			frame.setVisible(true);
			if (refresh)
				holder[0].refreshList();
		});
		return holder[0];
	}

	/** The server's scheduled tasks. */
	public Tasks tasks() {
		return server.getTasks();
	}

	/** The file of a resource path in the server's state. */
	public File resource(String path) {
		return new File(server.getDataFolder(), "resources" + path);
	}

	/** A file of the server's data. */
	public File data(String path) {
		return new File(server.getDataFolder(), path);
	}

	/** The text of a file that the stand-in wrote into its data. */
	public String written(String path) throws Exception {
		assertTrue(path + " written", data(path).isFile());
		return new String(Files.readAllBytes(data(path).toPath()), "UTF-8");
	}

	/** The stand-in's answer to the command, asked as JRClient asks. */
	public String call(String cmd, Hashtable keys) throws Exception {
		return Wire.call(url(), cmd, keys);
	}

	private static class Wire extends JRClient {
		static String call(String url, String cmd, Hashtable keys) throws Exception {
			return request(url, cmd, keys);
		}
	}

	/**
	 * The completed records of the task's runs (id, or id.n for the tasks it triggered), waiting
	 * for count of them; each must be successful. Gives the first.
	 */
	public Properties completed(String id, int count) {
		Properties[] records = new Properties[count];
		Swing.waitFor(count + " runs of task " + id, () -> {
			int n = 0;
			for (String line : call("jrs.get_completed", null).split("\n"))
				if (line.length() > 0 && n < count && (CSUtil.parseQuery(line).getProperty("jrs.task_id") + ".").startsWith(id + "."))
					records[n++] = CSUtil.parseQuery(line);
			return n == count;
		});
		for (Properties r : records)
			assertEquals(r.getProperty("jrs.error_message") + r.getProperty("jrs.results"), "true", r.get("jrs.is_successful"));
		return records[0];
	}
}
