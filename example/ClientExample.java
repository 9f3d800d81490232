import java.awt.EventQueue;

import javax.swing.JFrame;

import jet.client.api.JRClient;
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
 */
public class ClientExample {
    public static void main(String[] args) throws Exception {
        if (args.length < 4) {
            System.err.println("usage: ClientExample <serverURL> <user> <password> <job> [args]");
            System.exit(2);
        }
        JRClient.login(args[1], args[2]);
        EventQueue.invokeAndWait(() -> run(args[0], args[3], args));
        System.exit(0);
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
        default:
            System.err.println("Unknown job " + job);
        }
        frame.dispose();
    }
}
