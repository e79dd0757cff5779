package com.quavovel.datamodel;

/**
 * Implemented by objects whose pending changes can be saved, or dropped through resetSaveNeeding.
 */
public interface Sauvegardable
{
	public boolean saving();

	public boolean isSaveNeeding();

	/**
	 * Retourne une description textuelle de l'objet.
	 * @see #saving
	 **/
	public String getDialogDescription();

	/**
	 * Appelé ssi l'acteur choisi d'ignorer les modifications
	 */
	public void resetSaveNeeding();
}
