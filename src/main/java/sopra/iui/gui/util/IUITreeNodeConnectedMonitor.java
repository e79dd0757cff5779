package sopra.iui.gui.util;

import java.awt.AWTError;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JTree;

import sopra.iui.admin.iui.Monitor;
import sopra.iui.admin.iui.User;
import sopra.iui.gui.view.AllObjects;
import sopra.iui.gui.view.GUIMonitor;

/**
 * Cette classe réprésente les noeuds de type moniteur qui sont connectés et donc authentifiés puisqu'il
 * ne peuvent être obtenu à partir des fichiers.
 * 
 */
public class IUITreeNodeConnectedMonitor extends IUITreeNodeMonitor
{
    /** Libellé */
    private String	user	= null;

    /**
     * NewXferMenu du menu contextuel
     */
    private static NewXfer	newXfer	=	null;

    /**
     * Indique si l'on a droit de créer un transfert.
     */
    private boolean	canCreateNewXfer = false;

    /**
     * Si le moniteur est connecté (dans le cas où l'IUI se reconnecte au moniteur).
     */
    private boolean isConnected = false;

    /**
     * Pour savoir si l'agent est occupé ou pas.
     */
    private volatile boolean busy = false;
    /**
     * Used only while the node is busy: the S icon for a securised monitor, the other for a plain
     * one. getIcon returns null otherwise.
     */
    private ImageIcon monitorBusyIcon;
    private	ImageIcon	monitorSBusyIcon;

    /**
     * Cr&eacute;ateur explicite.
     * @param t Arbre auquel le 'node' est r&eacute;attach&eacute;.
     * @param n Le pere de ce n&oelig;ud.
     * @param m Objet li&eacute; &agrave; se n&oelig;ud.
     */
    public IUITreeNodeConnectedMonitor(final JTree t, final IUITreeNode n, final GUIMonitor m, final String user)
    {
        super(t, n, m);

        this.user = user;

        // Déterminer si l'utilisateur a les droits de faire du transfert
        User u = AllObjects.getUser();
        // This local hides the field. It starts true, and any forbidden group or user id revokes
        // it. The field is set once, after both checks.
        boolean canCreateNewXfer = true; // On donne le droit d'office
        Monitor mon = (Monitor) m.getBasicParamObject();

        // The loop stops at the first of the user's groups found in the monitor's forbidden list.
        // For example, groups {3, 7} against forbidden {7} give false on the second pass.
        Vector idGroups = u.getGroupsId();
        Vector noXferUserGroupsId = mon.getNoXferUserGroupsId();
        int size = idGroups.size();
        int i = 0;
        while (canCreateNewXfer && i < size)
        {
            if (noXferUserGroupsId.contains(idGroups.get(i))) {
                canCreateNewXfer = false; // Si l'utilisateur appartient à un groupe qui n'a pas le droit de faire du transfert
            }
            i++;
        }

        // Si l'utilisateur est bon, alors que le groupe correspond
        // il faut vérifier que l'utilisateur ne soit pas dans les utilisateurs non autorisés
        if (canCreateNewXfer && mon.getNoXferUsersId().contains(u.getIdent()))
        {
            // A user listed by id is refused even when none of its groups is forbidden.
            canCreateNewXfer = false;
        }
        // On donne le droit de faire du transfert que si l'utilisateur est bon et s'il existe
        this.canCreateNewXfer = canCreateNewXfer;
			
        // Such a node only exists for a live connection, so it starts connected. setConnected
        // changes this when the connection drops or comes back.
        isConnected = true;

	    try
	    {
		    monitorSBusyIcon = IconLoader.load("/icons/ComputerSecurised.gif");
	        monitorBusyIcon = IconLoader.load("/icons/Computer.gif");
	    }
	    catch (AWTError ex)
	    {
	        System.out.println("Error loading image URL:"+ex);
	    }

	    // Each observer repaints this node's row when image frames or the full image arrive.
	    monitorSBusyIcon.setImageObserver(new NodeImageObserver(getTree(), this));
	    monitorBusyIcon.setImageObserver(new NodeImageObserver(getTree(), this));
    }
	
    /**
     * Repr&eacute;sentation symbolique en clair.
     * @return L'identifiant de l'objet repr&eacute;sent&eacute;.
     */
    public String toString()
    {
        String res = super.toString();
        if (user != null)
        {
            // The label is shown as "user@" followed by the inherited label, and only when a user
            // name was given.
            res = user + "@" + res;
        }
        return res;
    }

    /**
     * Sert &agrave; obtenir le nom de l'utilisateur
     * 
     * @return le nom de l'utilisateur
     */
    public String	getUserName()
    {
    	return user;
    }

    /**
     * 
     * Pour indiquer si le moniteur est connecté ou non
     */
    public void setConnected(boolean aIsConnected)
    {
    	isConnected = aIsConnected;
    }

    public boolean isConnected()
    {
    	return isConnected;
    }
    
    /**
     * Getter du singleton du menu de création d'une nouvelle demande de transfert de fichier. Le singleton est le
     * même pour tous les objet de la classe. C'est son contexte d'utilisation qui change.
     * 
     * @return Le menu.
     */
    public NewXfer getNewXfer()
    {
        // One menu is shared by every node. The first call builds it for this node, and later
        // calls retarget it to the caller. After delNewXfer the next call builds a new one.
        if(newXfer == null)
        {
            newXfer = new NewXfer(this);
        }
        else {
            newXfer.updateNewXfer(this);
        }
        newXfer.setSelectedMonitor(this);
        
        return newXfer;
    }
	/**
	 * Renvoie de profile du moniteur.
	 * 
	 * @return Le nom du profil
	 */
	public String getProfile()
	{
		return ((GUIMonitor) getUserObject()).getProfile();
	}

    /**
     * Indique si la distribution sous-jacente est sécurisé.
     * @return true si la distribution sous-jacente est sécurisée, false sinon.
     */
	public boolean isAuthenticated()
	{
		return ((GUIMonitor) getUserObject()).isAuthenticated();
	}

    /**
     * Suppresseur du singleton.
     */
    public static void delNewXfer()
    {
        newXfer = null;
    }
    /**
     * Indique si la connexion peut créer des requêtes de transfert de fichiers.
     * @return true si c'est le cas, false sinon.
     */
    public boolean canCreateNewXfer()
    {
            return canCreateNewXfer;	
    }

    /**
     * Positionne l'attribut 'busy'. Rafraichit l'écran pour que l'icone montre l'information.
     * @param busy
     */
    public void setBusy(boolean busy)
    {
        this.busy = busy;
        // Repaints the whole tree so that getIcon is asked again and the busy icon appears or
        // disappears.
        getTree().repaint();

    }

    /**
     * Getter de busy.
     * @return busy.
     */
    public boolean isBusy()
    {
        return busy;
    }
    /**
     *  Retourne l'icône correspondant à cet objet.
     *  @return l'icône correspondant à cet objet.
     */
    public	ImageIcon getIcon()
    {
        // When not busy, null is returned for both kinds of monitor.
        if (((GUIMonitor) getUserObject()).isSecurised())
        {
		    if (isBusy())
		    {
			    return monitorSBusyIcon;
		    }
		    return null;
        }
        else
        {
		    if (isBusy())
		    {
			    return monitorBusyIcon;
		    }
		    return null;
        }
    }
}
