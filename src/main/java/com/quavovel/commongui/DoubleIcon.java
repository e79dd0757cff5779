package com.quavovel.commongui;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Utilitaire de fabrication d'icones doubles.
 * @see Icon
 * @see GuiUtil
 */
public class DoubleIcon implements Icon {
	/** Icone de droite. */
	protected Icon iconRight = null;
	/** Icone de gauche. */
	protected Icon iconLeft  = null;
	/** Espacement entre les 2 icones (par defaut 2 pixels). */
	protected int gap = 2;

	/**
	 * Construction de l'icone double à partir de 2 icones.
	 * @param left Icone de gauche.
	 * @param right Icone de droite.
	 */
	public DoubleIcon(Icon left, Icon right) {
		// Neither icon is checked; a null one makes the size and paint methods throw
		// NullPointerException.
		this.iconRight = right;
		this.iconLeft  = left;
	}

	/**
	 * Construction de l'icone double à partir de 2 icones et d'un espacement .
	 * @param left Icone de gauche.
	 * @param right Icone de droite.
	 * @param space Espacement entre les 2 icones.
	 */
	public DoubleIcon(Icon left, Icon right, int space) {
		this(left,right);
		this.gap = space;
	}

	/**
	 * @return La hauteur de l'icone (la plus grande des 2).
	 */
	public int getIconHeight() {
		return (iconRight.getIconHeight() > iconLeft.getIconHeight()) ? iconRight.getIconHeight() : iconLeft.getIconHeight();
	}

	/**
	 * @return La largeur de l'icone.
	 */
	public int getIconWidth() {
		// Width is both icons plus the gap, e.g. 16 + 8 + 2 = 26.
		return (iconLeft.getIconWidth() + iconRight.getIconWidth() + gap);
	}

	/**
	 * Methode de dessin de l'icone double.
	 * @param c Composant sur lequel l'icone est dessinee.
	 * @param g Contexte graphique dans lequel afficher l'icone.
	 * @param x Abscisse du point d'affichage de l'icone double.
	 * @param y Ordonnee du point d'affichage de l'icone double.
	 */
	public void paintIcon(Component c, Graphics g, int x, int y) {
		iconLeft.paintIcon(c,g,x,y);
		// The right icon starts after the left width plus the gap and is centred on the double
		// icon's height. A left icon 16 high and a right icon 8 high put it at y + 8 - 4 = y + 4.
		iconRight.paintIcon(c,g,x+iconLeft.getIconWidth()+gap,y+getIconHeight()/2 - iconRight.getIconHeight()/2);
	}
}
