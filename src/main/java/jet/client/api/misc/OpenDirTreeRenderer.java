package jet.client.api.misc;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * This class implement the render function to draw directory tree nodes with
 * folder icons.
 *  
 */
class OpenDirTreeRenderer extends DefaultTreeCellRenderer {
    /**
     * Initializes a new instance of the <code>OpenDirTreeRenderer</code>
     * class.
     *  
     */
    public OpenDirTreeRenderer() {
        super();
    }

    /**
     * Configure the render of the tree node.
     * @param tree
     * @param value
     * @param sel
     * @param expanded
     * @param leaf
     * @param row
     * @param hasFocus
     */
    public Component getTreeCellRendererComponent(JTree tree, Object value,
            boolean sel, boolean expanded, boolean leaf, int row,
            boolean hasFocus) {
        String stringValue = tree.convertValueToText(value, sel,
				expanded, false, row, 
				hasFocus);

		setText(stringValue);

		// leaves are drawn as folders, open when selected or focused
		if(leaf) {
			leaf = false;
			expanded = (!hasFocus && !sel) ? false : true;
		}

		if (sel)
			setForeground(getTextSelectionColor());
		else
			setForeground(getTextNonSelectionColor());

		// Because leaf was forced false above, the leaf icon is never used; a folder icon is
		// always drawn.
		if (leaf) {
			setIcon(getLeafIcon());
		} else if (expanded) {
			setIcon(getOpenIcon());
		} else {
			setIcon(getClosedIcon());
		}
		setComponentOrientation(tree.getComponentOrientation());

		// The inherited selected field controls whether the superclass paints the selection
		// background.
		selected = sel;

		return this;
    }
}
