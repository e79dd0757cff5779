package com.quavovel.commongui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.UIManager;

/**
 * Utilitaire pour la fabrique d'icones de fleches.
 * @see Icon
 * @see GuiUtil
 */
public class ArrowIcon implements Icon {

	/** Code pour fleche haute. */
	public static final int UP = 0;
	/** Code pour fleche basse. */
	public static final int DW = 1;
	/** Code pour fleche gauche. */
	public static final int LF = 2;
	/** Code pour fleche droite. */
	public static final int RT = 3;

	/** Type de la fleche (UP | DW | LF | RT). */
    protected int type;
    /** Taille de la fleche. */
	protected int size;
	/** Etat du bouton source de la fleche. */
    protected boolean isEnabled = true;

    /**
	 * Methode de construction de la fleche.
	 * @param type Type de la fleche (UP | DW | LF | RT).
	 * @param size Taille de la fleche.
	 */
	public ArrowIcon(int type, int size) {
		// The type is not checked. A value other than UP, DW, LF or RT paints nothing, since the
		// switch has no default.
		this.type = type;
		this.size = size;
    }

	/** @return La taille de la fleche. */
    public int getIconHeight() { return size; }
    /** @return La taille de la fleche. */
    public int getIconWidth() { return size; }

    /**
     * Methode de dessin de la fleche.
     * @param g Contexte graphique dans lequel afficher la fleche.
     * @param x Abscisse du point d'affichage de la fleche.
     * @param y Ordonnee du point d'affichage de la fleche.
     */
    public void paintIcon(Component c, Graphics g, int x, int y) {
        Color color;
		if (c != null) {
            color = c.getForeground();
            // isEnabled is refreshed from the component on every paint, so the disabled look
            // follows the button's current state. Without a component the arrow is drawn enabled,
            // in the graphics' current color.
            isEnabled = c.isEnabled();
        } else {
            color = g.getColor();
            isEnabled = true;
        }
       this.paintTriangle(g, x, y, color);
    }
    
    /* Methode de dessin de la fleche. */
    private final void paintTriangle(Graphics g, int x, int y, Color color) {
        Color oldColor = g.getColor();
        // Sizes below 2 are raised to 2 and written back to the field, so getIconWidth and
        // getIconHeight report the raised value after the first paint.
        size = Math.max(size, 2);
        // mid is the apex offset. With size 7 it is 3, and row i spans mid-i to mid+i, which is
        // 2i+1 pixels.
        int mid = (size / 2);
        // Drawing uses coordinates relative to (x,y). The translate is undone and the old color
        // restored at the end, because the Graphics is shared with the rest of the paint.
        g.translate(x,y);
        if (isEnabled)
        	g.setColor(color);
        else
        	g.setColor(UIManager.getColor("controlShadow"));
        switch (type) {
            case UP: {              // Draw Up Arrow
                int i;
                for (i = 0; i < size; i++) {
                    g.drawLine(mid - i, i, mid + i, i);
                }
                // After the loop i equals size, so this highlight line lies one row past the
                // widest row.
                if (!isEnabled) {
                    g.setColor(UIManager.getColor("controlLtHighlight"));
                    g.drawLine(mid - i + 2, i, mid + i, i);
                }
                break;
            }
            case DW:
                //Draw down arrow
                if (!isEnabled) {
                    // For the disabled look, the highlight copy is drawn first, shifted by one
                    // pixel, and the shadow arrow is drawn on top of it. Only the shifted edge of
                    // the highlight stays visible; swapping the order would cover the shadow
                    // arrow.
                    g.translate(1,1);
                    g.setColor(UIManager.getColor("controlLtHighlight"));
                    for (int i = size-1, j = 0; i >= 0; i--, j++) {
                        g.drawLine(mid - i, j, mid + i, j);
                    }
                    g.translate(-1,-1);
                    g.setColor(UIManager.getColor("controlShadow"));
                }

                for (int i = 0, j = size-1; j >= 0; i++, j--) {
                    g.drawLine(mid - j, i, mid + j, i);
                }
                break;
            case LF: {              // Draw left arrow
                int i;
                for (i = 0; i < size; i++) {
                    g.drawLine(i,mid -i, i, mid + i);
                }
                if (!isEnabled) {
                    g.setColor(UIManager.getColor("controlLtHighlight"));
                    g.drawLine(i, mid - i + 2, i, mid + i);
                }
                break;
            }
            case RT:
                //Draw right arrow
                if (!isEnabled) {
                    g.translate(1,1);
                    g.setColor(UIManager.getColor("controlLtHighlight"));
                    for (int i = size-1, j = 0; i >= 0; i--, j++) {
                        g.drawLine(j,mid - i,j,mid + i);
                    }
                    g.translate(-1,-1);
                    g.setColor(UIManager.getColor("controlShadow"));
                }

                for (int i = 0, j = size-1; j >= 0; i++, j--) {
                    g.drawLine(i, mid - j, i, mid + j);
                }
                break;

        }
        g.translate(-x,-y);
        g.setColor(oldColor);
    }
}
