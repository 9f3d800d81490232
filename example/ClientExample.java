import java.awt.EventQueue;

import javax.swing.JFrame;

import java.util.Hashtable;

import jet.client.api.JRClient;
import jet.client.api.gui.JRClientGUI;
import jet.client.api.gui.CliOpenCatDlg;
import jet.client.api.gui.CliOpenDirDlg;

/**
 * The example of the library: logs in to a report server and runs one job in a frame.
 *
 *   java -cp target/classes example/ClientExample.java <serverURL> <user> <password> <job> [args]
 *
 * Jobs:
 *   open [folder]               choose a folder (CliOpenDirDlg), print it
 *   open [folder] folderonly    the same with the folder-only chooser
 *   open <path> <0|2|3>         choose a schedulable report (0), a catalog (2) or a folder (3)
 *                               starting at path (folder + "/" + file name), print it
 *   catalog [folder [catalog]]  choose a catalog (CliOpenCatDlg), print it
 *   schedule [report]           the new-schedule dialog (ScheduledDlg), for the report path given
 *                               or one chosen in it; prints the submitted task's id
 *                               (/SampleReports/SalesByRegion.cls is a bursting report; a task tied
 *                               to a condition trigger runs when the stand-in gets the command
 *                               jrs.fire_condition_trigger, see stubs.server.Triggers)
 *   textfield                   a TextComp in a frame; Enter prints its text
 *   formula <text>              compile a spreadsheet formula, print its BIFF8 bytes or the errors
 *   hyperlink <url>             a hyperlink object in a frame (a click follows the link), print its HTML
 *   permissions <resource>      edit the permissions of a resource path (PermissionsPage in a dialog),
 *                               print its values on OK
 *   scheduled                   the scheduled tasks (JRClientGUI.getScheduledListPanel) in a frame,
 *                               refreshed: New, Edit, Delete, Run Now, Copy, Import, Export, Enable,
 *                               Disable
 *   active                      the active tasks (getActiveListPanel): Refresh, Stop, Parameters
 *   completed                   the completed tasks (getCompletedListPanel): Refresh, Delete,
 *                               Delete All, Details, Parameters
 *   view [report [sheet]]       ask for the parameters, run the report, show the result (on the sheet)
 *   result <URL or file>        show a result at a URL or a local result file
 *   version [report [n [fmt]]]  show version n (default 1) of the report's results
 *   versions [report]           the version list of the report's results (view one, its parameters)
 *   params [report [n]]         the parameter values of version n (default 1) of the report
 *   password [dialog]           change the password (ChangePassword, or the CSPasswordDlg shown by the caller)
 *   (report: a report path, default /SampleReports/Invoice.cls)
 */
public class ClientExample {
    public static void main(String[] args) throws Exception {
        if (args.length < 4) {
            System.err.println("usage: ClientExample <serverURL> <user> <password> <job> [args]");
            System.exit(2);
        }
        JRClient.login(args[1], args[2]);
        switch (args[3]) {
        case "formula":
            formula(java.util.Arrays.copyOfRange(args, 4, args.length));
            break;
        case "textfield":
            EventQueue.invokeAndWait(ClientExample::textfield);
            return;
        case "hyperlink":
            EventQueue.invokeAndWait(() -> hyperlink(arg(args, 4, args[0])));
            return;
        case "scheduled":
        case "active":
        case "completed":
            EventQueue.invokeAndWait(() -> taskList(args[0], args[3]));
            return;
        case "view":
        case "result":
        case "version":
            viewer(args[0], args);
            break;
        default:
            EventQueue.invokeAndWait(() -> run(args[0], args[3], args));
            waitUntilClosed();
        }
        System.exit(0);
    }

    /** formula <text>: the BIFF8 bytes of a formula, or the errors. */
    static void formula(String[] args) throws Exception {
        jet.export.excel.imp.xls.Script script = new jet.export.excel.imp.xls.Script();
        byte[] bytes = script.compile(String.join(" ", args), new jet.export.excel.imp.xls.Biff());
        String errors = script.getErrors().toString();
        if (bytes == null || !errors.endsWith("Total errors: 0")) {
            System.out.println(errors);
            return;
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes)
            hex.append(String.format("%02X ", b));
        System.out.println(hex.toString().trim());
    }

    /** textfield: a TextComp in a frame; Enter prints its text. */
    static void textfield() {
        final java.awt.Frame frame = new java.awt.Frame("textfield");
        java.awt.Panel panel = new java.awt.Panel(null);
        final guitools.toolkit.TextComp field = new guitools.toolkit.TextComp("Type here, then press Enter");
        field.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 14));
        field.setBackground(java.awt.Color.white);
        field.setBounds(10, 10, 300, 26);
        field.addActionListener(e -> System.out.println(field.getText()));
        panel.add(field);
        frame.add(panel);
        frame.setSize(340, 100);
        frame.addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent e) {
                frame.dispose();
            }
        });
        frame.setVisible(true);
        field.requestFocus();
    }

    /** hyperlink <url>: a report hyperlink object shown in a frame (a click follows the link); prints its HTML. */
    static void hyperlink(String url) {
        jet.udos.JHyperLinkRslt link = new jet.udos.JHyperLinkRslt();
        link.setBounds(0, 0, 4800, 300);
        Object[] props = { "URL", url, "displayValue", url, "toolTipText", url, "name", "hyperlink",
                "ExecClassName", url.contains("/jrserver/") ? "jet.udos.RPTExecuter" : "jet.udos.IEExecuter",
                "enabled", Boolean.TRUE,
                "foreground", java.awt.Color.blue, "background", java.awt.Color.white,
                "fontFace", "Dialog", "fontBold", Boolean.FALSE, "fontItalic", Boolean.FALSE,
                "fontSize", Integer.valueOf(150), "EnableHyperlinkOnPDF", Boolean.TRUE,
                "EnableHyperlinkOnExcel", Boolean.TRUE, "EnableHyperlinkOnHTML", Boolean.TRUE,
                "original", Boolean.TRUE, "wordWrap", Boolean.FALSE, "alignment", Integer.valueOf(1) };
        for (int i = 0; i < props.length; i += 2)
            link.setPropertyByName((String) props[i], props[i + 1]);
        System.out.println(link.toHTML());

        jet.udos.JHyperLinkRndr field = new jet.udos.JHyperLinkRndr();
        field.setProperty(link);
        field.setBounds(10, 10, guitools.toolkit.Unit.convertUnitToPixel(link.getWidth()),
                guitools.toolkit.Unit.convertUnitToPixel(link.getHeight()));
        javax.swing.JFrame frame = new javax.swing.JFrame("hyperlink");
        frame.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
        frame.getContentPane().setLayout(null);
        frame.getContentPane().add(field);
        frame.setSize(field.getWidth() + 40, field.getHeight() + 80);
        frame.setVisible(true);
    }

    /** permissions <resource>: the permission page of a resource in a dialog; prints its values on OK. */
    static void permissions(JFrame frame, String url, String path) {
        final javax.swing.JDialog dlg = new javax.swing.JDialog(frame, "Permissions of " + path, true);
        String folder = path.lastIndexOf('/') > 0 ? path.substring(0, path.lastIndexOf('/')) : "/";
        jet.client.ui.permission.PermissionsPage page =
            new jet.client.ui.permission.PermissionsPage(frame, url + path, folder, true, true, true);
        final boolean[] ok = new boolean[1];
        javax.swing.JButton okButton = new javax.swing.JButton("OK");
        javax.swing.JButton cancelButton = new javax.swing.JButton("Cancel");
        okButton.addActionListener(e -> { ok[0] = true; dlg.dispose(); });
        cancelButton.addActionListener(e -> dlg.dispose());
        dlg.getContentPane().setLayout(null);
        page.setLocation(10, 10);
        okButton.setBounds(page.getWidth() - 180, page.getHeight() + 20, 90, 25);
        cancelButton.setBounds(page.getWidth() - 80, page.getHeight() + 20, 90, 25);
        dlg.getContentPane().add(page);
        dlg.getContentPane().add(okButton);
        dlg.getContentPane().add(cancelButton);
        dlg.setSize(page.getWidth() + 30, page.getHeight() + 95);
        dlg.setLocationRelativeTo(frame);
        dlg.setVisible(true);
        if (!ok[0])
            return;
        java.util.Hashtable values = new java.util.Hashtable();
        page.getValues(values);
        for (Object key : new java.util.TreeMap(values).keySet())
            System.out.println(key + "=" + values.get(key));
    }

    /** scheduled, active, completed: the task list of JRClientGUI in a frame, refreshed. */
    static void taskList(String url, String job) {
        JFrame frame = new JFrame("ClientExample: " + job);
        jet.client.api.gui.TaskListHolder holder = job.equals("scheduled") ? jet.client.api.gui.JRClientGUI.getScheduledListPanel(frame, url)
            : job.equals("active") ? jet.client.api.gui.JRClientGUI.getActiveListPanel(frame, url)
            : jet.client.api.gui.JRClientGUI.getCompletedListPanel(frame, url);
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.getContentPane().add(holder.getJListPanel());
        frame.setBounds(50, 50, 1000, 350);
        frame.setVisible(true);
        holder.refreshList();
    }

    /** view, result, version: a result in a viewer window (opened by its own thread); waits until it is closed. */
    static void viewer(String url, String[] args) throws Exception {
        String path = arg(args, 4, "/SampleReports/Invoice.cls");
        String name = path.substring(path.lastIndexOf('/') + 1);
        jet.client.api.gui.ViewerThread thread;
        if (args[3].equals("view")) {
            Hashtable params = new Hashtable();
            if (args.length > 5)
                params.put("jrs.report_sheet$" + args[5], "true");
            try {
                thread = JRClientGUI.viewEx(null, url + path, name, params);
            } catch (jet.cs.ParamCanceledException e) {
                System.out.println("Cancelled");
                return;
            }
        } else if (args[3].equals("result")) {
            thread = path.toLowerCase().startsWith("http") ? JRClientGUI.viewResult(path, path) : JRClientGUI.viewLocalResult(path, path);
        } else if (args.length > 6) {
            thread = JRClientGUI.viewResultVersion(url + path, args[5], name, args[6]);
        } else {
            thread = JRClientGUI.viewResultVersion(url + path, arg(args, 5, "1"), name);
        }
        thread.join();
        waitUntilClosed();
    }

    /** Waits until no window shows. */
    static void waitUntilClosed() throws InterruptedException {
        while (true) {
            boolean showing = false;
            for (java.awt.Window w : java.awt.Window.getWindows())
                showing |= w.isShowing();
            if (!showing)
                return;
            Thread.sleep(200);
        }
    }

    private static String arg(String[] args, int i, String dflt) {
        return args.length > i ? args[i] : dflt;
    }

    private static void run(String url, String job, String[] args) {
        JFrame frame = new JFrame("ClientExample: " + job);
        frame.setBounds(50, 50, 300, 100);
        frame.setVisible(true);
        switch (job) {
        case "open": {
            String path = arg(args, 4, "/");
            String kind = arg(args, 5, null);
            CliOpenDirDlg dlg;
            if (kind == null)
                dlg = new CliOpenDirDlg(frame, url, path, null);
            else if (kind.equals("folderonly"))
                dlg = new CliOpenDirDlg(frame, url, path, null, true);
            else
                dlg = new CliOpenDirDlg(frame, url, path, Integer.parseInt(kind));
            dlg.show();
            System.out.println("Chosen: " + (kind == null || kind.equals("folderonly") ? dlg.getDirectory() : dlg.getSelectedResource()));
            break;
        }
        case "catalog": {
            CliOpenCatDlg dlg = new CliOpenCatDlg(frame, url, arg(args, 4, "/"), arg(args, 5, null));
            System.out.println("Chosen: " + (dlg.isCancel() ? null : dlg.getCatalog()));
            break;
        }
        case "schedule": {
            jet.client.api.gui.ScheduledDlg dlg = args.length > 4 ? JRClientGUI.getNewScheduledDlgForReport(frame, url + args[4], args[4])
                    : JRClientGUI.getNewScheduledDlg(frame, url, "New schedule");
            dlg.show();
            System.out.println("Task id: " + dlg.getSubmitedTaskID());
            break;
        }
        case "permissions":
            permissions(frame, url, arg(args, 4, "/"));
            break;
        case "versions": {
            String path = arg(args, 4, "/SampleReports/Invoice.cls");
            try {
                JRClientGUI.getVersionListDialog(frame, url + path, path.substring(path.lastIndexOf('/') + 1), true).show();
            } catch (Exception e) {
                System.out.println(e);
            }
            break;
        }
        case "params": {
            String path = arg(args, 4, "/SampleReports/Invoice.cls");
            try {
                JRClientGUI.showVersionParamValues(frame, url + path, arg(args, 5, "1"), path.substring(path.lastIndexOf('/') + 1));
            } catch (Exception e) {
                System.out.println(e);
            }
            break;
        }
        case "password":
            if (args.length > 4)
                JRClientGUI.changePasswordByDialog(frame, url);
            else
                JRClientGUI.changePasswordByDialog(frame, url, true);
            break;
        default:
            System.err.println("Unknown job " + job);
        }
        frame.dispose();
    }
}
