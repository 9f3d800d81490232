/*
 * Lets the user pick a catalog on the report server in a modal dialog. The constructor builds a
 * tree whose hidden root holds the start folder, preselects the folder of the given catalog
 * through findPath, and then blocks in setVisible until the dialog is disposed. Expanding or
 * selecting a folder calls load, which fetches the folder's entries with JRClient.getSubNodesInfo,
 * adds its subfolders as tree nodes only once, and returns its catalog names for the right-hand
 * list. OK or a double click joins folderPath and the chosen name into catalog; Cancel disposes
 * with catalog left null.
 */
package jet.client.api.gui;

import guitools.toolkit.JDebug;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import jet.JCliResource;
import jet.client.api.JRClient;
import jet.client.api.NodeInfo;
import jet.cs.ui.JRButton;

/**
 * Modal, resizable dialog listing the catalogs on the server: the folders under the start path
 * on the left, the catalogs of the selected folder on the right. It shows itself when it is
 * made; afterwards isCancel() tells whether a catalog was chosen and getCatalog() gives its path.
 */
public class CliOpenCatDlg extends JDialog
        implements ActionListener, TreeSelectionListener, TreeWillExpandListener {
    private Frame ownerFrame;
    private String serverUrl;
    private DefaultTreeModel treeModel;
    private JTree tree;
    private DefaultListModel catalogs = new DefaultListModel();
    private JList catalogList = new JList(catalogs);
    private JLabel folderLabel = new JLabel(JCliResource.getDlgText("Public", "folder") + ":");
    private JLabel catalogLabel = new JLabel(JCliResource.getDlgText("CliOpenCatDlg", "labCatalogs"));
    private JScrollPane treePane = new JScrollPane();
    private JScrollPane listPane = new JScrollPane(catalogList);
    private JButton okButton = new JRButton(JCliResource.getDlgText("CliOpenCatDlg", "btnOK"));
    private JButton cancelButton = new JRButton(JCliResource.getDlgText("CliOpenCatDlg", "btnCancel"));
    private String folderPath = null;
    private String catalog = null;

    /**
     * @param startPath the folder whose tree is offered; null or "" is the root "/"
     * @param selectedCatalog the path of the catalog selected at the start, or null
     */
    public CliOpenCatDlg(Frame owner, String serverUrl, String startPath, String selectedCatalog) {
        super(owner, JCliResource.getDlgText("CliOpenCatDlg", "Title"), true);
        this.ownerFrame = owner;
        this.serverUrl = serverUrl;
        // A blank start path is trimmed only for the test; any other value is used as given.
        if (startPath == null || startPath.trim().length() == 0)
            startPath = "/";

        // The hidden root's value is not part of the paths, so the start folder is its only child.
        ResTreeNode root = new ResTreeNode("", "");
        ResTreeNode startNode = new ResTreeNode(startPath, startPath);
        root.add(startNode);
        // With asksAllowsChildren set to true, the tree decides whether to show an expand handle
        // from allowsChildren rather than from the child count, so a folder that is not yet loaded
        // can still be expanded.
        treeModel = new DefaultTreeModel(root, true);
        tree = new JTree(treeModel);
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        tree.setCellRenderer(new ResTreeRenderer());
        tree.addTreeWillExpandListener(this);
        tree.addTreeSelectionListener(this);
        treePane.setViewportView(tree);

        catalogList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        catalogList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Clearing the list on a new folder selection removes the selection and so
                // disables OK again.
                okButton.setEnabled(catalogList.getSelectedValue() != null);
            }
        });
        catalogList.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // A double click on a catalog chooses it like OK.
                if (e.getClickCount() == 2 && catalogList.getSelectedValue() != null)
                    onOK();
            }
        });
        okButton.setEnabled(false);
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        // Enter triggers OK, which does nothing while no catalog is selected because the button is
        // disabled.
        getRootPane().setDefaultButton(okButton);

        JPanel panel = new JPanel(null) {
            public void doLayout() {
                int w = getWidth(), h = getHeight();
                // For a panel 500 wide, half is (500 - 25) / 2 = 237: the tree spans x 10 to 247
                // and the list x 252 to 489; h - 70 leaves room below both for the buttons at h -
                // 35.
                int half = (w - 25) / 2;
                folderLabel.setBounds(10, 5, half, 20);
                treePane.setBounds(10, 25, half, h - 70);
                catalogLabel.setBounds(15 + half, 5, half, 20);
                listPane.setBounds(15 + half, 25, half, h - 70);
                okButton.setBounds(w - 190, h - 35, 85, 25);
                cancelButton.setBounds(w - 95, h - 35, 85, 25);
            }
        };
        panel.add(folderLabel);
        panel.add(treePane);
        panel.add(catalogLabel);
        panel.add(listPane);
        panel.add(okButton);
        panel.add(cancelButton);
        setContentPane(panel);
        setBounds(100, 100, 500, 360);
        setResizable(true);

        TreePath start = new TreePath(startNode.getPath());
        String selectedFolder = null;
        // The folder is everything before the last slash: "/A/b.cat" gives "/A" and "/b.cat" gives
        // "/". A name without a slash leaves selectedFolder null, so the start folder is selected
        // instead.
        if (selectedCatalog != null && selectedCatalog.lastIndexOf('/') >= 0)
            selectedFolder = selectedCatalog.lastIndexOf('/') == 0 ? "/"
                    : selectedCatalog.substring(0, selectedCatalog.lastIndexOf('/'));
        TreePath selected = findPath(startNode, selectedFolder);
        // Setting the selection fires valueChanged, which fills the catalog list; this must come
        // before setSelectedValue below, or there would be no entry to select.
        tree.setSelectionPath(selected != null ? selected : start);
        tree.expandPath(start);
        if (selected != null)
            catalogList.setSelectedValue(selectedCatalog.substring(selectedCatalog.lastIndexOf('/') + 1), true);

        // The dialog is modal, so this call returns only after dispose; callers read isCancel and
        // getCatalog right after the constructor.
        setVisible(true);
    }

    /**
     * Loads the entries of the node's folder once: its folders become child nodes; returns the
     * names of its catalogs, or null when the server fails (the error is shown).
     */
    private Vector load(ResTreeNode node) {
        Vector names = new Vector();
        try {
            // The server is queried on every call, so each folder selection shows current
            // catalogs, while child nodes are still added only once.
            Vector nodes = JRClient.getSubNodesInfo(ownerFrame, serverUrl, node.getCurrentPath());
            Vector folders = new Vector();
            for (int i = 0; i < nodes.size(); i++) {
                NodeInfo info = (NodeInfo) nodes.elementAt(i);
                // The listed folder's own entry and library-component resources are shown neither
                // as folders nor as catalogs.
                if (info.isSelf() || info.isLCResource())
                    continue;
                if (info.isDir())
                    folders.addElement(info.getName());
                else if (info.isCatalog())
                    names.addElement(info.getName());
            }
            Collections.sort(folders, String.CASE_INSENSITIVE_ORDER);
            Collections.sort(names, String.CASE_INSENSITIVE_ORDER);
            if (!node.getHasExpanded()) {
                node.setHasExpanded(true);
                for (int i = 0; i < folders.size(); i++)
                    node.add(new ResTreeNode((String) folders.elementAt(i), (String) folders.elementAt(i)));
                // A folder without subfolders loses its expand handle, because the model asks
                // allowsChildren.
                node.setAllowsChildren(folders.size() > 0);
                // Tells the JTree to rebuild its view of this node after the children were added.
                treeModel.nodeStructureChanged(node);
            }
            return names;
        } catch (Exception e) {
            JDebug.WARNING(e);
            // On failure the node is not marked expanded, so the next expansion or selection tries
            // again; callers treat null as an empty folder.
            JOptionPane.showMessageDialog(ownerFrame, e.getMessage(),
                    JCliResource.getDlgText("Public", "error"), JOptionPane.ERROR_MESSAGE);
            return null;
        }
    }

    /** The tree path of the folder path under node, loading the folders on the way; or null. */
    private TreePath findPath(ResTreeNode node, String path) {
        if (path == null)
            return null;
        String nodePath = node.getCurrentPath();
        // A node path with a trailing slash also matches, so "/A" is found at a node whose path is
        // "/A/".
        if (path.equals(nodePath) || (path + "/").equals(nodePath))
            return new TreePath(node.getPath());
        // The slash prevents false prefixes: under "/A" the prefix is "/A/", so "/AB" is not
        // searched there; under the root "/" the prefix stays "/".
        String prefix = nodePath.endsWith("/") ? nodePath : nodePath + "/";
        if (!path.startsWith(prefix))
            return null;
        // Children exist only after loading, so the search loads each folder on the way down to
        // the target.
        if (!node.getHasExpanded())
            load(node);
        for (int i = 0; i < node.getChildCount(); i++) {
            TreePath found = findPath((ResTreeNode) node.getChildAt(i), path);
            if (found != null)
                return found;
        }
        return null;
    }

    public void treeWillExpand(TreeExpansionEvent event) {
        // Loading before expansion makes the child nodes exist when the tree shows them.
        ResTreeNode node = (ResTreeNode) event.getPath().getLastPathComponent();
        if (!node.getHasExpanded())
            load(node);
    }

    public void treeWillCollapse(TreeExpansionEvent event) {
    }

    /** Shows the catalogs of the selected folder. */
    public void valueChanged(TreeSelectionEvent e) {
        // Clearing first means a failed load leaves an empty list and a null folderPath, so OK
        // cannot join a name with a stale folder.
        catalogs.removeAllElements();
        folderPath = null;
        TreePath path = tree.getSelectionPath();
        if (path == null)
            return;
        ResTreeNode node = (ResTreeNode) path.getLastPathComponent();
        Vector names = load(node);
        if (names == null)
            return;
        // folderPath is set only after a successful load, pairing it with the names now in the
        // list.
        folderPath = node.getCurrentPath();
        for (int i = 0; i < names.size(); i++)
            catalogs.addElement(names.elementAt(i));
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == okButton) {
            onOK();
        } else if (e.getSource() == cancelButton) {
            dispose();
        }
    }

    private void onOK() {
        Object name = catalogList.getSelectedValue();
        if (name == null || folderPath == null)
            return;
        // Joins with exactly one slash: "/" and "x.cat" give "/x.cat", while "/A" and "x.cat" give
        // "/A/x.cat".
        catalog = folderPath.endsWith("/") ? folderPath + name : folderPath + "/" + name;
        dispose();
    }

    /** True unless a catalog was chosen. */
    public boolean isCancel() {
        // Cancel, closing the window, or a failed OK all leave catalog null.
        return catalog == null;
    }

    /** The path of the chosen catalog, e.g. "/SampleReports/SampleReports.cat"; null if cancelled. */
    public String getCatalog() {
        return catalog;
    }
}
