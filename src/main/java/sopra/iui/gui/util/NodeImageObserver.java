package sopra.iui.gui.util;

import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Cette classe implémente un observeur d'image qui déclenche un repaint d'un noeud et
 * de son sous arbre lors d'une création d'une image si la série des flags contient
 * un de ces deux bits à 1.
 */
public class NodeImageObserver implements ImageObserver
{
	JTree				tree;
	DefaultTreeModel	model;
	TreeNode			node;

	NodeImageObserver(JTree tree, TreeNode node)
	{
		this.tree=tree;
		// The tree's model must be a DefaultTreeModel, or the cast throws ClassCastException.
		this.model=(DefaultTreeModel)tree.getModel();
		this.node=node;
	}

	/**
	 * Déclenche un paint du noeud+sous-arbre si un des flags FRAMEBITS ou ALLBITS est à 1. 
	 * @see java.awt.image.ImageObserver#imageUpdate(Image,int,int,int,int,int)
	 */
	public boolean imageUpdate( Image image, int infoflags, int x, int y, int width, int height )
	{
		// FRAMEBITS arrives for each animation frame and ALLBITS once the image is complete.
		if( ( infoflags&(FRAMEBITS|ALLBITS) )!=0 )
		{
			TreePath	path=new TreePath(model.getPathToRoot(node));
			Rectangle	rect=tree.getPathBounds(path);

			// The bounds are null when the node's row is not visible, and then nothing is
			// repainted.
			if(rect!=null)
			{
				tree.repaint(rect);
			}
		}

		// Returning false stops further updates once the image is complete or loading was aborted.
		return (infoflags&(ALLBITS|ABORT))==0;
	}
}
