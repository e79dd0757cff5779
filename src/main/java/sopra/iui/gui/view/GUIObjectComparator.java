/*
 * Orders GUIObjects by comparing the identifiers of their parameter objects as strings, so sorting
 * gives ascending identifier order; both arguments must be GUIObjects.
 */
package sopra.iui.gui.view;

import java.util.Comparator;

/**
 * compare 2 objects by their identifier
 * 
 */
class GUIObjectComparator implements Comparator {
	public int compare(java.lang.Object arg0, java.lang.Object arg1) {

		return ((GUIObject) arg0).getBasicParamObject().getIdent()
				.compareTo(((GUIObject) arg1).getBasicParamObject().getIdent());

	}

	public boolean equals(java.lang.Object arg0) {
		return super.equals(arg0);
	}
}
