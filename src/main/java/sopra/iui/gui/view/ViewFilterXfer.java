/*
 * Shows the transfers of one monitor in a sortable table and runs transfer commands on the
 * selected rows. The constructor builds the column titles and creates one Action per command. Each
 * Action is tied by a string equal to the name of a public handler method below. init must run
 * after construction: it wraps the model in the sorter and installs the renderer, the menu entries
 * and the mouse and key listeners. Each handler reads site, application, direction and id from
 * model columns 0 to 3 of the selected rows. It then works on a background thread, guarded by the
 * busy flag of the parent tree node, sending XTSRequester requests and reporting through dialogs.
 */
package sopra.iui.gui.view;

import com.quavovel.commongui.SuperAction;

import java.awt.AWTError;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;

import sopra.atljava.util.Res;
import sopra.iui.IUI;
import sopra.iui.admin.iui.Monitor;
import sopra.iui.admin.iui.XferFilter;
import sopra.iui.gui.util.IUITreeNodeConnectedMonitor;
import sopra.iui.gui.util.IconLoader;
import sopra.iui.gui.util.NewXfer;
import sopra.iui.protocol.request.XTSRequester;

public class ViewFilterXfer extends ViewFilter implements KeyListener
{

	/**
	 * Background for rows whose direction text starts with "S"; MyRenderer reads it for unselected
	 * rows.
	 */
	protected Color backGroundBlue = new Color(0xf0, 0xf0, 0xfa);

	/**
	 * Background for every other unselected row, chosen in MyRenderer when the direction text does
	 * not start with "S".
	 */
	protected Color backGroundGreen = new Color(0xf0, 0xfa, 0xf0);

	/**
	 * Each Action field is assigned once in the constructor, and initMenu uses it for a tooltip
	 * and a menu entry.
	 */
	private Action actionXferDetails;

	private Action actionXferCancel;

	private Action actionXferFreeze;

	private Action actionXferResume;

	private Action actionXferDelete;

	private Action actionXferCreate;

	/**
	 * Column titles in model order. The handlers rely on this order: 0 remote site, 1 application,
	 * 2 direction, 3 local id, 4 state and 7 item (file). Titles 8 to 12 exist only in the
	 * extended set.
	 */
	private Vector header_ = new Vector();

	/**
	 * Takes the view properties from the monitor and builds either 13 or 8 column titles. It then
	 * creates the six command Actions.
	 */
	public ViewFilterXfer(final String name, final GUIFilter guiFilter, final GUIMonitor monitor, final String userName)
	{
		super(name, guiFilter, monitor, userName);
		// Column layout stored on the monitor; setColumnsProperties writes the new value back to
		// the same place.
		columnsProperties = monitor.getXferViewProperties();

		/* build the columns depending on the target monitor */
		final String profile = ((Monitor) monitor.getBasicParamObject()).getProfile();

		// The five extra titles are added only when the monitor is authenticated and its profile
		// equals "CFT" exactly. compareTo returning 0 means the strings are equal. xferCreate
		// detects this case later by the table having more than 8 columns.
		if (monitor.isAuthenticated() && profile.compareTo("CFT") == 0)
		{
			// Keys prefixed with the profile pick profile-specific wording, so a profile of "CFT"
			// looks up "CFTxvRemoteAppli".
			this.header_.add(Res.getIntl(IUI.ihmBundle, profile + "xvRemoteAppli"));
			this.header_.add(Res.getIntl(IUI.ihmBundle, profile + "xvFlow"));
			this.header_.add(Res.getIntl(IUI.ihmBundle, "xvDirection"));
			this.header_.add(Res.getIntl(IUI.ihmBundle, profile + "xvLocalId"));
			this.header_.add(Res.getIntl(IUI.ihmBundle, "xvState"));
			this.header_.add(Res.getIntl(IUI.ihmBundle, "xvAttr"));
			this.header_.add(Res.getIntl(IUI.ihmBundle, "xvKBytes"));
			this.header_.add(Res.getIntl(IUI.ihmBundle, profile + "xvItem"));
			this.header_.add(Res.getIntl(IUI.ihmBundle, "dfIda"));
			this.header_.add(Res.getIntl(IUI.ihmBundle, "dfSappl"));
			this.header_.add(Res.getIntl(IUI.ihmBundle, "dfRappl"));
			this.header_.add(Res.getIntl(IUI.ihmBundle, "dfSuser"));
			this.header_.add(Res.getIntl(IUI.ihmBundle, "dfRuser"));
		}
		else
		{
			this.header_.add(Res.getIntl(IUI.ihmBundle, profile + "xvRemoteAppli"));
			this.header_.add(Res.getIntl(IUI.ihmBundle, profile + "xvFlow"));
			this.header_.add(Res.getIntl(IUI.ihmBundle, "xvDirection"));
			this.header_.add(Res.getIntl(IUI.ihmBundle, profile + "xvLocalId"));
			this.header_.add(Res.getIntl(IUI.ihmBundle, "xvState"));
			this.header_.add(Res.getIntl(IUI.ihmBundle, "xvAttr"));
			this.header_.add(Res.getIntl(IUI.ihmBundle, "xvKBytes"));
			this.header_.add(Res.getIntl(IUI.ihmBundle, profile + "xvItem"));
		}

		// An AWTError from any icon load is printed instead of thrown, and the Actions after the
		// failing one stay null.
		try
		{
			this.actionXferDetails = SuperAction.createSuperAction(Res.getIntl(IUI.ihmBundle, "miXferDetails"),
					IconLoader.load("/icons/EnvelopeOpen.gif"), "xferDetails", this);
			this.actionXferCancel = SuperAction.createSuperAction(Res.getIntl(IUI.ihmBundle, "miXferCancel"),
					IconLoader.load("/icons/XferCancel.gif"), "xferCancel", this);
			this.actionXferFreeze = SuperAction.createSuperAction(Res.getIntl(IUI.ihmBundle, "miXferFreeze"),
					IconLoader.load("/icons/XferFreeze.gif"), "xferFreeze", this);
			this.actionXferResume = SuperAction.createSuperAction(Res.getIntl(IUI.ihmBundle, "miXferResume"),
					IconLoader.load("/icons/XferStart.gif"), "xferResume", this);
			this.actionXferDelete = SuperAction.createSuperAction(Res.getIntl(IUI.ihmBundle, "miXferDelete"),
					IconLoader.load("/icons/XferDelete.gif"), "xferDelete", this);
			this.actionXferCreate = SuperAction.createSuperAction(Res.getIntl(IUI.ihmBundle, "miXferCreate"),
					IconLoader.load("/icons/NewEnvelope.gif"), "xferCreate", this);
		}
		catch (final AWTError exception)
		{
			System.out.println("Error loading image URL: " + exception);
		}

	} // END CONSTRUCTOR ViewFilterXfer

	/**
	 * Builds the model from the saved widths and titles and places the sorter between the model
	 * and the table. As a result, the row indices the handlers get are positions in sorted order.
	 */
	public void init(final String[] widthCol)
	{
		this.model = new MyModel(this, widthCol, this.header_);
		this.sorter.setModel(this.model);

		this.sorter.setAscending(true);
		// Clicking a column header re-sorts the rows through the sorter.
		this.sorter.addMouseListenerToHeaderInTable(this.table);

		this.table.setModel(this.sorter);

		this.table.addKeyListener(this); // Enter shows the details, Delete removes the selected transfers

		// Must come after the model is set, since initColumnProperties in initMenu works on the
		// table's columns.
		initMenu();
	} // END METHOD init

	/**
	 * Stores the new column layout string on the monitor, which the constructor reads back for the
	 * next view.
	 */
	public void setColumnsProperties(final String newProperty)
	{
		this.viewMonitor.setXferViewProperties(newProperty);
	}

	/**
	 * Installs the renderer and the double-click listener, sets the tooltips and adds the
	 * "mTransfer" menu with its Alt shortcuts. It ends by applying the column properties with
	 * automatic resizing turned off.
	 */
	private void initMenu()
	{
		// Registering the renderer for Object makes MyRenderer apply to every column without a
		// more specific renderer. The Class is looked up once and cached in objectClass.
		this.table.setDefaultRenderer(ViewFilterXfer.objectClass == null ? (ViewFilterXfer.objectClass = ViewFilterXfer
				.loadClass("java.lang.Object")) : ViewFilterXfer.objectClass, new MyRenderer(this));

		final XferListener xferListener = new XferListener(this);
		this.table.addMouseListener(xferListener);

		this.actionXferDetails.putValue("ShortDescription", Res.getIntl(IUI.ihmBundle, "ttXferDetails"));
		this.actionXferDelete.putValue("ShortDescription", Res.getIntl(IUI.ihmBundle, "ttXferDelete"));
		this.actionXferCancel.putValue("ShortDescription", Res.getIntl(IUI.ihmBundle, "ttXferCancel"));
		this.actionXferFreeze.putValue("ShortDescription", Res.getIntl(IUI.ihmBundle, "ttXferFreeze"));
		this.actionXferResume.putValue("ShortDescription", Res.getIntl(IUI.ihmBundle, "ttXferResume"));
		this.actionXferCreate.putValue("ShortDescription", Res.getIntl(IUI.ihmBundle, "ttXferCreate"));

		/* Init Menu */
		this.dMenu.addMenu(Res.getIntl(IUI.ihmBundle, "mTransfer"), 2);

		this.dMenu.addAction(Res.getIntl(IUI.ihmBundle, "mTransfer"), this.actionXferCreate, true, true, true, KeyStroke
				.getKeyStroke(KeyEvent.VK_N, KeyEvent.ALT_MASK));
		// The separator keeps the create entry apart from the entries that act on existing rows.
		this.dMenu.addPopupSeparator(Res.getIntl(IUI.ihmBundle, "mTransfer"));

		this.dMenu.addAction(Res.getIntl(IUI.ihmBundle, "mTransfer"), this.actionXferDetails, true, true, true, KeyStroke
				.getKeyStroke(KeyEvent.VK_T, KeyEvent.ALT_MASK));
		this.dMenu.addAction(Res.getIntl(IUI.ihmBundle, "mTransfer"), this.actionXferCancel, false, true, true, KeyStroke
				.getKeyStroke(KeyEvent.VK_A, KeyEvent.ALT_MASK));
		this.dMenu.addAction(Res.getIntl(IUI.ihmBundle, "mTransfer"), this.actionXferDelete, false, true, true, KeyStroke
				.getKeyStroke(KeyEvent.VK_X, KeyEvent.ALT_MASK));
		this.dMenu.addAction(Res.getIntl(IUI.ihmBundle, "mTransfer"), this.actionXferFreeze, false, true, true, KeyStroke
				.getKeyStroke(KeyEvent.VK_E, KeyEvent.ALT_MASK));
		this.dMenu.addAction(Res.getIntl(IUI.ihmBundle, "mTransfer"), this.actionXferResume, false, true, true, KeyStroke
				.getKeyStroke(KeyEvent.VK_R, KeyEvent.ALT_MASK));

		/** Handle the table column properties */
		initColumnProperties(this.table);

		/** Handle the table autoResizeMode propertie */
		this.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	} // END METHOD initMenu

	/**
	 * Holds the details panel only while its dialog is open; it is set back to null once the
	 * dialog closes.
	 */
	GenericPanel details = null;

	/**
	 * Looks up the enclosing frame on the calling thread, then queries the details of the first
	 * selected row on a new thread.
	 */
	public void xferDetails(final java.awt.event.ActionEvent actionEvent)
	{
		final JFrame frame = (JFrame) SwingUtilities.getAncestorOfClass(
				ViewFilterXfer.jFrameClass == null ? (ViewFilterXfer.jFrameClass = ViewFilterXfer
						.loadClass("javax.swing.JFrame")) : ViewFilterXfer.jFrameClass, this);

		new Thread()
		{
			@Override
			public void run()
			{
				final IUITreeNodeConnectedMonitor parentNode = (IUITreeNodeConnectedMonitor) node.getParent();

				// Another command still holds the node, so this request is dropped without any
				// message.
				if (parentNode.isBusy())
					return;
				parentNode.setBusy(true);

				final Monitor targetMonitor = (Monitor) viewMonitor.getBasicParamObject();
				// getSelectedRow returns -1 when nothing is selected. The busy flag must be
				// cleared before returning, or every later command would be refused.
				final int selectedRow = ViewFilterXfer.this.table.getSelectedRow();
				if (selectedRow < 0)
				{
					parentNode.setBusy(false);
					return;
				}

				// JTable.getValueAt expects view column indices, so the fixed model positions 0 to
				// 3 are converted. This keeps the lookups correct after the user drags columns
				// into another order.
				final int siteDistantColIndex = ViewFilterXfer.this.table.convertColumnIndexToView(0);
				final int applicationColIndex = ViewFilterXfer.this.table.convertColumnIndexToView(1);
				final int directionColIndex = ViewFilterXfer.this.table.convertColumnIndexToView(2);
				final int idColIndex = ViewFilterXfer.this.table.convertColumnIndexToView(3);

				// object is the GUIFilter this view shows, and its parameter object is the filter
				// passed along with the request.
				final XferFilter xferFilter = (XferFilter) ((GUIFilter) object).getBasicParamObject();

				final String ida = (String) ViewFilterXfer.this.table.getValueAt(selectedRow, idColIndex);
				final String directionTmp = (String) ViewFilterXfer.this.table.getValueAt(selectedRow, directionColIndex);
				final String appli = (String) ViewFilterXfer.this.table.getValueAt(selectedRow, applicationColIndex);
				final String site = (String) ViewFilterXfer.this.table.getValueAt(selectedRow, siteDistantColIndex);

				// A null result means the request failed; the else branch then shows the
				// requester's last error text.
				final Vector details = XTSRequester.sendXferDetailsRequest(ViewFilterXfer.this.userName, targetMonitor,
						xferFilter, ida, appli, site, directionTmp);

				/* print details in dialog box */
				if (details != null)
				{
					ViewFilterXfer.this.details = new GenericPanel(details);

					// The modal dialog blocks this thread until it is closed, so the node stays
					// busy and other commands are refused meanwhile.
					JOptionPane.showMessageDialog(frame, ViewFilterXfer.this.details,
							Res.getIntl(IUI.ihmBundle, "xdTitle"), JOptionPane.PLAIN_MESSAGE, null);
					ViewFilterXfer.this.details = null;
				}
				else
					JOptionPane.showMessageDialog(frame, Res.getIntl(IUI.ihmBundle, "emCouldntGetXferDetails") + "\n"
							+ XTSRequester.getErrorMessage(), Res.getIntl(IUI.ihmBundle, "emError"),
							JOptionPane.ERROR_MESSAGE);

				parentNode.setBusy(false);

			} // END METHOD run

		}.start();
	}

	/**
	 * Deletes every selected transfer after one confirmation. Column indices and the selected rows
	 * are captured before the thread starts.
	 */
	public void xferDelete(final java.awt.event.ActionEvent actionEvent)
	{
		final int siteDistantColIndex = ViewFilterXfer.this.table.convertColumnIndexToView(0);
		final int applicationColIndex = ViewFilterXfer.this.table.convertColumnIndexToView(1);
		final int idColIndex = ViewFilterXfer.this.table.convertColumnIndexToView(3);

		final int[] rows = this.table.getSelectedRows();

		final JFrame frame = (JFrame) SwingUtilities.getAncestorOfClass(
				ViewFilterXfer.jFrameClass == null ? (ViewFilterXfer.jFrameClass = ViewFilterXfer
						.loadClass("javax.swing.JFrame")) : ViewFilterXfer.jFrameClass, this);

		new Thread()
		{
			@Override
			public void run()
			{
				final IUITreeNodeConnectedMonitor parentNode = (IUITreeNodeConnectedMonitor) node.getParent();

				if (parentNode.isBusy())
					return;
				parentNode.setBusy(true);
				int nbOK = 0;
				final Monitor targetMonitor = (Monitor) viewMonitor.getBasicParamObject();

				// An empty selection clears the busy flag and ends the thread without sending
				// anything.
				if (rows.length == 0)
				{
					parentNode.setBusy(false);
					return;
				}

				// Only delete asks for confirmation; any answer other than Yes, including closing
				// the dialog, releases the node and sends nothing.
				final int option = JOptionPane.showConfirmDialog(frame, Res.getIntl(IUI.ihmBundle, "xvConfirmDeleteXfer"),
						Res.getIntl(IUI.ihmBundle, "xvConfirm"), JOptionPane.YES_NO_OPTION);
				if (option != JOptionPane.YES_OPTION)
				{
					parentNode.setBusy(false);
					return;
				}

				boolean ok = false;
				Object[] args = new Object[1];
				// Each row gets its own request. A failure shows an error dialog and the loop
				// carries on, so with three rows and one failure, nbOK ends at 2.
				for (int i = 0; i < rows.length; i++)
				{
					ok = XTSRequester.sendDeleteXferRequest(ViewFilterXfer.this.userName, targetMonitor, (String) ViewFilterXfer.this.table
							.getValueAt(rows[i], idColIndex), (String) ViewFilterXfer.this.table.getValueAt(rows[i],
							siteDistantColIndex), (String) ViewFilterXfer.this.table.getValueAt(rows[i], applicationColIndex), true);
					if (!ok)
					{
						args[0] = XTSRequester.getErrorMessage();
						JOptionPane.showMessageDialog(frame, Res.getIntl(IUI.ihmBundle, "emDeleteXfer", args), Res.getIntl(
								IUI.ihmBundle, "emError"), JOptionPane.ERROR_MESSAGE);
					}
					else
						nbOK++;
				} // END LOOP for

				// Refresh and the success message happen only when at least one request worked;
				// the message is formatted with the count, for example 2.
				if (nbOK > 0)
				{
					refresh();
					args = new Object[1];
					args[0] = new Integer(nbOK);
					JOptionPane.showMessageDialog(frame, Res.getIntl(IUI.ihmBundle, "xvDeleteOK", args));
					// Clearing the selection keeps rows that now hold other transfers from staying
					// selected after the refresh.
					ViewFilterXfer.this.table.getSelectionModel().clearSelection();
				}

				parentNode.setBusy(false);

			} // END METHOD run

		}.start();
	}

	/**
	 * Sends a start request for each selected row. It follows the same busy, loop and count
	 * pattern as delete, without confirmation and without clearing the selection.
	 */
	public void xferResume(final java.awt.event.ActionEvent actionEvent)
	{
		final int siteDistantColIndex = ViewFilterXfer.this.table.convertColumnIndexToView(0);
		final int applicationColIndex = ViewFilterXfer.this.table.convertColumnIndexToView(1);
		final int idColIndex = ViewFilterXfer.this.table.convertColumnIndexToView(3);

		final int[] rows = this.table.getSelectedRows();

		final JFrame frame = (JFrame) SwingUtilities.getAncestorOfClass(
				ViewFilterXfer.jFrameClass == null ? (ViewFilterXfer.jFrameClass = ViewFilterXfer
						.loadClass("javax.swing.JFrame")) : ViewFilterXfer.jFrameClass, this);

		new Thread()
		{
			@Override
			public void run()
			{
				final IUITreeNodeConnectedMonitor parentNode = (IUITreeNodeConnectedMonitor) node.getParent();

				if (parentNode.isBusy())
					return;
				parentNode.setBusy(true);
				int nbOK = 0;
				final Monitor targetMonitor = (Monitor) viewMonitor.getBasicParamObject();

				if (rows.length == 0)
				{
					parentNode.setBusy(false);
					return;
				}

				boolean ok = false;
				Object[] args = new Object[1];
				for (int i = 0; i < rows.length; i++)
				{
					// Each failing row shows its own "emResumeXfer" dialog with the requester's
					// error text, and the loop continues.
					ok = XTSRequester.sendStartXferRequest(ViewFilterXfer.this.userName, targetMonitor, (String) ViewFilterXfer.this.table
							.getValueAt(rows[i], idColIndex), (String) ViewFilterXfer.this.table.getValueAt(rows[i],
							siteDistantColIndex), (String) ViewFilterXfer.this.table.getValueAt(rows[i], applicationColIndex), true);
					if (!ok)
					{
						args[0] = XTSRequester.getErrorMessage();
						JOptionPane.showMessageDialog(frame, Res.getIntl(IUI.ihmBundle, "emResumeXfer", args), Res.getIntl(
								IUI.ihmBundle, "emError"), JOptionPane.ERROR_MESSAGE);
					}
					else
						nbOK++;
				} // END LOOP for

				if (nbOK > 0)
				{
					refresh();
					args = new Object[1];
					args[0] = new Integer(nbOK);

					JOptionPane.showMessageDialog(frame, Res.getIntl(IUI.ihmBundle, "xvResumeOK", args));
				}

				parentNode.setBusy(false);

			} // END METHOD run

		}.start();
	}

	/**
	 * Sends a cancel request for each selected row, using the same busy, loop and count pattern as
	 * resume.
	 */
	public void xferCancel(final java.awt.event.ActionEvent actionEvent)
	{
		final int siteDistantColIndex = ViewFilterXfer.this.table.convertColumnIndexToView(0);
		final int applicationColIndex = ViewFilterXfer.this.table.convertColumnIndexToView(1);
		final int idColIndex = ViewFilterXfer.this.table.convertColumnIndexToView(3);

		final int[] rows = this.table.getSelectedRows();

		final JFrame frame = (JFrame) SwingUtilities.getAncestorOfClass(
				ViewFilterXfer.jFrameClass == null ? (ViewFilterXfer.jFrameClass = ViewFilterXfer
						.loadClass("javax.swing.JFrame")) : ViewFilterXfer.jFrameClass, this);

		new Thread()
		{
			@Override
			public void run()
			{
				final IUITreeNodeConnectedMonitor parentNode = (IUITreeNodeConnectedMonitor) node.getParent();

				if (parentNode.isBusy())
					return;
				parentNode.setBusy(true);
				int nbOK = 0;
				final Monitor targetMonitor = (Monitor) viewMonitor.getBasicParamObject();

				if (rows.length == 0)
				{
					parentNode.setBusy(false);
					return;
				}

				boolean ok = false;
				Object[] args = new Object[1];
				for (int i = 0; i < rows.length; i++)
				{
					// A false result shows "emCancelXfer" with the last error; successes are
					// counted in nbOK for the final message.
					ok = XTSRequester.sendCancelXferRequest(ViewFilterXfer.this.userName, targetMonitor, (String) ViewFilterXfer.this.table
							.getValueAt(rows[i], idColIndex), (String) ViewFilterXfer.this.table.getValueAt(rows[i],
							siteDistantColIndex), (String) ViewFilterXfer.this.table.getValueAt(rows[i], applicationColIndex), true);
					if (!ok)
					{
						args[0] = XTSRequester.getErrorMessage();
						JOptionPane.showMessageDialog(frame, Res.getIntl(IUI.ihmBundle, "emCancelXfer", args), Res.getIntl(
								IUI.ihmBundle, "emError"), JOptionPane.ERROR_MESSAGE);
					}
					else
						nbOK++;
				} // END LOOP for

				if (nbOK > 0)
				{
					refresh();
					args = new Object[1];
					args[0] = new Integer(nbOK);
					JOptionPane.showMessageDialog(frame, Res.getIntl(IUI.ihmBundle, "xvCancelOK", args));
				}

				parentNode.setBusy(false);

			} // END METHOD run

		}.start();
	}

	/**
	 * Sends a freeze request for each selected row, using the same busy, loop and count pattern as
	 * resume.
	 */
	public void xferFreeze(final java.awt.event.ActionEvent actionEvent)
	{
		final int siteDistantColIndex = ViewFilterXfer.this.table.convertColumnIndexToView(0);
		final int applicationColIndex = ViewFilterXfer.this.table.convertColumnIndexToView(1);
		final int idColIndex = ViewFilterXfer.this.table.convertColumnIndexToView(3);

		final int[] rows = this.table.getSelectedRows();

		final JFrame frame = (JFrame) SwingUtilities.getAncestorOfClass(
				ViewFilterXfer.jFrameClass == null ? (ViewFilterXfer.jFrameClass = ViewFilterXfer
						.loadClass("javax.swing.JFrame")) : ViewFilterXfer.jFrameClass, this);

		new Thread()
		{
			@Override
			public void run()
			{
				final IUITreeNodeConnectedMonitor parentNode = (IUITreeNodeConnectedMonitor) node.getParent();

				if (parentNode.isBusy())
					return;
				parentNode.setBusy(true);
				int nbOK = 0;
				final Monitor targetMonitor = (Monitor) viewMonitor.getBasicParamObject();

				if (rows.length == 0)
				{
					parentNode.setBusy(false);
					return;
				}

				boolean ok = false;
				Object[] args = new Object[1];
				for (int i = 0; i < rows.length; i++)
				{
					// Failures show "emFreezeXfer" and do not stop the loop; only a nonzero
					// success count triggers refresh and "xvFreezeOK".
					ok = XTSRequester.sendFreezeXferRequest(ViewFilterXfer.this.userName, targetMonitor, (String) ViewFilterXfer.this.table
							.getValueAt(rows[i], idColIndex), (String) ViewFilterXfer.this.table.getValueAt(rows[i],
							siteDistantColIndex), (String) ViewFilterXfer.this.table.getValueAt(rows[i], applicationColIndex), true);
					if (!ok)
					{
						args[0] = XTSRequester.getErrorMessage();
						JOptionPane.showMessageDialog(frame, Res.getIntl(IUI.ihmBundle, "emFreezeXfer", args), Res.getIntl(
								IUI.ihmBundle, "emError"), JOptionPane.ERROR_MESSAGE);
					}
					else
						nbOK++;
				} // END LOOP for

				if (nbOK > 0)
				{
					refresh();
					args = new Object[1];
					args[0] = new Integer(nbOK);
					JOptionPane.showMessageDialog(frame, Res.getIntl(IUI.ihmBundle, "xvFreezeOK", args));
				}

				parentNode.setBusy(false);

			} // END METHOD run

		}.start();
	}

	/**
	 * Gives other components the create Action, so they can offer the same command outside this
	 * view's menu.
	 */
	public Action getXferCreateAction()
	{
		return this.actionXferCreate;
	}

	/**
	 * Opens the new-transfer form, filled from the selected row if there is one. If the user
	 * confirms, it sends the transfer and shows the result.
	 */
	public void xferCreate(final java.awt.event.ActionEvent actionEvent)
	{
		final JFrame frame = (JFrame) SwingUtilities.getAncestorOfClass(
				ViewFilterXfer.jFrameClass == null ? (ViewFilterXfer.jFrameClass = ViewFilterXfer
						.loadClass("javax.swing.JFrame")) : ViewFilterXfer.jFrameClass, this);

		final int selectedRow = this.table.getSelectedRow();
		final int siteDistantColIndex = this.table.convertColumnIndexToView(0);
		final int directionColIndex = this.table.convertColumnIndexToView(2);
		final int applicationColIndex = this.table.convertColumnIndexToView(1);
		// Model column 7 is the item column, whose value fills the form's file field.
		final int fichierColIndex = this.table.convertColumnIndexToView(7);

		new Thread()
		{
			@Override
			public void run()
			{
				final IUITreeNodeConnectedMonitor connectedMonitorNode = (IUITreeNodeConnectedMonitor) node.getParent();

				if (connectedMonitorNode.isBusy())
					return;
				connectedMonitorNode.setBusy(true);

				// With no monitor behind the view, the user is asked to select one and nothing
				// else happens.
				if (ViewFilterXfer.this.viewMonitor != null)
				{
					final Monitor targetMonitor = (Monitor) ViewFilterXfer.this.viewMonitor.getBasicParamObject();

					// The form object comes from the connected monitor node and is reused between
					// calls, so it is either reset or refilled every time.
					final NewXfer xferUI = connectedMonitorNode.getNewXfer();
					if (selectedRow < 0)
						xferUI.resetFields();
					else
					{
						final Object tempObj = ViewFilterXfer.this.table.getValueAt(selectedRow, fichierColIndex);
						// An empty cell gives an empty file name rather than a null.
						final String tempFile = tempObj != null ? tempObj.toString() : new String("");

						String profil = "";
						String typeFile = "";
						String recLen = "";
						String recForm = "";
						String remotePath = "";

						// More than 8 columns means the extended 13-column layout, so the values
						// at model columns 8 to 12 are read. Otherwise the five extra fields stay
						// empty strings.
						if (ViewFilterXfer.this.table.getColumnCount() > 8)
						{
							final int profilColIndex = ViewFilterXfer.this.table.convertColumnIndexToView(8);
							final int typeFileColIndex = ViewFilterXfer.this.table.convertColumnIndexToView(9);
							final int recLenColIndex = ViewFilterXfer.this.table.convertColumnIndexToView(10);
							final int recFormColIndex = ViewFilterXfer.this.table.convertColumnIndexToView(11);
							final int remotePathColIndex = ViewFilterXfer.this.table.convertColumnIndexToView(12);

							profil = ViewFilterXfer.this.table.getValueAt(selectedRow, profilColIndex).toString();
							typeFile = ViewFilterXfer.this.table.getValueAt(selectedRow, typeFileColIndex).toString();
							recLen = ViewFilterXfer.this.table.getValueAt(selectedRow, recLenColIndex).toString();
							recForm = ViewFilterXfer.this.table.getValueAt(selectedRow, recFormColIndex).toString();
							remotePath = ViewFilterXfer.this.table.getValueAt(selectedRow, remotePathColIndex).toString();
						}

						// The direction argument is true when the direction text starts with "S",
						// the same test MyRenderer uses to choose the blue background.
						xferUI.updateFields(ViewFilterXfer.this.table.getValueAt(selectedRow, siteDistantColIndex).toString(),
								ViewFilterXfer.this.table.getValueAt(selectedRow, applicationColIndex).toString(),
								ViewFilterXfer.this.table.getValueAt(selectedRow, directionColIndex).toString().startsWith("S"), tempFile,
								profil, typeFile, recLen, recForm, remotePath);
					} // XFER Creation

					final int option = JOptionPane.showOptionDialog(frame, xferUI, Res.getIntl(IUI.ihmBundle, "xcTitle"),
							JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null, null, null);

					// showOptionDialog returns 0 for OK. Cancel and closing the window give other
					// values, and both release the node without sending.
					if (option != 0)
					{
						connectedMonitorNode.setBusy(false);
						return;
					}

					// sendXfer returns the new transfer's id; a null id skips the refresh below.
					final String ida = xferUI.sendXfer();

					// The refresh runs on its own thread, so the result dialog below appears
					// without waiting for it.
					new Thread()
					{
						@Override
						public void run()
						{
							if (ida != null)
								refresh();
						}
					}.start();

					xferUI.displayResNewXfer(ida);
				}
				else
					JOptionPane.showMessageDialog(frame, Res.getIntl(IUI.ihmBundle, "imSelectMonitor"));

				connectedMonitorNode.setBusy(false);

			} // END METHOD run

		}.start();
	}

	/**
	 * Repeats the constructor's test for the extended columns, but takes the profile from
	 * viewMonitor.getProfile().
	 */
	public boolean isSpecificCFT()
	{
		if ((this.viewMonitor.isAuthenticated() && this.viewMonitor.getProfile().compareTo("CFT") == 0))
		{
			return true;
		}
		return false;
	}

	public void keyPressed(final KeyEvent ke)
	{}

	/**
	 * Key codes 10 and 127 are KeyEvent.VK_ENTER and KeyEvent.VK_DELETE. Enter opens the details
	 * and Delete starts the confirmed delete of the selected rows.
	 */
	public void keyReleased(final KeyEvent ke)
	{
		if (ke.getKeyCode() == 10)
			this.xferDetails(null);
		else if (ke.getKeyCode() == 127)
			this.xferDelete(null);
	}

	public void keyTyped(final KeyEvent ke)
	{}

	// -- sub-class --

	protected static class MyRenderer extends DefaultTableCellRenderer
	{
		/**
		 * DefaultTableCellRenderer returns itself, so this field refers to this same renderer
		 * after each call.
		 */
		public Component component;

		private final ViewFilterXfer xfer;

		/**
		 * Keeps the view so the renderer can read its background and state colors.
		 */
		protected MyRenderer(final ViewFilterXfer view)
		{
			super();
			this.xfer = view;
		}

		/**
		 * Paints the focused cell gray and sets the colors of unselected rows. The background
		 * shows the direction, and the text color shows the state prefix.
		 */
		@Override
		public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected,
				final boolean hasFocus, final int row, final int column)
		{
			try
			{
				this.component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

				// Model columns 4 (state) and 2 (direction) are converted to view indices, so the
				// colors stay right after columns are moved.
				final int stateColIndex = table.convertColumnIndexToView(4);
				final int directionColIndex = table.convertColumnIndexToView(2);
				if (row == table.getSelectedRow() && column == table.getSelectedColumn())
				{
					this.component.setBackground(Color.gray);
				}

				// Selected rows keep the colors set by the superclass; only unselected rows get
				// the direction and state colors.
				if (!isSelected)
				{
					// Direction
					if (table.getValueAt(row, directionColIndex).toString().startsWith("S"))
						this.setBackground(this.xfer.backGroundBlue);
					else
						this.setBackground(this.xfer.backGroundGreen);

					// Etat                
					this.setForeground(Color.black);
					// The first matching state prefix decides the color, for example "FROZEN"
					// gives blue and "ABORTED" gives red. A state with no known prefix falls back
					// to black.
					if (table.getValueAt(row, stateColIndex).toString().startsWith("READY"))
						this.setForeground(this.xfer.greenColor);
					else if (table.getValueAt(row, stateColIndex).toString().startsWith("FROZEN"))
						this.setForeground(Color.blue);
					else if (table.getValueAt(row, stateColIndex).toString().startsWith("ABORTED"))
						this.setForeground(Color.red);
					else if (table.getValueAt(row, stateColIndex).toString().startsWith("PROCESSING"))
						this.setForeground(this.xfer.orangeColor);
					else if (table.getValueAt(row, stateColIndex).toString().startsWith("COMMITTED"))
						this.setForeground(this.xfer.grayColor);
					else if (table.getValueAt(row, stateColIndex).toString().startsWith("CANCELLED"))
						this.setForeground(this.xfer.violetColor);
					else if (table.getValueAt(row, stateColIndex).toString().startsWith("AVAILABLE"))
						this.setForeground(this.xfer.blackGreenColor);
					else
						this.setForeground(Color.black);
				} // END IF Selected
			}
			catch (final Exception e)
			{
				// Any failure, such as a missing cell value, leaves the cell blank and keeps
				// whatever colors were last set.
				this.setText("");
			}

			return this;

		} // END METHOD getTableCellRendererComponent

	}

	/**
	 * Opens the details dialog when a table row is double-clicked.
	 */
	static class XferListener extends MouseAdapter
	{
		private final ViewFilterXfer xfer;

		XferListener(final ViewFilterXfer view)
		{
			super();
			this.xfer = view;
		}

		@Override
		public void mouseClicked(final MouseEvent evt)
		{
			this.maybeShowXferDetails(evt);
		}

		private void maybeShowXferDetails(final MouseEvent evt)
		{
			// Only a click count of exactly 2 counts; a third rapid click does not open the
			// details again.
			if (evt.getClickCount() == 2)
				this.xfer.xferDetails(null);
		}

	} // END CLASS (static) XferListener

	/**
	 * Cached Class of java.lang.Object, filled on first use in initMenu through loadClass.
	 */
	static Class objectClass;

	/**
	 * Cached Class of javax.swing.JFrame, used by every handler to find the enclosing frame for
	 * its dialogs.
	 */
	static Class jFrameClass;

	/**
	 * Looks up a class by name. A ClassNotFoundException is turned into a NoClassDefFoundError
	 * that keeps the same message.
	 */
	static Class loadClass(final String name)
	{
		try
		{
			return Class.forName(name);
		}
		catch (final ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

} // END CLASS ViewFilterXfer
