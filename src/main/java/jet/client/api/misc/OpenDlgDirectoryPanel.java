/*
 * Shows a server's folders as a lazily loaded JTree so a user can pick, create and rename folders.
 * Under a hidden root, buildTree places up to three top-level nodes: the user's own folder, the
 * server root and a prefix folder. Their paths sit under COMPONENT_LIB when the start path is a
 * library resource. Each selection runs valueChanged, which fetches the chosen folder's listing
 * through loadSubNodes into subNodes and folderPath, adds its subfolders once, reads one level
 * ahead and then passes the event on to listeners registered with addTreeSelectionListener.
 * Renames go through MyCell and MyTreeModelListener, which save the new name with saveProperties,
 * and addFolder creates a server folder with importFile.
 */
package jet.client.api.misc;

import guitools.toolkit.JDebug;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URLConnection;
import java.util.EventObject;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import jet.JCliResource;
import jet.client.api.JRClient;
import jet.client.api.JRResponseException;
import jet.client.api.NodeInfo;
import jet.client.api.NodeProp;
import jet.cs.CSUtil;
import jet.cs.util.APIUtil;
import jet.net2.URL;

public class OpenDlgDirectoryPanel extends javax.swing.JPanel
implements javax.swing.event.TreeSelectionListener
{
    private JLabel folderLabel = new JLabel(JCliResource.getDlgText("Public", "folder") + ":");
    private JScrollPane scrollPane = new JScrollPane();
    private JTree tree = null;
    private Frame parent = null;
    /**
     * Server address used for every listing, permission check, property save and import request
     * made by this panel.
     */
    private String url = null;
    private String initialPath = null;
    private String user = null;
    /**
     * Path of the folder whose listing is held in subNodes; valueChanged compares it, ignoring
     * case, to skip refetching the same folder, and a saved rename moves it to the renamed node's
     * path.
     */
    private String folderPath = null;
    private NodeInfo nodeInfo = null;
	/**
	 * Hidden tree root; its direct children are the top-level nodes below, which MyTree and MyCell
	 * keep from being renamed.
	 */
	private OpenDirTreeNode root = null;
	/**
	 * Null when there is no user name.
	 */
	private OpenDirTreeNode userFolderNode = null;
	private OpenDirTreeNode rootNode = null;
	/**
	 * Only created when the parsed principal has a first part; loadChildren and findPath accept it
	 * as null.
	 */
	private OpenDirTreeNode prefixNode = null;
    /**
     * Filtered, sorted listing of folderPath as returned by loadSubNodes; null until the first
     * load.
     */
    private Vector subNodes = null;
    private Vector selectionListeners = new Vector();
	protected DefaultTreeModel treeModel;
    /**
     * Only blocks edits started with the mouse, in MyCell.isCellEditable.
     */
    private boolean readOnly = false;
    /**
     * True when the start path is a library resource; it fixes the top-level paths under
     * COMPONENT_LIB and decides which kinds of entries loadSubNodes drops.
     */
    private boolean arcPolicy = false;
    
    /**
     * Builds and fills the panel at once, so the server is contacted during construction.
     */
    public OpenDlgDirectoryPanel(Frame parent, String url, String initialPath, boolean readOnly)
    {
        this.parent = parent;
        this.url = url;
        this.initialPath = initialPath;
        this.readOnly = readOnly;
        initialize();
    }

    private void initialize()
    {
        setLayout(new BorderLayout());
        // arcPolicy must be known before buildTree, which chooses the top-level paths from it.
        arcPolicy = APIUtil.isLCResource(initialPath);
        user = JRClient.getUser();
        buildTree(); 
        try
        {   
            // Selecting the folder sets folderPath and loads its listing; a path the tree does not
            // hold leaves the start selection (and its folderPath) as it is.
            setSelectedPath(initialPath);
            // The equality check, which ignores case, confirms the requested folder was really
            // selected before its listing replaces the one loaded for the start selection.
            if (initialPath != null && initialPath.trim().length() > 0
                && initialPath.equalsIgnoreCase(folderPath))
            {
            	subNodes = loadSubNodes(initialPath);
            }
        }
        catch(Exception ex)
        {
            JDebug.WARNING(ex);
            JOptionPane.showMessageDialog(parent, 
            		ex.toString(), JCliResource.getDlgText("Public", "error"), JOptionPane.ERROR_MESSAGE);
        }
        add(folderLabel, BorderLayout.NORTH);             
        add(scrollPane, BorderLayout.CENTER);        
    }

	private void buildTree() 
	{	  
		// The first part of the parsed principal picks the path prefix and the second names the
		// user's folder: prefix P and name u give P/USERFOLDERPATH/u, or
		// P/COMPONENT_LIB/USERFOLDERPATH/u in library mode.
		String[] userAttr = CSUtil.parsePrincipalDisplayName(user);
		String folderPrefix = CSUtil.getVirtualResourcePathPrefix(userAttr[0]);
        
		// Hidden root with no node info; top-level nodes are added to it in the order user folder,
		// root, prefix, which is also the order setSelectedPath searches them.
		root = new OpenDirTreeNode(null, "Root", null);

        if (user != null && !user.trim().equals(""))
        {
        	if (!arcPolicy)
        	{
            	 userFolderNode = new OpenDirTreeNode
            	 (new NodeInfo(null, folderPrefix + "/USERFOLDERPATH" + "/" + userAttr[1], false, true, true),
            	   JCliResource.getMessage("CLI_MSG_299"), 
            	   folderPrefix + "/USERFOLDERPATH" + "/" + userAttr[1]);

            	 root.add(userFolderNode);
        	}
        	else
        	{
        		userFolderNode = new OpenDirTreeNode
				(new NodeInfo(null, folderPrefix + "/COMPONENT_LIB" + "/USERFOLDERPATH" + "/" + userAttr[1], false, true, true),
				   JCliResource.getMessage("CLI_MSG_300"), 
				   folderPrefix + "/COMPONENT_LIB" + "/USERFOLDERPATH" + "/" + userAttr[1]);

				root.add(userFolderNode);
        	}
        }
        else
        {
        	userFolderNode = null;
        }
        
        // The root node is /COMPONENT_LIB in library mode and / otherwise.
        if (arcPolicy)
        {
            rootNode = new OpenDirTreeNode
            (new NodeInfo(null, "/COMPONENT_LIB", false, true, true),
              JCliResource.getMessage("CLI_MSG_302"), "/COMPONENT_LIB");
        }
        else
        {
            rootNode = new OpenDirTreeNode
            (new NodeInfo(null, "/", false, true, true),
              JCliResource.getMessage("CLI_MSG_301"), "/");
        }
        root.add(rootNode);
        
        if (userAttr[0] != null)
        {
            if (arcPolicy)
            {
            	prefixNode = new OpenDirTreeNode
            	(new NodeInfo(null, folderPrefix + "/COMPONENT_LIB", false, true, true),
            	  JCliResource.getMessage("CLI_MSG_304"), folderPrefix + "/COMPONENT_LIB");
            }
            else
            {
            	prefixNode = new OpenDirTreeNode
            	(new NodeInfo(null, folderPrefix + "/", false, true, true),
            	  JCliResource.getMessage("CLI_MSG_303"), folderPrefix + "/");
            }
            root.add(prefixNode);
        }
        
 
		treeModel = new DefaultTreeModel(root);
        treeModel.addTreeModelListener(new MyTreeModelListener());
		// MyTree forbids renaming the top-level nodes; the tree is otherwise editable, with MyCell
		// deciding which edits start.
		tree = new MyTree(treeModel);
        tree.setRootVisible(false);
		tree.setShowsRootHandles(true);
		tree.getSelectionModel().setSelectionMode
        (TreeSelectionModel.SINGLE_TREE_SELECTION);
        tree.setEditable(true);
        OpenDirTreeRenderer cellRenderer = new OpenDirTreeRenderer();
        tree.setCellRenderer(cellRenderer);
        tree.setCellEditor(new MyCell(tree, cellRenderer));
        scrollPane.setViewportView(tree);
        // Expanding or collapsing selects that node, so each expand runs valueChanged and loads
        // the folder's listing and one level below it.
        tree.addTreeExpansionListener(new TreeExpansionListener()
            {
                public void treeCollapsed(TreeExpansionEvent event)
                {
                	if (tree != null) tree.setSelectionPath(event.getPath());
                    
                }

                public void treeExpanded(TreeExpansionEvent event)
                {
                	// ensures the directory tree within this panel
                	// always has a selected node after expanding
                   if (tree != null) tree.setSelectionPath(event.getPath());
                    
                }
            });
        // Added before the start selection below, so that selection fires valueChanged and loads
        // the start folder.
        tree.addTreeSelectionListener(this);   
        
        
  		// userFolderNode is non-null here because it is built under the same user check.
  		if (user != null && !user.trim().equals(""))
		{
			tree.setSelectionPath(new TreePath(userFolderNode.getPath()));
            tree.expandPath(new TreePath(userFolderNode.getPath()));
		}
		else
		{
			tree.setSelectionPath(new TreePath(rootNode.getPath()));
            tree.expandPath(new TreePath(rootNode.getPath()));
		}
		
		// Loads the direct children of the root and prefix nodes so they show expand handles; any
		// failure is ignored, and loadChildren returns at once for a null prefixNode.
		try
		{
	  		loadChildren(rootNode);
	  		loadChildren(prefixNode);
		}
		catch(Exception e)
		{}
	}
    
    class MyTree extends JTree
    {
		MyTree(TreeModel model)
		{
		    super(model);
		}

		public boolean isPathEditable(TreePath path)
		{
		    // A path count of 2 means a direct child of the hidden root, that is a top-level node,
		    // which is never editable; deeper paths follow JTree's own rule.
		    if(path != null
		       && path.getLastPathComponent() != null
		       && path.getPathCount() != 2) {
		        
			return super.isPathEditable(path);
		    }
		    else
			return false;
		}
    }
 

    class MyCell extends DefaultTreeCellEditor
    {
	public boolean isCellEditable(EventObject event)
	    {
   	   		// Mouse events are refused when the panel is read-only or when the clicked node's
   	   		// label equals any top-level label, ignoring case, so a deeper folder with such a name
   	   		// is refused too; everything else goes to DefaultTreeCellEditor's own rules.
   	   		if (event != null && 
	        		event.getSource() instanceof JTree)
   	   		{  
		        // The editor's tree field follows the event's source so the hit test below uses
		        // that tree.
		        setTree((JTree)event.getSource());
             	
		        if (event instanceof MouseEvent)
		        {
		        	if (readOnly) return false;
		            TreePath path = tree.getPathForLocation(((MouseEvent)event).getX(),
		            ((MouseEvent)event).getY());
		            
		            if (path == null) return false;
		            if (path.getLastPathComponent() == null) return false;
		            String processNodeName = path.getLastPathComponent().toString();
		            
		            if (processNodeName.equalsIgnoreCase(JCliResource.getMessage("CLI_MSG_299")) ||
		            	processNodeName.equalsIgnoreCase(JCliResource.getMessage("CLI_MSG_301")) ||
		            	processNodeName.equalsIgnoreCase(JCliResource.getMessage("CLI_MSG_300")) ||
		            	processNodeName.equalsIgnoreCase(JCliResource.getMessage("CLI_MSG_302")) ||
		            	processNodeName.equalsIgnoreCase(JCliResource.getMessage("CLI_MSG_303")) ||
		            	processNodeName.equalsIgnoreCase(JCliResource.getMessage("CLI_MSG_304")))
		            {
		                return false;
		            }
		        }
	   		}
	  		return super.isCellEditable(event);       
	    }


	    public Component getTreeCellEditorComponent(JTree tree, Object value,
						    boolean isSelected,
						    boolean expanded,
						    boolean leaf, int row)
	    {
	    	return super.getTreeCellEditorComponent(tree, value, 
						     isSelected, expanded, leaf, row);
	    }
	
	    public MyCell(JTree tree, DefaultTreeCellRenderer renderer)
	    {
	    	super(tree, renderer);
	    }
	
	    public boolean stopCellEditing()
	    { 
	    	// super.stopCellEditing lets the JTree commit the text into the model, which reaches
	    	// MyTreeModelListener.treeNodesChanged before applyEdit runs; applyEdit is skipped
	    	// when the superclass refuses to stop.
	    	return super.stopCellEditing() && applyEdit(getCellEditorValue());
	    }

	    public void cancelCellEditing()
	    {
	    	super.cancelCellEditing();
	    }

	    private boolean applyEdit(Object value)
	    {
	    	// lastPath is the editor's path to the node being edited.
	    	OpenDirTreeNode node  = (OpenDirTreeNode)lastPath.getLastPathComponent();
	        String name = value.toString(); 
	        String nodeName = node.getValue();
	          
	        // A blank or invalid name is reported and returns false.
	        if(name == null || name.trim().length() == 0 || !CSUtil.isValidNodeName(name))
	        {
	        	JOptionPane.showMessageDialog(
	                    parent, JCliResource.getMessage("OpenDlgDirectoryPanel.Msg1"), 
	                    "Error", JOptionPane.ERROR_MESSAGE);
	        	return false;
	        }
	        else
	        {
	            String path = node.getCurrentPath();
	            // The parent path keeps its trailing slash, e.g. /a/b gives /a/, so parentPath +
	            // name forms the sibling path shown in the error.
	            String parentPath = path.substring(0, path.lastIndexOf("/") + 1);
	            // Only a change beyond letter case is saved; the existing-name check asks the
	            // server for the parent's listing.
	            if (name != null && nodeName != null && 
	                !nodeName.equalsIgnoreCase(name)) 
	            {
	                if (nameExists(parentPath, name))
	                {
	                	JOptionPane.showMessageDialog(
	                            parent, 
	            			    JCliResource.getMessage("OpenDlgDirectoryPanel.Msg2",
	            			    		parentPath + name),
	                            "Error", JOptionPane.ERROR_MESSAGE);
	                    return false;
	                }
	                // The server is updated first and the node only after that succeeds; on
	                // failure the message is shown, the node keeps its old name and the method
	                // still returns true.
	                try
	                {
	                    saveProperties(node.getCurrentPath(), name);  
	                    node.setName(name);         
	                    node.setValue(name);
	                    folderPath = node.getCurrentPath();
					}
					catch(IOException exception)
					{
						String errMsg = exception.getMessage();						
			            JOptionPane.showMessageDialog(
			                    parent, errMsg,
			                    "Error", JOptionPane.ERROR_MESSAGE);
					}
                    tree.scrollPathToVisible(lastPath);
	            }
	        }  
	        return true;
	    }
	}
      
    
    /**
     * Adds a node's subfolders once: hasExpanded is set before fetching, so a second call adds
     * nothing even if the first fetch threw. Only directory entries that are not the folder itself
     * become children. The local folderPath and subNodes shadow the fields, which stay untouched.
     */
    private void loadChildren(OpenDirTreeNode modelNode)
		throws MalformedURLException, IOException, JRResponseException
	{
		if(modelNode != null)
		{
			boolean hasExpanded = modelNode.getHasExpanded();
            modelNode.setHasExpanded(true);
            String folderPath = modelNode.getCurrentPath();
			if (!hasExpanded)
			{
				Vector subNodes = 
					loadSubNodes(folderPath);	
				for (int i = 0; i < subNodes.size(); i++)
				{           
					NodeInfo info = (NodeInfo)subNodes.get(i);          
					if (!info.isSelf() && info.isDir())
					{
						modelNode.add(new OpenDirTreeNode(
							info, info.getName(), info.getName()));
					}      
				}
			}
		} 
	}
    
	/**
	 * Searches the top-level nodes in order user folder, root, prefix and selects the first match,
	 * which runs valueChanged; findPath loads folders on the way, so one search can make several
	 * server calls, and a path found nowhere changes nothing.
	 */
	public void setSelectedPath(String path)
		throws MalformedURLException, IOException, JRResponseException {
    	
    	if(root!= null)
    	{
    		TreePath treePath = null;
               
            if ((treePath = findPath(userFolderNode, path)) == null)
            	if ((treePath = findPath(rootNode, path)) == null)
            		treePath = findPath(prefixNode, path);

            if (treePath != null)
            {
            	tree.setSelectionPath(treePath);
            	tree.setSelectionPath(treePath);
            }
	    }
    }

    private TreePath findPath(OpenDirTreeNode node,
    						  String target)
    	throws MalformedURLException, IOException, JRResponseException
    {     
        // Depth-first search by exact, case-sensitive path match, descending only into nodes whose
        // path is a string prefix of the target and loading their children on demand; the first
        // match in child order wins.
        if(node == null || target == null)
        {        	
            return null;
        }
        else if(target.equals(node.getCurrentPath()))
        {
        	return new TreePath(node.getPath());
        }
        else if(target.startsWith(node.getCurrentPath()))
        {
        	
        	if (!node.getHasExpanded()) 
        	{
        		
        		loadChildren(node);
        		
        	}
        	
        	int childCount = node.getChildCount();
        
            for(int i = 0; i < childCount; i++)
            {
            	OpenDirTreeNode child = (OpenDirTreeNode)node.getChildAt(i);
                TreePath path = findPath(child, target);
                
                if(path != null) return path;
            }
        }        
        return null;

    }

	public OpenDirTreeNode addFolder()
	{
		// Adds a folder under the selected node, or under the hidden root when nothing is
		// selected, and returns the new node or null.
		Object selectedItem = new Object();
		
		OpenDirTreeNode addedNode = null;
		OpenDirTreeNode node = null;
		TreePath treePath = tree.getSelectionPath();
		if (treePath == null)
	    {
	    	node = root;
	    }
	    else
	    {
	    	node = (OpenDirTreeNode)treePath.getLastPathComponent();
	    }
		addedNode = addFolder(node, selectedItem, true);
		
		return addedNode;
	}
	
	private boolean nameExists(String path, String name)
	{
		// Lists path on the server and compares names ignoring case; any failure is printed and
		// reported as false, so callers then go ahead as if the name were free.
		try
		{
			Vector info = JRClient.getSubNodesInfo(parent, url, path); 
			for (int i = 0; i < info.size(); i++)
			{         
				NodeInfo ni = (NodeInfo)info.get(i);  
				if (name.equalsIgnoreCase(ni.getName())) return true;
			}
			
			return false;
		}
		catch (JRResponseException e)
		{
			e.printStackTrace();
			
		}
		catch(MalformedURLException e)
		{
			e.printStackTrace();
			
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		return false;
	}
	
    public OpenDirTreeNode addFolder(OpenDirTreeNode parentPath,
    								 Object child,
    								 boolean shouldBeVisible)
    {
    	
    	try
    	{
    		// Needs the jrs.write permission on the parent; a refusal, or an error during the
    		// check, shows a dialog and returns null before anything changes.
    		if (!JRClient.checkPermission(parent, url, user, 
    				parentPath.getCurrentPath(), "jrs.write"))
    		{
    			JOptionPane.showMessageDialog(
    			this.parent, "User " + user + " does not have permission to add folder under " 
    			+ parentPath.getCurrentPath() + ".",  
		    	"Warning", JOptionPane.ERROR_MESSAGE);
    			
    			return null;
    		}
    	}
    	catch(Exception e)
		{
			JDebug.WARNING(e);
	    	JOptionPane.showMessageDialog(this, 
	    			e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
			
			return null;
		}
	    
    	// Picks the first free name, trying New Folder, then New Folder (2), New Folder (3) and so
    	// on, with one server listing per try.
    	String name = "New Folder";
    	String baseName=name;
    	int nameSuffix=2;
    	
    	while(nameExists(parentPath.getCurrentPath(),name)){
    		name=baseName+" ("+nameSuffix+")";
    		nameSuffix++;
    	}	    	
        OpenDirTreeNode node = parentPath;
        NodeInfo info = new NodeInfo(parentPath.getCurrentPath(), name,  
                      			 false, true, true);  								  
        OpenDirTreeNode childTreeNode = new OpenDirTreeNode(info, name,name);   
        if (parentPath == null) node = root;
        // The node is inserted before the server call so it can be removed again if the import
        // fails.
        treeModel.insertNodeInto(childTreeNode, node, node.getChildCount());   
        try
        {
        	// Creates the folder on the server by importing name into the parent's path.
        	importFile(name, node.getCurrentPath());         
        }
        catch(IOException e)
        {
        	e.printStackTrace();
        	treeModel.removeNodeFromParent(childTreeNode);
        	JOptionPane.showMessageDialog(this.parent, 
        			e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        	return null;
        }

        // Selecting the new node runs valueChanged, which loads it and notifies listeners.
        TreePath path = new TreePath(childTreeNode.getPath());
        tree.setSelectionPath(path);
    	tree.setSelectionPath(path);	    	
	    return childTreeNode;
    }

	private static void setUserAgent(URLConnection con)
	{
		// Every import request carries this fixed User-Agent header.
		con.setRequestProperty("User-Agent", "JRViewer/1.00 JRClient-API/1.11");
	}
	
	private void saveProperties(String path, String name) 
		throws IOException
	{
		try
		{
        	
            // Renames by reading the node's current properties from the server and writing them
            // back with only jrs.node_name changed, keyed by jrs.path; server errors become
            // IOException for the callers' dialogs, while a malformed URL is printed and the
            // method returns normally.
            NodeProp nodeProp = JRClient.getNodeProperties(parent, url, path);
            
            Properties properties = new Properties();
	        Object value = null;
	        properties.put("jrs.node_share", 
	        	String.valueOf(nodeProp.isShared()));
	        properties.put("jrs.node_name",
	        	name);
	        properties.put("jrs.node_real_path", 
	        	nodeProp.getRealPath());
	        properties.put("jrs.node_desc",
	        	nodeProp.getDescription());
	        properties.put("jrs.node_type",
	        	nodeProp.getType());
	        properties.put("jrs.enable_archive_policy", 
	        	String.valueOf(nodeProp.getArcPolicy()));
	        properties.put("jrs.replace_old_version", 
	        	String.valueOf(nodeProp.getRepOldVer()));
	        // Archiving a new version and needing a max version are both the inverse of replacing
	        // the old one, e.g. replace true sends false for both.
	        properties.put("jrs.archive_new_version", 
	        	String.valueOf(!nodeProp.getRepOldVer()));
	        properties.put("jrs.need_maxversion", 
	        	String.valueOf(!nodeProp.getRepOldVer()));
	    	properties.put("jrs.maxversion", 
	    		String.valueOf(nodeProp.getMaxVerAmount()));
	        properties.put("jrs.define_permission", nodeProp.getGroupPermission());
	        
	        String linkedCatalog = nodeProp.getLinkedCatalog();
	        // Properties rejects null values, so the linked catalog is added only when set.
	        if (linkedCatalog != null)
	        	properties.put("jrs.linked.catalog", linkedCatalog);
	        properties.put("jrs.enable.linked.catalog", String.valueOf(nodeProp.isEnableLinkedCatalog()));
	        properties.put("jrs.is.use.inherited", String.valueOf(nodeProp.isEnableInheritedLinkedCatalog()));
	        
	  
	        properties.put("jrs.enable_dynamic_resource",String.valueOf(nodeProp.isEnableDynamic()));
	        properties.put("jrs.path", path);	
	        
	        JRClient.saveResourceProp(parent, url, properties);  
		}
		catch (JRResponseException e)
		{
			throw new IOException(e.getMessage());
		}
		catch(MalformedURLException e)
		{
			e.printStackTrace();
			
		}
	}
	   
	private void importFile(String name, String path) 
		throws IOException
	{
		// Creates a folder on the server by POSTing an import command as a form-encoded body;
		// DeployNodeInfo supplies the starting fields, which the lines below then override or
		// remove.
		Hashtable properties = new Hashtable();
		int deployType = 2;
		DeployNodeInfo deployNodeInfo = 
			new DeployNodeInfo(name, 3);
			
		deployNodeInfo.getProperties(properties);
		
		properties.put("jrs.path", path);
		properties.put("jrs.deploy_from_file", name);
		properties.put("jrs.deploy_type", String.valueOf(deployType));
		properties.remove("jrs.deploy_key");	
		properties.put("FileSeparator", File.separator);
		properties.put("jrs.cmd", "jrs.import_resource");
		properties.put("jrs.is_plain", "true");
		
		HttpURLConnection con = (HttpURLConnection)
			new URL(new java.net.URL(url)).openConnection();
		con.setRequestMethod("POST");
		setUserAgent(con);
		con.setRequestProperty("jrs.cmd", "jrs.import_resource");		
		con.setRequestProperty("Content-Type", 
			"application/x-www-form-urlencoded");	
		con.setDoOutput(true);
		
		try
		{
			BufferedWriter outStream = new BufferedWriter(
				new OutputStreamWriter(con.getOutputStream()));
			
			try
			{
				// The body is built by CSUtil.makeNoHeadQuery from the properties and is written
				// and closed before the response is checked.
				String queryString = CSUtil.makeNoHeadQuery(properties);
				outStream.write(queryString);
			}
			finally
			{
				outStream.close();
			}
			
			// A JRResponseException from the status check becomes an IOException, and the
			// connection is closed in every case.
			jet.client.api.APIUtil.checkResponseOK(con);
		}
		catch(JRResponseException e)
		{
			throw new IOException(e.getMessage());
		}
		finally
		{
			JRClient.close(con);
		}
	}

	/**
	 * Reloads the listing when the selected path differs from folderPath, adds the node's
	 * subfolders the first time it is selected, loads each child's subfolders so children show
	 * expand handles, and then passes the event to registered listeners. Any exception is logged
	 * and shown, and listeners are then not called.
	 */
	public void valueChanged(TreeSelectionEvent event){
		try{
	        OpenDirTreeNode node = null;
	        if (tree.getSelectionPath() != null)
	        {
	            node = (OpenDirTreeNode)tree.getSelectionPath().getLastPathComponent();
	        }
	        if (node!= null){
	
		        // hasExpanded is read before being set so this call knows whether the children
		        // still need adding.
		        boolean hasExpanded = node.getHasExpanded();
		        node.setHasExpanded(true); 
		        String pathToTest = node.getCurrentPath();
		
		        if(pathToTest != null &&
		           !pathToTest.equalsIgnoreCase(folderPath)) 
		        {
		        	
		            folderPath = pathToTest;
		            subNodes = loadSubNodes(pathToTest);
		        }   
		        // subNodes holds this node's listing here, either just loaded or kept because
		        // folderPath already matched this path.
		        if (!hasExpanded)
		        {
		        	for (int i = 0; i < subNodes.size(); i++)
		            {           
		                NodeInfo info = (NodeInfo)subNodes.get(i);  
		      
		                if (!info.isSelf() && info.isDir()) 
		                {                                        	
		                   node.add(new OpenDirTreeNode(
		                      info, info.getName(), info.getName())); 
		                }    
		            }
		        }
		        // loadChildren does nothing for children already expanded, so only children not
		        // yet expanded cost a server listing.
		        int childs = node.getChildCount();
		        for (int i=0; i<childs; i++){
		        	loadChildren((OpenDirTreeNode)node.getChildAt(i));
		        }
				tree.validate();
		        if(selectionListeners != null)
		        {
		            for(int i = 0; i < selectionListeners.size(); i++)
		            {
		                ((TreeSelectionListener)selectionListeners.get(i)).valueChanged(event);
		            }
		        }
	        }
		}
		catch(Exception exception)
        {
        	JDebug.WARNING(exception);
        	
        	JOptionPane.showMessageDialog(
        	    parent, exception.getMessage(), 
		    	JCliResource.getDlgText("Public", "error"), 
                JOptionPane.ERROR_MESSAGE);
        }
	}
	/**
	 * Returns the listing of path; the callers that load the selected folder keep it in subNodes.
	 * In library mode, catalogs and reports are removed; otherwise library resources are removed.
	 * The rest is sorted by name.
	 */
	private synchronized Vector loadSubNodes(String path)
		throws MalformedURLException, IOException, JRResponseException
	{	
		Vector subNodeNames = new Vector();
		Vector subNodes = JRClient.getSubNodesInfo(parent, url, path);
	        
        int nodesToAdd = subNodes.size(); 
        // drop nodes that do not belong to the current kind of resources
        NodeInfo ninfo;
        // Removing shifts later items left, so the count and index both step back to test the item
        // that moved into slot i; with [lib, B] outside library mode, lib is removed at i=0 and B
        // is then tested at i=0.
        for (int i = 0; i < nodesToAdd; i++)
        {
        	ninfo =(NodeInfo)subNodes.elementAt(i);
        	if (!arcPolicy&&(ninfo.isLCResource()))
        	{
        		subNodes.removeElement(ninfo);
        		nodesToAdd--;
        		i--;
        	}
        	else if (arcPolicy&&(ninfo.isCatalog()||ninfo.isReport()))
        	{
        		subNodes.removeElement(ninfo);
        		nodesToAdd--;
        		i--;
        	}
        	
        }
	    
	    // Names are collected in the same order as the nodes so sortAsCol can order the nodes by
	    // them.
	    for (int i = 0; i < nodesToAdd; i++)
	    {
	        subNodeNames.add(((NodeInfo) subNodes.elementAt(i)).getName());
	    }
	    subNodes = APIUtil.sortAsCol(subNodes, subNodeNames, true);
	    return subNodes;
	}
	
	public String getFolderPath()
	{
		// Path of the last folder loaded by a selection or set by a rename.
		return folderPath;
	}
	
	public NodeInfo getSelectedNode()
	{
		OpenDirTreeNode node = null;
		// Null when nothing is selected; top-level nodes return the NodeInfo built in buildTree.
		if (tree.getSelectionPath() != null)
		{
			node = (OpenDirTreeNode)tree.getSelectionPath().getLastPathComponent();
		}   
        if (node != null)
        {
        	return node.getNodeInfo();
        }  
        else return null;
	}
	
	/**
	 * The listing of the selected folder.
	 */
	public Vector getSubNodesInfo()
	{
		// Returns the field itself, null before any listing has loaded.
		return subNodes;
	}
	
	public void addTreeSelectionListener(TreeSelectionListener listener){
		// Listeners are called in the order added, after valueChanged has updated the tree.
		selectionListeners.add(listener);
	}

	class MyTreeModelListener implements TreeModelListener
	{
		public void treeNodesChanged(TreeModelEvent event)
    	{
			// Runs after the JTree commits an edited name into the model; only the first changed
			// child index is read, since an edit changes one node.
			OpenDirTreeNode node = (OpenDirTreeNode)
				((OpenDirTreeNode) event.getTreePath().getLastPathComponent()).
				getChildAt(event.getChildIndices()[0]);
       
			// The user object holds the text just entered, while getValue holds the name last
			// saved.
			String name = (String)node.getUserObject();
			String nodeName = node.getValue();
          
			if(name == null || name.trim().length() == 0 || !CSUtil.isValidNodeName(name))
			{
				JOptionPane.showMessageDialog(
                    parent, JCliResource.getMessage("OpenDlgDirectoryPanel.Msg1"), 
                    "Error", JOptionPane.ERROR_MESSAGE);
				// An invalid entry is reported and the node's text is set back to the saved name.
				if (nodeName != null)
					node.setUserObject(nodeName);
        	}
			else
	        {
	            String path = node.getCurrentPath();
	            String parentPath = path;
	            // A node whose path equals the root or prefix node's path keeps it whole; any
	            // other has its last segment cut, e.g. /a/b gives /a/.
	            if(rootNode != null && !parentPath.equalsIgnoreCase(rootNode.getCurrentPath()))
	            {	            	
	            	if(prefixNode == null || !parentPath.equalsIgnoreCase(prefixNode.getCurrentPath()))
	            	{
	            		parentPath = path.substring(0, path.lastIndexOf("/") + 1);
	            	}
	            }
	            
                // A name already taken in the parent is reported, and the method returns without
                // saving.
                if (nodeName != null && !nodeName.equalsIgnoreCase(name)
                    && nameExists(parentPath, name))
                {
                	JOptionPane.showMessageDialog(
                            parent, 
            			    JCliResource.getMessage("OpenDlgDirectoryPanel.Msg2",
            			    		parentPath + name),
                            "Error", JOptionPane.ERROR_MESSAGE);
                    return;
                }
	            if (name != null && nodeName != null && 
	                !nodeName.equalsIgnoreCase(name)) 
	            {
	                try
	                {     
	                    // The server is updated first and the node only after that succeeds; a
	                    // failure is shown and the node keeps its saved name.
	                    saveProperties(node.getCurrentPath(), name);  
	                    node.setName(name);         
	                    node.setValue(name);
	                    folderPath = node.getCurrentPath();
					}
					catch(IOException exception)
					{
						String errMsg = exception.getMessage();						
			            JOptionPane.showMessageDialog(
			                    parent, errMsg,
			                    "Error", JOptionPane.ERROR_MESSAGE);
					}
                    tree.scrollPathToVisible(event.getTreePath());
   					// updateUI rebuilds the tree's UI so the node redraws with its new name.
   					tree.updateUI();
	            }
	        }
        }

		/**
		 * Insertions, removals and structure changes need no handling here; addFolder manages its
		 * own inserts and removals.
		 */
		public void treeNodesInserted(TreeModelEvent event)
		{
			
		}
        
        public void treeNodesRemoved(TreeModelEvent event)
        {
			
        }
	
       public void treeStructureChanged(TreeModelEvent event)
        {
			
        }
           
    }

}
