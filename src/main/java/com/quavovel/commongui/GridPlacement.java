package com.quavovel.commongui;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.StringTokenizer;

import javax.swing.JLabel;

/**
 * Utilitaire de placement des composants dans une grille.
 * <p>Cette classe permet en une seule methode de placer un composant
 * dans une grille (GridBagLayout).
 * @see GridBagLayout
 * @see GridBagConstraints
 */
public class GridPlacement {
	/** Conteneur contenant ou devant contenir l'objet source. */
	private Container 	   container;
	/** Constructeur facilitant le placement des elements de l'interface. */
  private GridBagConstraints gbc;

	/**
	 * Fabrique du GridBagLayout avec l'insertion par defaut de 5 pixels.
	 * <p> La construction du GridBagLayout entraine la creation du GridBagConstraints.
	 * @param c Conteneur des composants à placer.
	 */
	public GridPlacement(Container c) {
		this.container = c;
		// Replaces any layout the container already had.
		c.setLayout(new GridBagLayout());
    gbc = new GridBagConstraints();
		// 5 pixels on every side, so neighbouring components end up 10 pixels apart.
		gbc.insets = new Insets(5,5,5,5);
	}
	/**
	 * Fabrique du GridBagLayout avec des marges specifiques.
	 * @param c Conteneur des composants à placer.
	 * @param insets Marges des composants.
	 */
	public GridPlacement(Container c, Insets insets) {
		this.container = c;
		c.setLayout(new GridBagLayout());
    gbc = new GridBagConstraints();
		// The given Insets object is kept, not copied, so changing it later affects components
		// added afterwards.
		gbc.insets = insets;
	}

	/**
	 * Insertion d'un composant dans la grille d'après les contraintes.
   * @param comp Composant à inserer dans la grille.
   * @param param Parametres de placement, sous la forme c,l,f,s,p,a,o, où
   *         <ul>
   *           <li> c : Colonne de la cellule de depart </li>
   *           <li> l : Ligne de la cellule de depart </li>
   *           <li> f : True pour l'occupation des cellules libres à droite et en bas (false pour non) </li>
   *           <li> s : Geometrie d'occupation des cellules : B pour BOTH, H pour HORIZONTAL, V pour Vertical NONE par defaut). </li>
   *           <li> p : Placement dans la cellule : N, NE, E, SE, S, SW ,W, NW (CENTER par defaut). </li>
   *           <li> a : Nombre de cellules occupees du composant en abscisse. </li>
   *           <li> o : Nombre de cellules occupees du composant en ordonnee. </li>
   *         </ul>
	 * La definition de l'alignement NW permet de conserver l'alignement gauche-haut des labels.
	 * Ce parametrage reste invece vrai pour les JTextField, JComboBox, etc... Il est operationnel si le
	 * composant comp n'a pre-affecte aucun type de LayoutManager.
	 */
	public void add(Component comp, String param) {
		// param needs seven comma-separated tokens. Fewer throws NoSuchElementException, a
		// non-integer in c, l, a or o throws NumberFormatException, and extra tokens are ignored.
		// The one gbc is reused for every call: the layout keeps its own copy, every field set
		// here is reset each time, and insets stay.
		StringTokenizer str = new StringTokenizer(param, ",");
		gbc.gridx     = Integer.parseInt(str.nextToken());
		gbc.gridy     = Integer.parseInt(str.nextToken());
		// Anything but "true", in any case, means false.
		boolean fill  = (str.nextToken().equalsIgnoreCase("true")) ? true : false;
		String geometry = str.nextToken();
		String position = str.nextToken();
		gbc.gridwidth  = Integer.parseInt( str.nextToken() );
		gbc.gridheight = Integer.parseInt( str.nextToken() );
		// Placement dans la cellule
		if (position.equalsIgnoreCase("N"))       gbc.anchor = GridBagConstraints.NORTH;
		else if (position.equalsIgnoreCase("NE")) gbc.anchor = GridBagConstraints.NORTHEAST;
		else if (position.equalsIgnoreCase("E"))  gbc.anchor = GridBagConstraints.EAST;
		else if (position.equalsIgnoreCase("SE")) gbc.anchor = GridBagConstraints.SOUTHEAST;
		else if (position.equalsIgnoreCase("S"))  gbc.anchor = GridBagConstraints.SOUTH;
		else if (position.equalsIgnoreCase("SW")) gbc.anchor = GridBagConstraints.SOUTHWEST;
		else if (position.equalsIgnoreCase("W"))  gbc.anchor = GridBagConstraints.WEST;
		else if (position.equalsIgnoreCase("NW")) gbc.anchor = GridBagConstraints.NORTHWEST;
		else                                      gbc.anchor = GridBagConstraints.CENTER;
		// Geometrie d'occupation des cellules
		if      (geometry.equalsIgnoreCase("B")) gbc.fill = GridBagConstraints.BOTH;
		else if (geometry.equalsIgnoreCase("V")) gbc.fill = GridBagConstraints.VERTICAL;
		else if (geometry.equalsIgnoreCase("H")) gbc.fill = GridBagConstraints.HORIZONTAL;
		else                                     gbc.fill = GridBagConstraints.NONE;
		// Occupation des cellules libres
		if (fill) {
			// With fill, each growing direction gets weight 1.0. "0,0,true,H,W,1,1" gives weightx
			// 1 and weighty 0, V gives the reverse, and B or any other geometry gives both 1.
			if (!geometry.equalsIgnoreCase("V")) gbc.weightx = 1.0; else gbc.weightx = 0;
			if (!geometry.equalsIgnoreCase("H")) gbc.weighty = 1.0; else gbc.weighty = 0;
		}
		else { gbc.weightx = 0; gbc.weighty = 0; }
		container.add(comp,gbc);
	}

	/**
	 * Insertion d'un label dans la grille d'après les contraintes.
	 * @param label Texte du label à inserer dans la grille.
	 * @param param Parametres de placement, sous la forme c,l,f,s,p,a,o, où
	 *         <ul>
	 *           <li> c : Colonne de la cellule de depart </li>
	 *           <li> l : Ligne de la cellule de depart </li>
	 *         </ul>
	 */
	public JLabel add(String label, String param) {
		JLabel lbComponent = new JLabel(label);
		add(lbComponent,param);
		return lbComponent;
	}

	/**
	 * Insertion d'un composant et de son label dans la grille de façon simple.
	 * @param label Label de la zone d'affichage.
	 * @param comp Composant à inserer en fin de ligne.
	 * @param panelC Indice X de la grille de positionnement des panneaux.
	 * @param panelL Indice Y de la grille de positionnement des panneaux.
	 * @return JLabel affichant une zone.
	 */
  public JLabel add(String label, Component comp, int panelC, int panelL) {
		// The label goes at column panelC and the component at panelC+1, on the same row. Geometry
		// N matches none of B, V or H, so neither is stretched, and both sit top-left with no
		// weight.
		JLabel ret = add(label,(panelC+","+panelL+",false,N,NW,1,1"));
    add(comp,(panelC+1)+","+panelL+",false,N,NW,1,1");
     return ret;
	}

	/**
	 * Insertion d'un composant et de son label dans la grille de façon simple.
	 * @param label Label de la zone d'affichage.
	 * @param comp Composant à inserer en fin de ligne.
	 * @param panelC Indice X de la grille de positionnement des panneaux.
	 * @param panelL Indice Y de la grille de positionnement des panneaux.
	 * @param occupWidth Occupation en largeur du composant dans la derniere cellule.
	 * @return JLabel affichant une zone.
	 */
  public JLabel add(String label, Component comp, int panelC, int panelL, boolean occupWidth) {
		String width = occupWidth ? ",true" : ",false";
		JLabel ret = add(label,(panelC+","+panelL+",false,N,NW,1,1"));
    // With occupWidth the component stretches horizontally and takes the spare width (weightx 1,
    // weighty 0). Without it, fill is still horizontal but the weight is 0, so it widens only to
    // its cell.
    add(comp,(panelC+1)+","+panelL+width+",H,NW,1,1");
     return ret;
	}

}
