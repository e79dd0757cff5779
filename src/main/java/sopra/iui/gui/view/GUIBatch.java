/*
 * Wraps a Batch as a GUIObject whose details view is a DetailsBatch. getNew builds one from ident,
 * label and command, and getCopy clones the wrapped batch under a new ident; the linked-object
 * hooks do nothing.
 */
package sopra.iui.gui.view;

import sopra.iui.admin.iui.Batch;

public class GUIBatch extends GUIObject {
    public static String mandatoryParm="M",optionalParm="O",fixedParm="F";
    
    public GUIBatch(Batch batch) {
        super(batch);
    }
   
    public void initDetails() {
            setDetailPanel(new DetailsBatch(this,true));
    }
    
    public static GUIBatch getNew(String ident, String label, String command) {
        Batch batch = new Batch();
        batch.setIdent(ident);
        batch.setLabel(label);
        batch.setCommand(command);
        return new GUIBatch(batch);
    }
    
    public void updateDisplayedObjects() {
    }

    public  void deleteReferencesInLinkedObjects(AllObjects allObjects) {
    }

    public GUIObject getCopy(String newName) {
        // The clone is renamed, leaving the original batch unchanged.
        Batch newJob=(Batch)bpo_.clone();
        newJob.setIdent(newName);
        return new GUIBatch(newJob);
    }
}
