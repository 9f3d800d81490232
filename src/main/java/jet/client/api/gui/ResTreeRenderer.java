/*
 * Tree cell renderer that sets each node's text through the tree, colours it by selection, and
 * draws every node with folder icons.
 */
package jet.client.api.gui;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

class ResTreeRenderer extends DefaultTreeCellRenderer {

    public ResTreeRenderer() {
    }

//   Cell renderer used only for Tree nodes.
     public Component getTreeCellRendererComponent(JTree tree,
                 Object value, boolean selected, boolean expanded,boolean leaf, int row, boolean hasFocus) {
         setText(tree.convertValueToText(value,selected, expanded, false, row, hasFocus));

         // Leaves are handled as folders: a focused or selected leaf gets the open-folder icon and
         // any other leaf the closed one, so leaves show folder icons too.
         if (leaf) {
            leaf = false;
           if(hasFocus|| selected)
                expanded=true;
            else
                expanded = false;
         }

         if (selected)
             setForeground(getTextSelectionColor());
         else
             setForeground(getTextNonSelectionColor());

         if (leaf)
             setIcon(getLeafIcon());
         else if (expanded)
             setIcon(getOpenIcon());
         else
             setIcon(getClosedIcon());

         setComponentOrientation(tree.getComponentOrientation());
         // Sets the inherited selected field, which DefaultTreeCellRenderer uses when it paints
         // the selection background.
         this.selected = selected;

         return this;
     }
}
