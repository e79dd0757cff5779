/*
 * Wraps a Filter parameter object, held in the inherited bpo_, as a GUI object with Swing actions
 * and dialogs to modify, create, copy, reinit, rename and delete it. The constructor builds the
 * actions and enables them from the current user's change-filter right. modify shows the detail
 * panel in an option dialog and hands the chosen button index to applyDetails. ViewFilter objects
 * added through addViewFilter are kept in viewFilterList; later changes refresh or retitle them,
 * and while the list is non-empty the filter cannot be deleted. Creating a new filter is handed to
 * the log or transfer subclass, chosen by this object's runtime type.
 */
package sopra.iui.gui.view;

import com.quavovel.commongui.GridPlacement;
import com.quavovel.commongui.SuperAction;

import java.awt.AWTError;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import sopra.atljava.util.Res;
import sopra.iui.IUI;
import sopra.iui.MainPanel;
import sopra.iui.admin.iui.DefaultParamValue;
import sopra.iui.admin.iui.Filter;
import sopra.iui.gui.util.IUITreeNodeFilter;
import sopra.iui.gui.util.IconLoader;

public class GUIFilter extends GUIObject {

	public static final String TOP = "TOP";

	private final int actionFilterNb = 6;

	protected Action actionModify;

	protected Action actionNew;

	protected int maxCount_;

	/**
	 * ViewFilter windows bound to this filter, added and removed by addViewFilter and
	 * removeViewFilter. applyDetails, reinit, rename and setNeedSaveOnDisk walk this list, and
	 * delete refuses while it is non-empty.
	 */
	protected Vector viewFilterList = new Vector();

	/**
	 * Hidden frame used only as the owner of this class's dialogs; the constructor gives it the
	 * application icon.
	 */
	protected JFrame parentFrame = new JFrame();

	public GUIFilter(Filter filterParam) {
		super(filterParam);

		// An AWTError raised while loading images is caught and printed, and the constructor goes
		// on with whatever actions were built before the error.
		try {

			actionModify = SuperAction.createSuperAction(
					Res.getIntl(IUI.ihmBundle, "miModify"),
					IconLoader.load("/icons/FilterModify.gif"), "modify", this);

			actionNew = SuperAction.createSuperAction(
					Res.getIntl(IUI.ihmBundle, "miNew"),
					IconLoader.load("/icons/FilterNew.gif"), "methodActionNew", this);

			// Outside manager mode, the inherited actions get filter-specific icons in place of
			// their defaults.
			if (!MainPanel.isManager()) 
			{
				((AbstractAction) actionReinit).putValue(AbstractAction.SMALL_ICON, IconLoader.load("/icons/FilterReinit.gif"));
				((AbstractAction) actionDelete).putValue(AbstractAction.SMALL_ICON, IconLoader.load("/icons/FilterDelete.gif"));
				((AbstractAction) actionCopy).putValue(AbstractAction.SMALL_ICON, IconLoader.load("/icons/FilterCopy.gif"));
				((AbstractAction) actionRename).putValue(AbstractAction.SMALL_ICON, IconLoader.load("/icons/FilterRename.gif"));
			}
		} catch (AWTError ex) {
			System.out.println("Error url (can't load image URL): " + ex);
		}

		actionModify.putValue(AbstractAction.SHORT_DESCRIPTION, Res.getIntl(
				IUI.ihmBundle, "ttModify"));
		setNeedSaveOnDisk(false);

		// Change rights gate New, Copy, Reinit and Rename. Modify stays enabled because modify
		// falls back to a Cancel-only dialog for users without rights, and Delete is not touched
		// here.
		boolean bCanChangeFilter = AllObjects.getUser().getCanChangeFilter();

		actionNew.setEnabled(bCanChangeFilter);
		actionCopy.setEnabled(bCanChangeFilter);
		actionReinit.setEnabled(bCanChangeFilter);
		actionRename.setEnabled(bCanChangeFilter);

		parentFrame.setIconImage(MainPanel.getImageIcon().getImage());
	}

	 	/**
	 	 * True only for an ownerless filter whose authorized-groups list is empty or whose first
	 	 * entry is not ALL, compared ignoring case. For example, owner null with groups ["ops"]
	 	 * gives true, with ["all"] gives false, and any owned filter gives false.
	 	 */
	 	public boolean isGroupFilter() 
			{
				String sGroupOwner;
		
				Filter filterParam = (Filter) bpo_;
				sGroupOwner = filterParam.getOwner();
				if (sGroupOwner == null) 
				{
					if ((filterParam.getAuthorizedGroupsId().size() > 0)
							&& (filterParam.getAuthorizedGroupsId().get(0).toString()
									.equalsIgnoreCase(GUIGroup.ALL))) 
								{
								return (false);
								} 
					else 
							{
								return (true);
							}
				} 
					else 
							{
								return (false);
							}
			}
	
		/**
		 * A user filter is one with a non-null owner; only user filters get Rename and Delete in
		 * getAllUserAction.
		 */
		public boolean isUserFilter() 
				{
					if (((Filter) bpo_).getOwner() == null) 
							{
								return (false);
							} 
					else 
							{
								return (true);
							}
				}
	
		/**
		 * The counterpart of isGroupFilter among ownerless filters: true only when the owner is
		 * null and the first authorized group equals ALL ignoring case. That matches the "all"
		 * list the subclasses write in manager mode.
		 */
		public boolean isGlobalFilter() 
				{
					String sGroupOwner;
	
					Filter filterParam = (Filter) bpo_;
					sGroupOwner = filterParam.getOwner();
					if (sGroupOwner == null) 
					{
					if ((filterParam.getAuthorizedGroupsId().size() > 0)
							&& (filterParam.getAuthorizedGroupsId().get(0).toString()
									.equalsIgnoreCase(GUIGroup.ALL))) 
														{
														return (true);
														} 
														else 
														{
														return (false);
														}
					} 
					else 
					{
						return (false);
					}
	}

		/**
		 * A missing count falls back to DefaultParamValue.RECORDCOUNT; a stored string that is not
		 * a decimal integer makes Integer.valueOf throw NumberFormatException.
		 */
		public int getRecordCount() 
				{
					String sRecordCount = ((Filter) bpo_).getRecordCount();
					if (sRecordCount == null) 
							{
								sRecordCount = DefaultParamValue.RECORDCOUNT;
							}
					return (Integer.valueOf(sRecordCount).intValue());
				}

		/**
		 * Stored as a decimal string, the form getRecordCount parses.
		 */
		public void setRecordCount(int recordCount) 
				{
				    ((Filter) bpo_).setRecordCount(Integer.toString(recordCount));
				}

		public void modify(ActionEvent actionEvent) 
				{
				    // Loads the current values into the detail panel and locks the name field
				    // while the dialog is open.
				    getDetailPanel().setAllFields();
				    getDetailPanel().setNameEnabled(false);

				    boolean bCanChangeFilter = AllObjects.getUser().getCanChangeFilter();
				    String[] urlList = null;

				    // With change rights the buttons are OK, Cancel and Reinit, so
				    // showOptionDialog returns 0, 1 or 2, or -1 if the dialog is closed. Without
				    // rights only Cancel is offered.
				    int iBtnType = JOptionPane.OK_CANCEL_OPTION;
				    if (bCanChangeFilter) 
				    		{
				    			urlList = new String[3];
				    			urlList[0] = Res.getIntl(IUI.ihmBundle, "ButtonOK");
				    			urlList[1] = Res.getIntl(IUI.ihmBundle, "ButtonCancel");
				    			urlList[2] = Res.getIntl(IUI.ihmBundle, "miReinit");
				    		} 
				    else 
				    		{
				    			urlList = new String[1];
				    			urlList[0] = Res.getIntl(IUI.ihmBundle, "ButtonCancel");
				    			iBtnType = JOptionPane.YES_NO_OPTION;
				    		}
				    int iShowResult = JOptionPane.showOptionDialog(parentFrame, getDetailPanel(), Res.getIntl(IUI.ihmBundle, "fmTitle"), iBtnType, JOptionPane.PLAIN_MESSAGE, null, urlList, null);
				    
				    // Users without rights return here, so applyDetails never runs for them.
				    if (!bCanChangeFilter) 
				        return;

				    getDetailPanel().setNameEnabled(true);
				    applyDetails(iShowResult);			}

		/**
		 * Maps the button index from modify. 1 (Cancel) rebuilds the detail panel through
		 * initDetails, dropping edits. 0 (OK) applies through the superclass and, if that
		 * succeeds, refreshes every registered view. 2 (Reinit) calls reinit. Any other value,
		 * such as -1 from closing the dialog, returns true with no change; only a failed
		 * super.applyDetails returns false.
		 */
		public boolean applyDetails(int iShowResult)
				{
					if (iShowResult == 1)
					{ // annulation, nous remettons les valeurs precedentes
						initDetails();
						return (true);
					}

					if (iShowResult == 0) 
					{
						if (!super.applyDetails(iShowResult))
							return (false);

						// view recharge la jtable
						for (int i = 0; i < viewFilterList.size(); i++) 
							{
								((ViewFilter) viewFilterList.get(i)) .actionMethodRefresh(null);
							}
						return (true);
					}

					// bouton reinit
					if (iShowResult == 2) 
							{
								reinit();
							}

					return (true);
				}

		public void methodActionCopy(ActionEvent actionEvent) 
				{
					// nom et label
					String input = JOptionPane.showInputDialog(parentFrame,
							Res.getIntl(IUI.ihmBundle, "imInputFilterName", toString()));

					// Cancel gives null and a name that is blank after trimming is rejected, so
					// both stop here before any copy is made.
					if (input == null)
						return;

					input = input.trim();
					if (input.equals(""))
						return;

					getCopy(input);
					IUI.getIUIFrame().addGUIObject(getCopy(input));
				}

		public GUIObject getCopy(String newName) 
				{
					// A null or empty name yields null.
					if ((newName == null) || newName.equals(""))
						return (null);

					GUIFilter newGUIFilter;

					if (this instanceof GUIFilterLog)
						newGUIFilter = (GUIFilterLog) getCopy(newName);
					else
						newGUIFilter = (GUIFilterXfer) getCopy(newName);

					if (newGUIFilter == null)
						return (null);

					return (newGUIFilter);
				}

		/**
		 * Asks for an identifier and a label in one OK/Cancel dialog, then creates an empty filter
		 * of the same kind as this one through that class's getNew.
		 */
		public void methodActionNew(ActionEvent actionEvent) 
				{
					// nom et label
					GUIFilter newGUIFilter;

					JTextField jtfIdent = new JTextField();
					JTextField jtfLabel = new JTextField();
					JPanel panel = new JPanel();

					GridPlacement gridPlacement = new GridPlacement(panel);
					gridPlacement.add(new JLabel(Res.getIntl(IUI.ihmBundle, "imInputNewFilterName")), "0,0,false,n,c,1,1");
					gridPlacement.add(jtfIdent, "1,0,true,h,c,1,1");
					gridPlacement.add(new JLabel(Res.getIntl(IUI.ihmBundle, "imInputNewFilterLabel")), "0,1,false,n,c,1,1");
					gridPlacement.add(jtfLabel, "1,1,true,h,c,1,1");

					int iRetour = JOptionPane.showConfirmDialog(parentFrame, panel, Res.getIntl(IUI.ihmBundle, "fmNewFilter"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null);

					// Anything but OK, including closing the dialog, creates nothing.
					if (iRetour != JOptionPane.OK_OPTION)
						return;

					if (this instanceof GUIFilterLog)
						newGUIFilter = GUIFilterLog.getNew(jtfIdent.getText(), jtfLabel.getText());
					else
						newGUIFilter = GUIFilterXfer.getNew(jtfIdent.getText(), jtfLabel.getText());

					// The edit dialog opens only when the frame accepts the new object.
					if (IUI.getIUIFrame().addGUIObject(newGUIFilter)) 
						{
							newGUIFilter.modify(null);
						}
				}

		public void methodActionDelete(ActionEvent actionEvent)
				{
					// Outside manager mode, deletion goes through this class's delete, which
					// refuses filters still in use, and the filter is then removed from the frame.
					// In manager mode the inherited delete action handles it.
					if (!MainPanel.isManager()) 
						{
							if (delete()) 
							{
								IUI.getIUIFrame().removeFilter(this);
							}
						} 
						else
						{
							super.methodActionDelete(actionEvent);
						}
				}

		/**
		 * Pushes the current getNeedSaveOnDisk() state to the status bar of each registered view.
		 */
		public void setNeedSaveOnDisk(boolean needSaveOnDisk) 
				{
					for (int i = 0; i < viewFilterList.size(); i++)
						((ViewFilter) viewFilterList.get(i)).setStatusBarRightText(getNeedSaveOnDisk());
				}

		/**
		 * After the superclass restores the filter, each view reloads its table and title, and the
		 * frame is told of the change through the tree node of this filter's detail reference.
		 */
		public void reinit()
				{
					super.reinit();

					for (int i = 0; i < viewFilterList.size(); i++) 
					{
						((ViewFilter) viewFilterList.get(i)).actionMethodRefresh(null);
						((ViewFilter) viewFilterList.get(i)).updateTitle();
					}

					IUI.getIUIFrame().changeFilter((IUITreeNodeFilter) getDetailRef().getNode());
				}

		public void methodActionRename(ActionEvent actionEvent) 
				{
					// The superclass does the rename; each view then updates its title so it shows
					// the new name.
					super.methodActionRename(actionEvent);

					// update titre ViewFilter
					for (int i = 0; i < viewFilterList.size(); i++) 
						{
							((ViewFilter) viewFilterList.get(i)).updateTitle();
						}
				}

		/**
		 * Every filter gets Modify, Copy, New and Reinit; user filters also get Rename and Delete
		 * in slots 4 and 5. The array length always equals getActionCount.
		 */
		public Action[] getAllUserAction() 
				{
					Action[] actionList;

					if (isUserFilter())
						actionList = new Action[6];
					else
						actionList = new Action[4];

					actionList[0] = actionModify;
					actionList[1] = actionCopy;
					actionList[2] = actionNew;
					actionList[3] = actionReinit;
					if (isUserFilter()) 
							{
								actionList[4] = actionRename;
								actionList[5] = actionDelete;
							}

					return (actionList);
				}

		public Action getModifyAction() 
				{
					return (actionModify);
				}

		public int getActionCount() 
				{
					if (isUserFilter())
						return (6);
					else
						return (4);
				}

		public void addViewFilter(final ViewFilter viewFilter) 
				{
					viewFilterList.addElement(viewFilter);
				}

		public void removeViewFilter(final ViewFilter viewFilter) 
					{
						viewFilterList.removeElement(viewFilter);
					}

		/**
		 * Linear search that returns the first registered view whose monitor connection equals the
		 * given identifier, or null when none does.
		 */
		public ViewFilter getViewOnMonitor(final String sMonitorIdent) 
					{
						final int size = viewFilterList.size();
						ViewFilter viewFilter = null;
						for (int i = 0; i < size; i++) 
							{
							viewFilter = (ViewFilter) viewFilterList.elementAt(i);
							if (viewFilter.getMonitorConnection().equals(sMonitorIdent))
								return (viewFilter);
							}

						return (null);
					}

		/**
		 * True while at least one view is registered.
		 */
		public boolean isInUsed() 
					{
						return (viewFilterList.size() == 0) ? false : true;
					}

		public boolean delete()
					{
						// The superclass check runs first. Only if it passes is the in-use test
						// made, which shows a message and refuses while any view is open on this
						// filter.
						if (!super.delete())
							return (false);

						if (isInUsed()) 
								{
									JOptionPane.showMessageDialog(parentFrame,
											Res.getIntl(IUI.ihmBundle, "imFilterInUsed"));
									return (false);
								}

						return (true);
					}
	
		/**
		 * Debug dump of the identifier, label and record count to standard output; the log
		 * subclass appends its codes.
		 */
		public void displayParam() {
			System.out.println("################## affiche parametres #######");

			System.out.println("nom      : " + bpo_.getIdent());
			System.out.println("label    : " + bpo_.getLabel());
			System.out
					.println("record   : " + ((Filter) bpo_).getRecordCount());
		}

		public void updateDisplayedObjects() {

		}

		public void deleteReferencesInLinkedObjects(final AllObjects objectList) {

		}

}
