/*
 * Shows a context menu built from a MenuDescriptor when a mouse press or release is the platform's
 * popup trigger, then shifts it so it stays on screen. Both events are checked because platforms
 * differ on which one is the trigger.
 */
package sopra.iui.gui.util;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

/**
 * Objet popup dans l'arbre des ressources.
 */
public class PopupListener extends MouseAdapter
{
	MenuDescriptor	menuDescriptor;

	public PopupListener(MenuDescriptor menuDescriptor)
	{
		this.menuDescriptor=menuDescriptor;
	}

	public void mousePressed(MouseEvent e)
	{
		maybeShowPopup(e);
	}

	public void mouseReleased(MouseEvent e)
	{
		maybeShowPopup(e);
	}

	private void maybeShowPopup(MouseEvent e)
	{
		if(e.isPopupTrigger())
		{
			int				x, y;
			JPopupMenu		popup=null;
	
			x = e.getX();
			y = e.getY();
	
			// The menu is rebuilt on every trigger, so it reflects the descriptor's current
			// enabled flags.
			popup=menuDescriptor.createPopupMenu();
			if(popup==null)
			{
				return;
			}

			Toolkit  tk;
			Dimension  scr;

			tk = Toolkit.getDefaultToolkit();
			scr = tk.getScreenSize();


			// Décale le menu pour qu'il reste dans l'écran
			Dimension maxDim=popup.getPreferredSize();
			Point lstart = e.getComponent().getLocationOnScreen();
			// With y 700, popup height 200, component top at screen 300 and screen height 1080,
			// the sum 1200 exceeds 1080, so y becomes 500 and the menu opens above the pointer.
			if ((y + maxDim.getHeight() + lstart.y) > scr.getHeight())
			{
				y =(int)(y - maxDim.getHeight());
			}
			if ((x + maxDim.getWidth() + lstart.x) > scr.getWidth())
			{
				x =(int)(x - maxDim.getWidth());
			}
			
			
			popup.show(e.getComponent(), x, y);
		}
	}
}
