/*
 * Modal dialog for picking a folder or resource on a server, with a directory tree panel on the
 * left and a files panel on the right inside a split pane. Each constructor fills the fields and
 * the filter combo box, then calls buildUi, which builds both panels from initialPath, fileName,
 * folderOnly and the selected filter, so those must be set first. Selecting a tree folder reloads
 * the file list. A single click on a file shows its name, and a double click either descends into
 * a folder or confirms. onOK checks the selection against the combo's filter, stores the joined
 * path and disposes; callers then read isCancel, getDirectory or getSelectedResource.
 */
package jet.client.api.gui;

import guitools.toolkit.JDebug;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

import jet.Env;
import jet.JCliResource;
import jet.client.ClientUtil;
import jet.client.api.NodeInfo;
import jet.client.api.misc.IOpenDirFilesClickListener;
import jet.client.api.misc.OpenDlgDirectoryPanel;
import jet.client.api.misc.OpenDlgFilesPanel;
import jet.client.api.misc.OpenDlgNodeFilter;
import jet.cs.CSUtil;
import jet.cs.ui.JRButton;

public class CliOpenDirDlg
        extends JDialog
        implements ActionListener {
    private Frame ownerFrame;
    private String serverUrl;
    private String initialPath;
    private String fileName;
    private JSplitPane splitPane;
    private OpenDlgDirectoryPanel dirPanel;
    private OpenDlgFilesPanel filesPanel;
    private JLabel nameLabel, typeLabel;
    private JTextField nameField;
    private JComboBox filterBox;
    private JButton okButton, cancelButton, refreshButton;
    private JRButton helpButton;
    private JButton addButton;
    /**
     * Set only by onOK, just before dispose; isCancel and getSelectedResource both depend on it.
     */
    private boolean confirmed;
    /**
     * Folder path, plus the selected child's name if one was chosen, as built by joinPath in onOK.
     */
    private String selectedPath;
    /**
     * Chooses which help topic onBtnHelp opens; setIsDesignerDeploy also hides the name and type
     * rows.
     */
    public boolean isDesignerDeploy;
    /**
     * Passed to the directory panel, and when true buildUi leaves the add-folder button out.
     */
    private boolean folderOnly;

    /**
     * Create an open dialog to access Directory information only.
     *
     * @param owner the owner windows
     */
    public CliOpenDirDlg(Frame owner, String serverUrl, String initialPath, String path) {
        super(owner);
        Env.checkEnv(null);

        isDesignerDeploy = false ;
        folderOnly = false;
        ownerFrame = owner;
        this.serverUrl = serverUrl;
        this.initialPath = initialPath;
        filesPanel = null;
        dirPanel = null;
        splitPane = new JSplitPane();
        nameLabel = new JLabel(JCliResource.getDlgText("CliOpenDirDlg", "ResourceName"));
        nameField = new JTextField();
        typeLabel = new JLabel(JCliResource.getDlgText("CliOpenDirDlg", "ResourceType"));
        filterBox = new JComboBox();
        okButton = new JButton(JCliResource.getDlgText("CliOpenDirDlg", "btnOK")); //$NON-NLS-1$
        cancelButton = new JButton(JCliResource.getDlgText("CliOpenDirDlg", "btnCancel")); //$NON-NLS-1$
        refreshButton = new JButton(JCliResource.getDlgText("CliOpenDirDlg", "btnRefresh")); //$NON-NLS-1$
        addButton = new JButton(JCliResource.getDlgText("CliOpenDirDlg", "btnAdd")); //$NON-NLS-1$
        helpButton = new JRButton(JCliResource.getMessage("CLI_MSG_3_HELP")); //$NON-NLS-1$
        selectedPath = null;
        confirmed = false;
        // Only the folder filter is offered, so onOK() accepts folders only.
        filterBox.addItem(new DefaultFolderFilter());
        // Must run last, because buildUi reads the filter already placed in filterBox and the path
        // fields set above.
        buildUi();
    }


    /**
     * Create an open dialog to access Directory information.
     *
     * @param owner the owner windows
     * @param folderOnly passed to the directory panel; when true the add-folder button is hidden.
     */
    public CliOpenDirDlg(Frame owner, String serverUrl, String initialPath, String path, boolean folderOnly) {
        super(owner);
        Env.checkEnv(null);

        isDesignerDeploy = false ;
        ownerFrame = owner;
        this.folderOnly = false;
        this.serverUrl = serverUrl;
        this.initialPath = initialPath;
        this.folderOnly = folderOnly;
        filesPanel = null;
        dirPanel = null;

        splitPane = new JSplitPane();
        nameLabel = new JLabel(JCliResource.getDlgText("CliOpenDirDlg", "ResourceName"));
        nameField = new JTextField();
        typeLabel = new JLabel(JCliResource.getDlgText("CliOpenDirDlg", "ResourceType"));
        filterBox = new JComboBox();
        okButton = new JButton(JCliResource.getDlgText("CliOpenDirDlg", "btnOK")); //$NON-NLS-1$
        cancelButton = new JButton(JCliResource.getDlgText("CliOpenDirDlg", "btnCancel")); //$NON-NLS-1$
        refreshButton = new JButton(JCliResource.getDlgText("CliOpenDirDlg", "btnRefresh")); //$NON-NLS-1$
        addButton = new JButton(JCliResource.getDlgText("CliOpenDirDlg", "btnAdd")); //$NON-NLS-1$
        helpButton = new JRButton(JCliResource.getMessage("CLI_MSG_3_HELP")); //$NON-NLS-1$

        selectedPath = null;
        confirmed = false;
        // Only the folder filter is offered, so onOK() accepts folders only.
        filterBox.addItem(new DefaultFolderFilter());

        buildUi();
    }

    /**
     * Create an open dialog starting at the given resource path.
     * @param owner
     * @param serverUrl
     * @param path parent path and file name, separated by the last "/"
     * @param filterType 3 for folders, 0 for schedulable reports, 2 for catalogs
     */
    public CliOpenDirDlg(Frame owner, String serverUrl, String path,
                         int filterType) {
        super(owner);
        Env.checkEnv(null);

        isDesignerDeploy = false;
        folderOnly = false;
        ownerFrame = owner;
        this.serverUrl = serverUrl;
        initialPath = null;
        filesPanel = null;
        fileName = null;

        dirPanel = null;
        splitPane = new JSplitPane();
        nameLabel = new JLabel(JCliResource.getDlgText("CliOpenDirDlg",
                "ResourceName"));
        nameField = new JTextField();
        typeLabel = new JLabel(JCliResource.getDlgText("CliOpenDirDlg",
                "ResourceType"));
        filterBox = new JComboBox();
        okButton = new JButton(JCliResource.getDlgText("CliOpenDirDlg",
                "btnOK")); //$NON-NLS-1$
        cancelButton = new JButton(JCliResource.getDlgText("CliOpenDirDlg",
                "btnCancel")); //$NON-NLS-1$
        refreshButton = new JButton(JCliResource.getDlgText("CliOpenDirDlg",
                "btnRefresh")); //$NON-NLS-1$
        addButton = new JButton(JCliResource.getDlgText("CliOpenDirDlg",
                "btnAdd")); //$NON-NLS-1$
        helpButton = new JRButton(JCliResource.getMessage("CLI_MSG_3_HELP")); //$NON-NLS-1$

        selectedPath = null;
        confirmed = false;
        if (path != null) {
            // The path must contain "/", or substring(0, -1) throws. Both parts split at the last
            // "/": "/a/b/r.cls" gives initialPath "/a/b" and fileName "/r.cls", which keeps its leading
            // slash.
            this.initialPath = path.substring(0, path.lastIndexOf("/"));
            this.fileName = path.substring(path.lastIndexOf("/"));
        }
        // Any other filterType leaves the combo box empty, so the selected filter handed to the
        // files panel is null.
        switch (filterType) {
            case 3:
                filterBox.addItem(new DefaultFolderFilter());
                break;
            case 2:
                filterBox.addItem(new DefaultCatalogFilter());
                break;
            case 0:
                filterBox.addItem(new ScheduleReportFilter());
                break;
        }
        buildUi();
    }

    private void buildUi() {
        // Keeps a title set before buildUi runs; otherwise the localized default title is used.
        if (this.getTitle() == null || this.getTitle().length() == 0)
            this.setTitle(JCliResource.getDlgText("CliOpenDirDlg", "Title"));
        this.setBounds(100, 100, 550, 380);
        // Being modal, setVisible blocks the caller until dispose, so results can be read right
        // after it returns.
        this.setModal(true);
        BorderLayout claLayout = new BorderLayout();
        claLayout.setHgap(30);
        claLayout.setVgap(5);
        this.getContentPane().setLayout(claLayout);

        // The directory panel is created first because the files panel is seeded with its sub-node
        // info and the starting file name.
        dirPanel = new OpenDlgDirectoryPanel(ownerFrame, serverUrl,
                initialPath, folderOnly);
        filesPanel = new OpenDlgFilesPanel(ownerFrame, serverUrl,
                dirPanel.getSubNodesInfo(), this.fileName,
                (OpenDlgNodeFilter) filterBox.getSelectedItem());
        // Each new tree selection clears the name field and reloads the files for that folder.
        // deployLC is read when the event fires, so setIsDeployLC may be called after
        // construction.
        dirPanel.addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent e) {
                nameField.setText("");
                filesPanel.refreshFiles(dirPanel.getFolderPath(), deployLC);
            }
        });
        filesPanel.addClickListener(new IOpenDirFilesClickListener(){
            public void onClicke(int clickNumber) {
                NodeInfo selectedNode = filesPanel.getSelectedNode();
                nameField.setText("");
                if (selectedNode != null) {
                    // A click count of 2 is a double click; any other count only shows the node's
                    // name in the read-only field.
                    if (clickNumber == 2) {
                        if (selectedNode.isDir()) {
                            // Descends by selecting the joined child path in the tree, for example
                            // "/a" and "b" giving "/a/b". A failure is logged and shown in an
                            // error box, and the dialog stays open.
                            String newPath = joinPath(dirPanel.getFolderPath(),
                                    selectedNode.getName());
                            try {
                                dirPanel.setSelectedPath(newPath);
                            } catch (Exception ex) {
                                JDebug.WARNING(ex);
                                JOptionPane.showMessageDialog(ownerFrame, ex.toString(),
                                        "Error",
                                        JOptionPane.ERROR_MESSAGE);
                            }
                        } else {
                            // A double click on a non-folder node confirms at once, but onOK can
                            // still reject it through the filter.
                            onOK();
                        }
                    } else {
                        nameField.setText(selectedNode.getName());
                    }
                }
            }
        });

        this.splitPane.setOpaque(true);
        this.splitPane.add(dirPanel, JSplitPane.LEFT);
        this.splitPane.add(filesPanel, JSplitPane.RIGHT);
        // Gives the tree panel 160 pixels before the divider.
        this.splitPane.setDividerLocation(160);
        helpButton.setSize(80, 22);
        okButton.setSize(80, 22);
        cancelButton.setSize(80, 22);
        addButton.setSize(90, 22);

        // Under the Motif look and feel, buttons get a preferred height of 33 instead of 23.
        if ("Motif".equals(UIManager.getLookAndFeel().getID())) {
        	okButton.setPreferredSize(new Dimension(80, 33));
        	cancelButton.setPreferredSize(new Dimension(80, 33));
        	addButton.setPreferredSize(new Dimension(90, 33));
    		helpButton.setPreferredSize(new Dimension(80, 33));
        } else {
    		okButton.setPreferredSize(new Dimension(80, 23));
    		cancelButton.setPreferredSize(new Dimension(80, 23));
    		addButton.setPreferredSize(new Dimension(90, 23));
    		helpButton.setPreferredSize(new Dimension(80, 23));
        }


        BorderLayout borderLayout = new BorderLayout();
        borderLayout.setHgap(30);
        borderLayout.setVgap(5);
        JPanel rootPane = new JPanel(borderLayout);
        JPanel bpnlPanel = new JPanel(new BorderLayout());
        JPanel pnlRight = new JPanel(new FlowLayout());
        JPanel pnlLeft = new JPanel(new FlowLayout());
        // BorderLayout runs first, then the label and field are placed by hand. The field starts
        // at x 90 with width panel width minus 95, so a 540-pixel panel gives a 445-pixel field.
        JPanel npnlPanel = new JPanel(new BorderLayout()) {
            public void doLayout() {
                super.doLayout();
                nameLabel.setBounds(5, 0, 90, 20);
                nameField.setBounds(90, 0, this.getWidth() - 95, 20);
            }
        };
        npnlPanel.add(nameLabel);
        npnlPanel.add(nameField);

        JPanel cpnlPanel = new JPanel(new BorderLayout()) {
            public void doLayout() {
                super.doLayout();
                typeLabel.setBounds(5, 0, 90, 20);
                filterBox.setBounds(90, 0, this.getWidth() - 95, 20);
            }
        };
        cpnlPanel.add(typeLabel);
        cpnlPanel.add(filterBox);
        // Insets the split pane 5 pixels on the left and right and gives it the full height of the
        // pane.
        JPanel centerPane = new JPanel(new BorderLayout()) {
            public void doLayout() {
                super.doLayout();
                splitPane.setBounds(5, 0, getWidth()-10, getHeight());
            }
        };
        centerPane.add(splitPane);
        this.getContentPane().add(centerPane, BorderLayout.CENTER);
        // The add-folder button is shown only when the dialog is not restricted to folders.
        if (!folderOnly) {
            pnlLeft.add(addButton);
        }
        pnlRight.add(okButton);
        pnlRight.add(cancelButton);
        pnlRight.add(helpButton);

        bpnlPanel.add(pnlLeft, BorderLayout.WEST);
        bpnlPanel.add(pnlRight, BorderLayout.EAST);

        rootPane.add(npnlPanel, BorderLayout.NORTH);
        rootPane.add(cpnlPanel, BorderLayout.CENTER);
        rootPane.add(bpnlPanel, BorderLayout.SOUTH);

        addButton.addActionListener(this);
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        helpButton.addActionListener(this);
        // A change in the combo box reaches actionPerformed, which calls applyFilter to pass the
        // new filter to the files panel.
        filterBox.addActionListener(this);
        nameField.setEditable(false);
        filterBox.setEditable(false);
        // Disabled, so the user cannot switch filters; the filter chosen by the constructor stays
        // in force.
        filterBox.setEnabled(false);
        // Enter triggers OK, which runs onOK().
        this.getRootPane().setDefaultButton(okButton);
        // The name row, type row and button row sit below the split pane, which fills the center.
        this.getContentPane().add(rootPane, BorderLayout.SOUTH);
    }

    /**
     * Stays true until onOK() sets confirmed, including when the dialog is cancelled or closed.
     */
    public boolean isCancel() {
        return !confirmed;
    }

    /**
     * Returns the chosen path, URL-escaped by CSUtil when needed. Returns null if onOK() never set
     * a path.
     */
    public String getDirectory() {
        if (this.selectedPath != null) {
            return CSUtil.escapeURLPathWhenNeed(this.selectedPath);
        }
        return null;
    }

    /**
     * OK is enabled only for a non-null path that is reported writable.
     */
    public void curPathChanged(String path, boolean bWritable) {
        okButton.setEnabled((path != null) && bWritable);
    }

    public void errorOccurs(String errMsg, short code) {
    }

    /**
     * Dispatches on the event source. Cancel disposes without setting confirmed, so isCancel stays
     * true and getSelectedResource returns null.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == okButton) {
            onOK();
        } else if (e.getSource() == cancelButton) {
            dispose();
        } else if (e.getSource() == this.refreshButton) {
            // the refresh button is not handled
        } else if (e.getSource() == filterBox) {
            applyFilter();
        } else if (e.getSource() == addButton) {
            // Creating a folder is left to the directory panel.
            dirPanel.addFolder();
        } else if (e.getSource() == helpButton) {
            onBtnHelp();
        }
    }

    private void applyFilter() {
        filesPanel.setFilter((OpenDlgNodeFilter) filterBox.getSelectedItem());
    }

    /**
     * Display online help topic.
     */
    protected void onBtnHelp() {
        // The help topic depends on whether the dialog was launched for Designer deploy.
        if (!isDesignerDeploy) {
            ClientUtil.getHelper().helpLink(30020);
        } else {
            ClientUtil.getHelper().helpLink(10226);
        }
    }

    /**
     * Three cases. With no file selected and a tree folder that passes the filter, the folder path
     * itself is chosen, such as "/a". With a file "r.cls" selected in "/a" that passes, the result
     * is "/a/r.cls". In every other case the method returns and the dialog stays open.
     */
    private void onOK() {
        NodeInfo filesSelectedNode = filesPanel.getSelectedNode();
        NodeInfo dirSelectedNode = dirPanel.getSelectedNode();
        OpenDlgNodeFilter filter = (OpenDlgNodeFilter) filterBox.getSelectedItem();

        if (filesSelectedNode == null && (filter.accept(dirSelectedNode))) {
            // Joining with an empty child returns the folder path unchanged, or "/" if the panel
            // has no path.
            selectedPath = joinPath(dirPanel.getFolderPath(), "");
        } else if (filesSelectedNode != null) {
            if (!filter.accept(filesSelectedNode))
                return;
            selectedPath = joinPath(dirPanel.getFolderPath(), filesSelectedNode.getName());
        } else {
            // If there is no file selection and the folder fails the filter, the dialog stays
            // open and unconfirmed.
            return;
        }

        confirmed = true;
        this.dispose();
    }

    /**
     * <code>setIsDesignerDeploy</code> set if the deploy interface is launched by Designer.
     * @param isDesignerDeploy a <code>boolean</code> .
     */
    public void setIsDesignerDeploy(boolean isDesignerDeploy) {
        this.isDesignerDeploy = isDesignerDeploy;
        // Hides the name and type rows, which the Designer deploy mode does not use.
        nameField.setVisible(false);
        filterBox.setVisible(false);
        nameLabel.setVisible(false);
        typeLabel.setVisible(false);
    }

    /**
     * A null parent becomes "/" and a null child becomes "". A slash is inserted only when neither
     * side supplies one and the child is not blank. For example, ("/a","b") and ("/a/","b") both
     * give "/a/b", ("/a","") gives "/a", and (null,"b") gives "/b".
     */
    private String joinPath(String part1, String part2) {
        String parentPath = part1 == null ? "/" : part1;
        String childPath = part2 == null ? "" : part2;
        if ((parentPath.endsWith("/")) || childPath.startsWith("/") || (childPath.trim().length() == 0)) {
            return parentPath + childPath;
        } else {
            return parentPath + "/" + childPath;
        }
    }

    /**
     * Return selected resource.
     */
    public String getSelectedResource() {
        // Null unless the dialog was confirmed by onOK().
        if (!confirmed) return null;

        return selectedPath;
    }

    /**
     * Passed to refreshFiles each time the tree selection changes.
     */
    private boolean deployLC;

    public void setIsDeployLC(boolean df) {
        deployLC = df;
    }

}
