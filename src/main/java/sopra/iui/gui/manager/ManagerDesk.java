package sopra.iui.gui.manager;

import java.awt.event.ActionEvent;

import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import sopra.iui.gui.IUIDesk;
import sopra.iui.gui.util.MenuDescriptor;
import sopra.iui.gui.util.PopupListener;
import sopra.iui.gui.view.IUIPanel;

/**
 * Desk whose Manager actions stay enabled only while at least one internal panel remains open.
 */
public class ManagerDesk extends IUIDesk{ 

  // Le pedigree du dernier panel qui s'est activé par clic dans le bureau
  private IUIPanel lastActivatedPanel = null;

  /**
   * Constructeur de l'écran de travail
   * @param menu maneu associé à l'écran
   */
  public ManagerDesk(MenuDescriptor menu) { 
    super(true, menu);
     
  }

  /**
   * La fermeture par click sur la croix de gauche
   * @param f la fenetre interne
   */
  protected void closingOfTheInternalFrame(JInternalFrame f) {
 	// Any exception is swallowed, so the frame is still disposed; only a refused apply keeps it
 	// open.
 	try { 
      IUIPanel p = (IUIPanel)f.getContentPane().getComponent(0); 
      // A panel whose details cannot be applied blocks the close and its frame is not disposed.
      if(!p.getObject().applyDetails(0)) return;
      internPanel.remove(internPanel.indexOf(p));
      // The counter is decremented here only for a close by click.
      if (isClosedByClick) nbPanel--;
    } catch (Exception un_exp) {}
    if (internPanel.size() == 0) { 
      dMenu.setEnabledAction(actionInOut, false);
      dMenu.setEnabledAction(actionCloseView, false);
	  dMenu.setEnabledAction(actionVertical, false);
	  dMenu.setEnabledAction(actionHorizontal, false);
	  Manager.setEnabledAction(false);
    }
	f.dispose();
  }

  /**
   * L'action quitter
   * @param evt l'evenement
   */
  public void closeView(ActionEvent evt) {
    IUIPanel a_panel = getSelectedPanel();
    if (a_panel == null) return;
    // The panel is removed only if its details were applied; otherwise it stays open.
    if(a_panel.getObject().applyDetails(0)) { 
      removePanel(a_panel);
      nbPanel--;
    } 
    if (internPanel.size() == 0) { 
      dMenu.setEnabledAction(actionInOut, false);
      dMenu.setEnabledAction(actionCloseView, false);
	  dMenu.setEnabledAction(actionVertical, false);
	  dMenu.setEnabledAction(actionHorizontal, false);
		Manager.setEnabledAction(false);
    } 
  }
  
  /**
   * Ajout à un panel à la liste des panels existants
   * @param p panel
   */
  public void addPanel(IUIPanel p) {
	if (!internPanel.contains(p) && !externPanel.contains(p)) {
	  super.addPanel(p);
	  p.addMouseListener(new PopupListener(dMenu));
	}
	Manager.setEnabledAction(true);
  }

  /**
   * Suppression du panel à la liste des panels existants, désactiver les actions
   * de menu si besoin
   * @param p panel
   */
  public void removePanel(IUIPanel p) {
	super.removePanel(p);
	if (internPanel.size() == 0) { 
	  Manager.setEnabledAction(false);
	} 
  }

  /**
   * applique tous les objets des fenetres existantes et les ferme si elles l'aient.
   */
  public boolean exited() {
    if(!applyObjects()) return false;

    // The size is read once and the head is always removed, because each removal shrinks the list:
    // with 3 panels, index 0 is removed three times.
    int sz = internPanel.size();
    for(int i=0; i<sz; i++) {
      removePanel((IUIPanel)(internPanel.get(0)));
      nbPanel--;
    }
    // Reports failure if any panel is still registered after the removals.
    if(internPanel.size()>0) return false;
    return true;
  }
  
  /**
   * Applique les modif sur les objets
   * @return true si on peut sortir, false sinon
   */
  protected boolean applyObjects() {
    IUIPanel p;
    int count = 0;
    int sz = internPanel.size();
    // Stops at the first panel that refuses; panels before it are already applied.
    for(int i=0; i<sz; i++) {
      p = ((IUIPanel)internPanel.get(i));
      if(!p.getObject().applyDetails(0)) return false;
    }
    return true;
  }  

  /**
   * Panel activated
   * @param p panel activated
   */
  public void panelActivated(IUIPanel p){
	// The first activation, or a repeat activation of the same panel, only records it.
	if(lastActivatedPanel == null || lastActivatedPanel == p){
	  lastActivatedPanel = p;
	  return;
	}
	
	// If the previous panel refuses to apply, it is re-added and stays the last activated; the new
	// panel's tab is not selected.
	if(!lastActivatedPanel.getObject().applyDetails(0)) {
	  this.addNoExistedPanel(lastActivatedPanel);
	  return;
	}

	lastActivatedPanel = p;
	//selection du tableau (dans le JTabbedPane) et remonter l'arbre pour trouver exactement le bon panel.
	JTree tree = p.getNode().getTree();
	// The class objects are looked up on first use and then reused from the static fields.
	JTabbedPane tableau = (JTabbedPane)SwingUtilities.getAncestorOfClass((tabbedPaneClass == null)?(tabbedPaneClass=classForName("javax.swing.JTabbedPane")):tabbedPaneClass,tree);
	if(tableau == null) return;
	// Selects the tab holding the JPanel that encloses the node's tree.
	tableau.setSelectedIndex(tableau.indexOfComponent((javax.swing.JPanel)SwingUtilities.getAncestorOfClass((panelClass == null)?(panelClass=classForName("javax.swing.JPanel")):panelClass,tree)));
  }
  
	//A ne pas enlever !!
	static Class tabbedPaneClass;
	static Class panelClass;
	/**
	 * Turns the checked ClassNotFoundException into an Error, so callers need no try block.
	 */
	static Class classForName(String s) {
		try {
			return Class.forName(s);
		} catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
