package sopra.iui.gui.util;

import java.util.Vector;

import javax.swing.JComboBox;

/**
 * Cette classe est une version locale de JComboBox permettant de convertir,
 * si nécessaire, les fichiers éligibles ou sélectionnés en String.
 */
class MyJComboBox extends JComboBox
{
    /**
     * Constructeur explicite.
     * @param v Le Vector d'objets.
     */
    public MyJComboBox(Vector v)
    {
        super(v);
    }

    /**
     * Retourne l'élément sélectionné sous la forme d'un objet, en clair.
     * @return La Stringification de l'objet sélectionné.
     */
    public Object getSelectedItem()
    {
        Object o = super.getSelectedItem();
        // With no selection, an empty string is returned instead of null, so callers always get a
        // String.
        if (o == null)
        {
            return new String("");
        }
        return o.toString();
    }
}
