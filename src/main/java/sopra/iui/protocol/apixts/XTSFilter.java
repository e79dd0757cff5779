package sopra.iui.protocol.apixts;

/**
* View + Selection
* Description: Filter
*/
public class XTSFilter
{
  public XTSView listView         = null;
  public XTSSelection listSelection  = null;

  public XTSFilter()
  { }

 /**
  * Description : Add an object of the class XTSViewUnit in a list
  *
  * @param AVU
  */
  public void addView(XTSViewUnit AVU)
  {
    // setView must be called first, since this throws instead of creating the list. addSelection
    // behaves the same with setSelection.
    if( listView != null)
      this.listView.addViewMember(AVU);
    else
      throw new RuntimeException("The list of view in the filter is null!!");
  }

 /**
  * Description : Add an object of the class XTSSelectionUnit in
  * the Selection list.
  *
  * @param AS
  */
  public void addSelection(XTSSelectionUnit AS)
  {
    if( listSelection != null)
      this.listSelection.addSelectionUnit(AS);
    else
      throw new RuntimeException("The list of Selection in the filter is null!!");
   }

  public XTSView getView()
  { return listView; }

  public XTSSelection getSelection()
  { return listSelection; }

  public void setView(XTSView listView)
  { this.listView = listView; }

  public void setSelection(XTSSelection listSelection)
  { this.listSelection = listSelection; }

 /**
  * Generation of the pair <ListView/ListSelection>
  * return the listTable.
  */
  public XTSListTable getListTableViewSelection()
  {
        // Both view and selection must be set, otherwise getHead is called on null. The result is
        // a new table, and the filter's own lists are only read.
        XTSListTable xtsSelection, lTableView, lTableSelection;

        xtsSelection = new XTSListTable();

        // Generation of ViewList and SelectionList
        lTableView = new XTSListTable(this.getView().getHead());
        lTableSelection = new XTSListTable(this.getSelection().getHead());

        // A record count of 0 means unset, and no code 4 attribute is added. The first-record
        // attribute (code 3) is always added.
        XTSConvert.PrintTrace((short)0,"Generating of View/Selection tables");

        // test qu'on a un nombre maximum à 0 d'enregistrement
        long lNbrecor = this.getSelection().getRecordCount();
      // If the maximum is not an init value
        if(lNbrecor != 0)
          xtsSelection.addAttribut(XTSDefine.AXTSRecordsCount_Code,lNbrecor);

      // Initialisation du premier enregistrement voulu
        xtsSelection.addAttribut(XTSDefine.AXTSFirstRecord_Code,this.getSelection().getFirstRecord());

     // Ajout de la vue et de la selection !!
    xtsSelection.addTableView(lTableView);
    xtsSelection.addTableSelect(lTableSelection);

    // retour du la table
      return xtsSelection;
  }
}
