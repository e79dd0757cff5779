/*
 * Wraps a BPOCipherSuite built from an ident; the update and reference hooks do nothing.
 */
package sopra.iui.gui.view;

class GUICypherSuite extends GUIObject {
	
	public GUICypherSuite(String ident){
		super(new BPOCipherSuite(ident));
	}

	public void updateDisplayedObjects() {

	}

	public void deleteReferencesInLinkedObjects(AllObjects allObjects) {
		
	}
	
}
