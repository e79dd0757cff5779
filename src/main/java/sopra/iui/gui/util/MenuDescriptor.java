package sopra.iui.gui.util;

import java.awt.AWTError;
import java.awt.Font;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;

import sopra.atljava.util.Res;
import sopra.iui.IUI;

/**
 * Classe définissant le menu general de l'arbre.
 * 
 * @see javax.swing.Action
 */
public class MenuDescriptor
{
    // Le vector des menus de la barre des menus
    /** Les actions qui composent le menu général. */
    protected Vector	descriptor = new Vector(0);
   
    /**
     * Crée un menu vide.
     */
    public MenuDescriptor()
    {
    }
    
    /**
     * Crée un menu en concaténant les deux menus existants et linéarisés.
     * @param md1 Le premier menu.
     * @param md2 Le deuxième menu.
     */
    public MenuDescriptor(MenuDescriptor md1, MenuDescriptor md2)
    {
        // Entries are shared by reference with md1 and md2, so setEnabledAction on one descriptor
        // also changes the flag seen by the others.
        String[] tableauSeparateur = {"popupSeparator"};

        for (int i=0; i<md1.getDescriptorMenu().size(); i++)
        {
            descriptor.addElement(md1.getDescriptorMenu().get(i));
        }
        descriptor.addElement(tableauSeparateur);

        for (int i=0; i<md2.getDescriptorMenu().size(); i++)
        {
            descriptor.addElement(md2.getDescriptorMenu().get(i));
        }
    }

    /**
     * Retourne le vector des menus du menu.
     * 
     * @return le vector des menus du menu
     */
    public Vector getDescriptorMenu ()
    {
    	// This returns the live vector, and changes made through it affect later menu building.
    	return descriptor;
    }
    
    /**
     * Active ou désactive l'action dans le descripteur.
     * @param action L'action dont on doit modifier l'état.
     * @param isEnabled Si l'action est active.
     */
    public void setEnabledAction(Action action,boolean isEnabled)
    {
        // trouve means "still searching" and turns false once the action is found. The loop leaves
        // i one past the match, and the decrement below steps back to it.
        int i=0;
        boolean trouve = true;
        int size = descriptor.size();
        // On parcourt le descripteur
        // jusqu'à l'action
        while( trouve && i< size )
        {
            if( (((Object[])descriptor.get(i))[0].equals("action"))
                && (((Object[])descriptor.get(i))[1].equals(action)) )
            {
                trouve = false;
            }
            i++;
        }
        i--;
        
        // If the action is absent, neither the descriptor nor the Action is changed.
        if( trouve == false)
        {
            ((Object[])descriptor.get(i))[4]= new Boolean(isEnabled);
            // On fixe le modèle de cette action
            action.setEnabled(isEnabled);
        }
    }
	
    /**
     *	Adds a new action associated to the menu.
     *	@param m Le nom du menu auquel l'action va être ajoutée.
     *	@param a L'action au'on veut ajouter.
     *	@param tool Dit si cette action doit être ajoutée dans la barre d'outils.
     *	@param pop Dit si cette action doit être ajoutée dans le menu contextuel.
     *	@param enabled Dit si cette action doit être active par défaut.
     */
    public void addAction(String m, Action a, boolean tool, boolean pop, boolean enabled)
    {
	addAction(m,a,tool,pop,enabled,null);
    }
    
    /**
     * An action entry is {"action", Action, toolbar flag, popup flag, enabled flag, accelerator or
     * null}.
     */
    public void addAction(String m, Action a, boolean tool, boolean pop, boolean enabled, KeyStroke accelerator)
    {
        Object[] tampon = new Object[6];
        int i=0;
        boolean trouve = true;
        int size = descriptor.size();
        
        // On parcourt le descripteur
        // jusqu'au endSubMenu ou endMenu
        while( trouve && i< size )
        {
            // The action goes just before the first endMenu or endSubMenu carrying name m, so it
            // becomes the last item of that menu.
            if( (((Object[])descriptor.get(i))[0].equals("endMenu")
                || ((Object[])descriptor.get(i))[0].equals("endSubMenu"))
                && (((Object[])descriptor.get(i))[1].equals(m)) )
            {
                trouve = false;
            }
            i++;
        }
        
        // On positionne le tampon	
        tampon[0]= new String("action");	
        tampon[1]= a;
        tampon[2]= new Boolean(tool);
        tampon[3]= new Boolean(pop);
        tampon[4]= new Boolean(enabled);
        tampon[5]= accelerator;

        // The Action itself is enabled or disabled now, so components already built from it
        // follow.
        a.setEnabled(enabled);

        //on ajoute cet action au descripteur
        try
        {
            // Inserting at the end marker's index pushes the marker down. A failed insert is only
            // printed.
            descriptor.add(i-1,tampon);
        }
        catch(Exception err)
        {
            System.out.println("Erreur addAction : "+err);
        }
    }
    
    /**
     *	Ajoute un séparateur de menu contextuel avant un menu.
     *	@param a Le nom du menu avant lequel on mettra le séparateur.
     */
    public void addPopupSeparator(String a)
    {
        // The separator goes right before the "menu" entry. In the popup it divides that menu's
        // actions from the ones before.
        String[] tableauSeparateur = {"popupSeparator"};
        int i=0;
        boolean trouve = true;

        int size = descriptor.size();
        // On parcourt le descripteur
        // jusqu'au début du menu
        while( trouve && i< size )
        {
            if( (((Object[])descriptor.get(i))[0].equals("menu"))
                && (((Object[])descriptor.get(i))[1].equals(a)) )
            {
                trouve = false;
            }
            i++;
        }
        // On insère le séparateur
        descriptor.add(i -1,tableauSeparateur);
    }
    
    /**
     *	Ajoute un séparateur (menu) à un menu.
     *	@param m Le nom du menu auquel le séparateur va être ajouté.
     */
    public void addMenuSeparator(String m)
    {
        Object[] tampon = new Object[1];
        int i=0;
        boolean trouve = true;
        
        int size = descriptor.size();
        
        // On parcourt le descripteur
        // jusqu'au endMenu du menu
        while( trouve && i < size )
        {
            if( (((Object[])descriptor.get(i))[0].equals("endMenu"))
                && (((Object[])descriptor.get(i))[1].equals(m)) )
            {
                trouve = false;
            }
            i++;
        }
        tampon[0]="menuSeparator";

        // This lands before endMenu, after the actions already added. Later actions follow the
        // separator.
        descriptor.add(i -1,tampon);
    }

    /**
     *	Adds a new menu.
     *	@param m Le nom du menu à ajouter.
     *	@param pos La position du menu dans le menu global.
     */
    public void addMenu(String m, int pos)
    {
        // pos counts endMenu markers. Pos 0 inserts at the start, pos 2 after the second menu, and
        // a pos beyond the count appends at the end.
        Object[] tampon = new Object[2];
        Object[] tampon2 = new Object[2];
        int i=0;
        int posMenu=0;
        
        int size = descriptor.size();
        
        // On parcourt le descripteur
        // jusqu'au prochain endMenu
        while( posMenu<pos && i< size )
        {
            boolean trouve = true;
            
            if( (((Object[])descriptor.get(i))[0].equals("endMenu")))
            {
                posMenu++;	
            }
            
            i++;
        }
        try
        {
            tampon[0]= new String("menu");	
            tampon[1]= new String(m);
        }
        catch(Exception err)
        {
            System.out.println("erreur : "+err);
        }
        // The menu and endMenu markers are inserted next to each other, so the new menu starts
        // empty.
        descriptor.add(i,tampon);
        tampon2[0]="endMenu";
        tampon2[1]= new String(m);
        descriptor.add(i+1,tampon2);
    }

    /**
     *	Ajoute un sous menu à un menu existant.
     *	@param s Nom du sous menu.
     *	@param m Nom du menu auquel on ajoute le sous menu.
     */
    public void addSubMenu(String s, String m)
    {
        Object[] tampon = new Object[2];
        Object[] tampon2 = new Object[2];
        
        tampon[0]= new String("subMenu");
        tampon[1]= new String(s);
        
        int i=0;
        boolean trouve = true;
        
        int size = descriptor.size();
        
        // On parcourt le descripteur
        // jusqu'au prochain endmenu
        while( trouve && i< size )
        {
            if( (((Object[])descriptor.get(i))[0].equals("endMenu"))
                && (((Object[])descriptor.get(i))[1].equals(m)) )
            {
                trouve = false;
            }
            i++;
        }
        
        // subMenu takes endMenu's old index, and endSubMenu follows it. The result is an empty
        // submenu placed last in menu m.
        descriptor.add( i-1,tampon);
        tampon2[0]="endSubMenu";
        tampon2[1]= new String(s);
        descriptor.add(i,tampon2);
    }

    /**
     *	Creates a new menu using the menu descriptor.
     *	@return La barre de menus.
     */
    public JMenuBar createMenuBar()
    {
        //on cree le menu global
        JMenuBar  menuGeneral = new JMenuBar();
        JMenu     menu;
        JMenuItem menuItem;
        int size = descriptor.size();		// size du DescriptorMenu
        
        // Lecture du descripteur pour creer le menu
        for( int i=0; i < size; i++)
        {
            if(((Object[])descriptor.get(i))[0].equals("menu"))
            {
                menu = new JMenu((String) ((Object[])descriptor.get(i))[1]);
                // The inner loop shares i with the outer one and stops on endMenu. The outer
                // increment then moves past it.
                while(! ((Object[])descriptor.get(i))[0].equals("endMenu"))
                {
                    if(((Object[])descriptor.get(i))[0].equals("action"))
                    {						
                        menuItem = menu.add( (Action) ((Object[])descriptor.get(i))[1]);
                        // The enabled state comes from the descriptor flag, which setEnabledAction
                        // keeps in step with the Action.
                        menuItem.setEnabled( ((Boolean) ((Object[])descriptor.get(i))[4]).booleanValue() );
                        if( ((Object[])descriptor.get(i))[5] != null )
                        {
			    KeyStroke k = (KeyStroke) ((Object[])descriptor.get(i))[5];
                            menuItem.setAccelerator( k);
			}
                    }
                    else if( ((Object[])descriptor.get(i))[0].equals("menuSeparator") )
                    {
                        //on ajoute un separateur dans le sous menu
                        menu.add(new JSeparator());
                    }
                    else if( ((Object[])descriptor.get(i))[0].equals("subMenu") )
                    {
                        //on cree un sous menu
                        JMenu menu1 = new JMenu((String) ((Object[])descriptor.get(i))[1]);
                        
                        //on declare un groupe qui va gerer ce menu
                        ButtonGroup group = new ButtonGroup();
                        
			// This advances the shared index up to endSubMenu, and the increment below skips the
			// marker. Only actions are rendered inside a submenu.
			while(! ((Object[])descriptor.get(i))[0].equals("endSubMenu"))
                        {
                            if(((Object[])descriptor.get(i))[0].equals("action"))
                            {
                                JMenuItem tmp = new JMenuItem( (Action)((Object[])descriptor.get(i))[1] );
                                tmp.setEnabled( ((Boolean) ((Object[])descriptor.get(i))[4]).booleanValue() );
                                menu1.add(tmp);
                                group.add(tmp);
                            }
                            
			    i++;
                        }
			
                        try
			{
			    // If the icon fails to load, the error is only printed and the submenu is added
			    // without an icon.
			    menu1.setIcon( IconLoader.load("/icons/Blank.gif"));
			}
                        catch( AWTError ex)
			{
			    System.out.println("Error url (can't load image URL): "+ex);
			}
		        
			//on ajoute le sous menu au menu
			menu.add(menu1);
                    }
		    
		    i++;
                }
                menuGeneral.add(menu);
            }
        }
        return menuGeneral;
    }
    
    /**
     *	Creates a new toolbar using the menu descriptor.
     *	@return La bar d'outils.
     */
    public JToolBar createToolBar()
    {	
        //on cree la barre d'outils, non flottante
        
        JToolBar  toolBar = new JToolBar(Res.getIntl(IUI.ihmBundle, "titleToolBar"));
        toolBar.setFont(new Font("SansSerif",Font.PLAIN,8));

	toolBar.setFloatable(false);
        
        int size = descriptor.size();
	boolean hasAction = false;	
        
        for (int i=0; i < size; i++)
            //si ce n'est pas un menu et que l'objet est associe a le barre outil
        {
            // Only actions with the toolbar flag become buttons. A separator follows a menu only
            // if that menu contributed a button.
            if(((Object[])descriptor.get(i))[0].equals("action") &&
               ((Boolean)((Object[])descriptor.get(i))[2]).booleanValue())
            {
                JButton boutton = toolBar.add( (Action)((Object[])descriptor.get(i))[1] );
                boutton.setEnabled( ((Boolean) ((Object[])descriptor.get(i))[4]).booleanValue() );
                boutton.setMargin(new Insets(0,0,0,0));
		hasAction=true;
            }
            else if ((hasAction) && (((Object[])descriptor.get(i))[0].equals("endMenu") ))
	    {
		toolBar.addSeparator();
		hasAction=false;
	    }
        }
        return toolBar;
    }

    
    /**
     *	Creates a new popupMenu using the menu descriptor.
     *	@return Le menu contextuel.
     */
    public JPopupMenu createPopupMenu()
    {
        //on cree le popup menu
        JPopupMenu popupMenu = new JPopupMenu();
        
	
        int size = descriptor.size();
        for(int i = 0; i < size; i++)
        {
            // Only actions with the popup flag appear in the popup. Popup separators are emitted
            // in descriptor order.
            if(((Object[])descriptor.get(i))[0].equals("action") &&
               (Boolean)((Object[])descriptor.get(i))[3]  )
            {
                JMenuItem popupButton = popupMenu.add((Action) ((Object[])descriptor.get(i))[1]);
                popupButton.setEnabled( ((Boolean) ((Object[])descriptor.get(i))[4]).booleanValue() );
            }
	    
            if(((Object[])descriptor.get(i))[0].equals("popupSeparator"))
            {
                //on ajoute le separateur dans le popup menu
                popupMenu.add(new JSeparator());
            }
        }
        
        return popupMenu;
    }
}
