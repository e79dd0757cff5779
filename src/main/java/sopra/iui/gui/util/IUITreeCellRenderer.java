/*
 * Tree cell renderer that keeps the default label and icon drawing and adds a tooltip with the
 * node's label.
 */
package sopra.iui.gui.util;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * On utilise un cellrender pour pouvoir afficher
 * le hint sur les noeuds de l'arbre
 * 
 */
public class IUITreeCellRenderer extends DefaultTreeCellRenderer {


    public IUITreeCellRenderer(){
       }

   public Component getTreeCellRendererComponent(JTree tree,
                                                 Object value,
                                                 boolean sel,
                                                 boolean expanded,
                                                 boolean leaf,
                                                 int row,
                                                 boolean hasFocus){
       // The superclass call sets text, icon and selection colours on this same component first,
       // and the tooltip is then set on top.
       super.getTreeCellRendererComponent(tree, value, sel,
                                          expanded, leaf,
                                          row, hasFocus);

       if(value instanceof IUITreeNode){
	   setToolTipText(((IUITreeNode)value).getLabel());
       }
       else{
	   // The renderer is one component reused for every row, so the tooltip is cleared here or it
	   // would carry over from the last IUITreeNode drawn.
	   setToolTipText(null);
       }
       return this;
   }

}
