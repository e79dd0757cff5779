package com.quavovel.commongui;

/**
 * Interface à implementer pour un objet Table editable.
 */
public interface EditableTable {
	/**
	 * Ajuster la table à sa fonction non-modifiable ou modifiable (editable).
	 * @param editable Mode d'editabilité de la table.
	 */
	public void setEditableTable(boolean editable);
}
