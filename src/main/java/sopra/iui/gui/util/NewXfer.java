/*
 * Builds and drives a Swing form for submitting a new transfer request against a monitor chosen
 * from a combo of connected monitors. The chosen monitor's profile string and authentication flag
 * decide which rows and tabs the form shows. updateLabels relabels the profile-dependent fields
 * and createPane rebuilds the tabs; this happens at construction, on each combo selection and from
 * updateNewXfer. sendXfer validates field lengths in checkParameters, then forwards every field to
 * XTSRequester. displayResNewXfer takes that result and either reports the failure or remembers
 * the entered values and shows a summary. monProfile and errorMessage carry state between these
 * calls.
 */
package sopra.iui.gui.util;

import com.quavovel.commongui.GridPlacement;
import com.quavovel.commongui.KeyControledNumSpinner;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

import sopra.atljava.util.Res;
import sopra.iui.IUI;
import sopra.iui.MainPanel;
import sopra.iui.admin.iui.DefaultParamValue;
import sopra.iui.admin.iui.Monitor;
import sopra.iui.gui.view.GUIMonitor;
import sopra.iui.help.F1Listener;
import sopra.iui.protocol.request.XTSRequester;

/**
 * The panel listens to its own monitor combo; actionPerformed is the only listener registered
 * through this.
 */
public class NewXfer extends JPanel implements ActionListener
{
	/**
	 * Vector of IUITreeNodeConnectedMonitor entries backing the allMonitor combo; the add and
	 * remove methods below edit this Vector directly rather than going through the combo.
	 */
	Vector allMonitors = new Vector(0);
	private GridPlacement gp;

	JTabbedPane tabbedPane = new JTabbedPane();

	JLabel monitorConnectL = new JLabel(
					Res.getIntl(IUI.ihmBundle, "xcMonitorConnect"));	
	JComboBox allMonitor = new JComboBox(allMonitors);
	JLabel remoteAppliL = new JLabel(
					Res.getIntl(IUI.ihmBundle, "xcRemoteAppli"));
	JLabel localAppliL = new JLabel(Res.getIntl(IUI.ihmBundle, "xcLocalAppli"));
	JLabel stateL = new JLabel(Res.getIntl(IUI.ihmBundle, "xcState"));
	JLabel flowL = new JLabel(Res.getIntl(IUI.ihmBundle, "xcFlow"));
	JLabel virtualFlowNameL = new JLabel(
					Res.getIntl(IUI.ihmBundle, "xcVirtualFlowName"));
	JLabel priorityL = new JLabel(Res.getIntl(IUI.ihmBundle, "xcPriority"));
	JLabel intermAppliL = new JLabel(
					Res.getIntl(IUI.ihmBundle, "xcIntermAppli"));
	JLabel directionL = new JLabel(Res.getIntl(IUI.ihmBundle, "xcDirection"));
	JLabel sendL = new JLabel(Res.getIntl(IUI.ihmBundle, "xcSend"));
	JLabel receiveL = new JLabel(Res.getIntl(IUI.ihmBundle, "xcReceive"));
	JLabel itemL = new JLabel(Res.getIntl(IUI.ihmBundle, "xcItem"));
	JLabel remoteItemL = new JLabel(Res.getIntl(IUI.ihmBundle, "xcRemoteItem"));
	JLabel dateBeginBeforeL = new JLabel(
					Res.getIntl(IUI.ihmBundle, "xcDateBeginBefore"));
	JLabel dateBeginAfterL = new JLabel(Res.getIntl(IUI.ihmBundle, "xcDateBeginAfter"));
	JLabel timeBeginAfterL = new JLabel(Res.getIntl(IUI.ihmBundle, "xcTimeBeginAfter"));
	JLabel timeBeginBeforeL = new JLabel(Res.getIntl(IUI.ihmBundle, "xcTimeBeginBefore"));
	JLabel userMessageL = new JLabel(Res.getIntl(IUI.ihmBundle, "xcUserMessage"));

	/**
	 * Each Vector here is passed to the matching combo below and grows after a successful request,
	 * so values sent before become choices in that drop-down.
	 */
	Vector remoteAppliModel = new Vector(0);
	Vector flowModel = new Vector(0);
	Vector localAppliModel = new Vector(0);
	Vector intermAppliModel = new Vector(0);
	Vector virtualFlowNameModel = new Vector(0);
	Vector itemModel = new Vector(0);
	Vector remoteItemModel = new Vector(0);
	Vector userMsgModel = new Vector(0);
	Vector idaModel = new Vector(0);
	Vector sapplModel = new Vector(0);
	Vector rapplModel= new Vector(0);
	Vector suserModel = new Vector(0);
	Vector ruserModel = new Vector(0);
	
	MyJComboBox remoteAppli = new MyJComboBox(remoteAppliModel);
	MyJComboBox flow = new MyJComboBox(flowModel);
	MyJComboBox localAppli = new MyJComboBox(localAppliModel);
	MyJComboBox intermAppli = new MyJComboBox(intermAppliModel);
	MyJComboBox virtualFlowName = new MyJComboBox(virtualFlowNameModel);
	MyJComboBox item = new MyJComboBox(itemModel);
	MyJComboBox remoteItem = new MyJComboBox(remoteItemModel);
	JTextField dateBeginAfter = new JTextField();
	JTextField dateBeginBefore = new JTextField();
	JTextField timeBeginAfter = new JTextField();
	JTextField timeBeginBefore = new JTextField();
	MyJComboBox userMessage = new MyJComboBox(userMsgModel);
	
	/**
	 * Recreated in every createPane call, so the chosen state falls back to the first entry,
	 * "Ready", whenever the tabs are rebuilt.
	 */
	JComboBox comboBox;
	JRadioButton sendButton;
	JRadioButton receiveButton;
	KeyControledNumSpinner priority = new KeyControledNumSpinner(3, 128,
					Integer.valueOf(DefaultParamValue.PRIORITY_MIN)
									.intValue(),
					Integer.valueOf(DefaultParamValue.PRIORITY_MAX)
									.intValue());
	
	JLabel idaL = new JLabel(Res.getIntl(IUI.ihmBundle, "dfIda")); 
	JLabel sapplL = new JLabel(Res.getIntl(IUI.ihmBundle, "dfSappl"));
	JLabel rapplL = new JLabel(Res.getIntl(IUI.ihmBundle, "dfRappl"));
	JLabel suserL = new JLabel(Res.getIntl(IUI.ihmBundle, "dfSuser"));
	JLabel ruserL = new JLabel(Res.getIntl(IUI.ihmBundle, "dfRuser"));
	
	
	MyJComboBox ida = new MyJComboBox(idaModel);
	MyJComboBox sappl = new MyJComboBox(sapplModel);
	MyJComboBox rappl = new MyJComboBox(rapplModel);
	MyJComboBox suser = new MyJComboBox(suserModel);
	MyJComboBox ruser = new MyJComboBox(ruserModel);
		
	/**
	 * pane holds the send/receive radio buttons and is placed inside the general tab; option and
	 * cftOption are filled once in the constructor and reused as tabs on every rebuild.
	 */
	JPanel pane = new JPanel();
	JPanel option = new JPanel();
	JPanel cftOption = new JPanel();
	/**
	 * Profile of the last monitor passed to updateLabels; createPane and displayResNewXfer compare
	 * it with "Pel" and "CFT" to decide which rows to show.
	 */
	String monProfile;
	
	boolean isAuthenticated = false;
	
	/**
	 * checkParameters sets this to null when it starts and fills it with the concatenated length
	 * errors; displayResNewXfer treats non-null as a local validation failure rather than a
	 * request failure.
	 */
	private String errorMessage;

	/**
	 * The given monitor is appended to the combo's list before the layout is built, and its
	 * profile and authentication then decide the initial tabs.
	 */
	public NewXfer(IUITreeNodeConnectedMonitor monitor)
	{
		addMonitorConnected(monitor);
		remoteItem.setEditable(true);
		item.setEditable(true);
		virtualFlowName.setEditable(true);
		localAppli.setEditable(true);
		flow.setEditable(true);
		remoteAppli.setEditable(true);
		
		intermAppli.setEditable(true);
		userMessage.setEditable(true);
		
		ida.setEditable(true);
		sappl.setEditable(true);
		rappl.setEditable(true);
		suser.setEditable(true);
		ruser.setEditable(true);
		
		// Fires actionPerformed whenever a monitor is picked, which rebuilds the tabs for that
		// monitor.
		allMonitor.addActionListener(this);
		gp = new GridPlacement(this);
		gp.add(monitorConnectL, "0,0,true,B,W,1,1");
		gp.add(allMonitor, "0,1,true,B,W,1,1");
		gp.add(tabbedPane, "0,2,true,B,W,1,1");

		
		GridPlacement grPanel = new GridPlacement(pane);
		sendButton = new JRadioButton(Res.getIntl(IUI.ihmBundle, "xcSend"));
		// Send is the default direction; the ButtonGroup keeps at most one of the two buttons
		// selected.
		sendButton.setSelected(true);
		receiveButton = new JRadioButton(
						Res.getIntl(IUI.ihmBundle, "xcReceive"));
		ButtonGroup rb = new ButtonGroup();
		rb.add(sendButton);
		rb.add(receiveButton);
		grPanel.add(directionL, "0,0,false,n,w,1,1");
		grPanel.add(sendButton, "1,0,false,N,W,1,1");
		grPanel.add(receiveButton, "2,0,false,N,W,1,1");
		pane.setBorder(new EtchedBorder(EtchedBorder.RAISED));

		GridPlacement grOption = new GridPlacement(option);
		grOption.add(dateBeginAfterL, "0,0,false,N,W,1,1");
		grOption.add(dateBeginAfter, "0,1,false,h,W,1,1");
		grOption.add(dateBeginBeforeL, "1,0,false,N,w,1,1");
		grOption.add(dateBeginBefore, "1,1,false,h,w,1,1");
		grOption.add(" ", "0,2,false,n,w,2,1");
		grOption.add(timeBeginAfterL, "0,3,false,n,w,1,1");
		grOption.add(timeBeginAfter, "0,4,false,h,w,1,1");
		grOption.add(timeBeginBeforeL, "1,3,false,n,w,1,1");
		grOption.add(timeBeginBefore, "1,4,false,h,w,1,1");
		grOption.add(" ", "0,5,false,n,w,2,1");
		grOption.add(userMessageL, "0,6,false,n,w,1,1");
		grOption.add(userMessage, "0,7,false,h,w,2,1");
		
		GridPlacement grCFTOption = new GridPlacement(cftOption);
		// idx advances after each label/field pair, so the pairs take successive values in the
		// second coordinate: ida 0, sappl 1, rappl 2, suser 3, ruser 4.
		int idx = 0;
		grCFTOption.add(idaL, "0," + idx + ",false,n,c,1,1"); 
		grCFTOption.add(ida, "1," + (idx++) + ",true,h,c,1,1");
		grCFTOption.add(sapplL, "0," + idx + ",false,n,c,1,1");
		grCFTOption.add(sappl, "1," + (idx++) + ",true,h,c,1,1");
		grCFTOption.add(rapplL, "0," + idx + ",false,n,c,1,1");
		grCFTOption.add(rappl, "1," + (idx++) + ",true,h,c,1,1");
		grCFTOption.add(suserL, "0," + idx + ",false,n,c,1,1");
		grCFTOption.add(suser, "1," + (idx++) + ",true,h,c,1,1");
		grCFTOption.add(ruserL, "0," + idx + ",false,n,c,1,1");
		grCFTOption.add(ruser, "1," + (idx++) + ",true,h,c,1,1");
		
		// Builds the tabs for the initial monitor from the panels assembled above.
		updateLabels(monitor.getProfile(), monitor.isAuthenticated());

		// One F1Listener with the "using_newxfer" key is shared by every input. For editable
		// combos it is attached to the editor component, because that component, not the combo,
		// receives keystrokes while the user types.
		F1Listener f1Listener = new F1Listener("using_newxfer");

		allMonitor.addKeyListener(f1Listener);
		
		remoteAppli.getEditor().getEditorComponent().addKeyListener(f1Listener);
		intermAppli.getEditor().getEditorComponent().addKeyListener(f1Listener);
		flow.getEditor().getEditorComponent().addKeyListener(f1Listener);
		localAppli.getEditor().getEditorComponent().addKeyListener(f1Listener);
		virtualFlowName.getEditor().getEditorComponent().addKeyListener(f1Listener);
		item.getEditor().getEditorComponent().addKeyListener(f1Listener);
		remoteItem.getEditor().getEditorComponent().addKeyListener(f1Listener);
		dateBeginAfter.addKeyListener(f1Listener);
		dateBeginBefore.addKeyListener(f1Listener);
		timeBeginAfter.addKeyListener(f1Listener);
		timeBeginBefore.addKeyListener(f1Listener);
		userMessage.getEditor().getEditorComponent().addKeyListener(f1Listener);
		
		tabbedPane.addKeyListener(f1Listener);
		
		ida.getEditor().getEditorComponent().addKeyListener(f1Listener);
		sappl.getEditor().getEditorComponent().addKeyListener(f1Listener);
		rappl.getEditor().getEditorComponent().addKeyListener(f1Listener);
		suser.getEditor().getEditorComponent().addKeyListener(f1Listener);
		ruser.getEditor().getEditorComponent().addKeyListener(f1Listener);	
	}

	/**
	 * Adds a monitor not yet listed, or selects it if it is already there. In both cases the tabs
	 * are then rebuilt from this monitor's profile and authentication.
	 */
	public void updateNewXfer(IUITreeNodeConnectedMonitor monitor)
	{

		if (allMonitors.contains(monitor))
		{
			allMonitor.setSelectedItem(monitor);
		} else
		{
			allMonitors.addElement(monitor);
		}
		updateLabels(monitor.getProfile(), monitor.isAuthenticated());
	}

	/**
	 * Profile-dependent label keys are the profile prepended to a base key; for example, profile
	 * "CFT" looks up "CFTxcFlow". The old tabs are removed first so that createPane can add a
	 * fresh set; without removeAll every monitor change would append duplicate tabs.
	 */
	private void updateLabels(String profile, final boolean authenticated)
	{
		monProfile = profile;
		
		tabbedPane.removeAll();

		
		remoteAppliL.setText(Res.getIntl(IUI.ihmBundle, 
						monProfile + "xcRemoteAppli"));
		localAppliL.setText(Res.getIntl(IUI.ihmBundle, 
						monProfile + "xcLocalAppli"));
		intermAppliL.setText(Res.getIntl(IUI.ihmBundle, 
						monProfile + "xcIntermAppli"));
		flowL.setText(
						Res.getIntl(IUI.ihmBundle, monProfile + "xcFlow"));
		virtualFlowNameL.setText(Res.getIntl(IUI.ihmBundle, 
						monProfile + "xcVirtualFlowName"));
		itemL.setText(Res.getIntl(IUI.ihmBundle, monProfile + "xcItem"));
		remoteItemL.setText(Res.getIntl(IUI.ihmBundle, 
						monProfile + "xcRemoteItem"));

		createPane(monProfile, authenticated);
	}

	/**
	 * Prefills the form. XTSRequester.splitPartAndIPart splits remoteAppliName: index 0 goes to
	 * the remote application and index 1 to the intermediate one. Flow and item are trimmed, and
	 * the dates, times and user message are cleared. Local application, remote item and virtual
	 * flow name keep their current values. flowName and itemName must be non-null because trim is
	 * called on them.
	 */
	public void updateFields(String remoteAppliName, String flowName, boolean send,
					String itemName,
					String idaStr,
					String sapplStr,
					String rapplStr,
					String suserStr,
					String ruserStr)
	{
		String[] split;
		split = XTSRequester.splitPartAndIPart(remoteAppliName, false);
		remoteAppli.setSelectedItem(split[0]);
		flow.setSelectedItem(flowName.trim());
		item.setSelectedItem(itemName.trim());
		intermAppli.setSelectedItem(split[1]);

		if (send)
		{
			sendButton.setSelected(true);
		} else
		{
			receiveButton.setSelected(true);
		}
		dateBeginAfter.setText("");
		dateBeginBefore.setText("");
		timeBeginAfter.setText("");
		timeBeginBefore.setText("");
		userMessage.setSelectedItem("");

		ida.setSelectedItem(idaStr);
		sappl.setSelectedItem(sapplStr);
		rappl.setSelectedItem(rapplStr);
		suser.setSelectedItem(suserStr);
		ruser.setSelectedItem(ruserStr);
		
		
	}

	/**
	 * Empties every text input and editable combo and restores the send direction; priority and
	 * the state combo keep their values.
	 */
	public void resetFields()
	{
		remoteAppli.setSelectedItem("");
		flow.setSelectedItem("");
		item.setSelectedItem("");
		intermAppli.setSelectedItem("");
		remoteItem.setSelectedItem("");
		localAppli.setSelectedItem("");
		virtualFlowName.setSelectedItem("");
		dateBeginAfter.setText("");
		dateBeginBefore.setText("");
		timeBeginAfter.setText("");
		timeBeginBefore.setText("");
		userMessage.setSelectedItem("");
		
		ida.setSelectedItem("");
		sappl.setSelectedItem("");
		rappl.setSelectedItem("");
		suser.setSelectedItem("");
		ruser.setSelectedItem("");
		
		sendButton.setSelected(true);
	}

	/**
	 * Rebuilds the general tab each time by moving the shared field components into a new panel; a
	 * Swing component has one parent, so adding it here detaches it from the previous panel. Rows
	 * for "CFT": remote appli 0, flow 1, virtual flow name 2, state 3, priority 4, intermediate
	 * appli 5, direction pane 6, item 7, remote item 8. For "Pel", local appli takes row 1, flow
	 * row 2, the virtual flow row is skipped and row 5 holds blanks.
	 */
	private void createPane(final String profile, final boolean authenticated)
	{
		JPanel panel = new JPanel();
		GridPlacement grInsidePane = new GridPlacement(panel);
		int idx = 0;
		grInsidePane.add(remoteAppliL, "0," + idx + ",false,N,W,1,1");
		grInsidePane.add(remoteAppli, "1," + (idx++) + ",true,h,c,2,1");
		if (monProfile.equals("Pel"))
		{
			grInsidePane.add(localAppliL, "0,"+idx+",false,N,W,2,1");
			grInsidePane.add(localAppli, "1,"+(idx++)+",true,h,c,2,1");
		}
		grInsidePane.add(flowL, "0,"+idx+",false,N,W,2,1");
		grInsidePane.add(flow, "1,"+(idx++)+",true,h,c,2,1");
		if (monProfile.equals("CFT"))
		{
			grInsidePane.add(virtualFlowNameL, "0,"+idx+",false,N,W,2,1");
			grInsidePane.add(virtualFlowName, "1,"+(idx++)+",true,h,c,2,1");
		}
		grInsidePane.add(stateL, "0,"+idx+",false,N,W,1,1");
		String[] CFTModel = {"Ready", "Frozen", "Available"};
		comboBox = new JComboBox(CFTModel);
		grInsidePane.add(comboBox, "1,"+(idx++)+",true,H,W,2,1");
		grInsidePane.add(priorityL, "0,"+idx+",false,N,W,1,1");
		grInsidePane.add(priority, "1,"+(idx++)+",true,h,W,2,1");
		if (monProfile.equals("CFT"))
		{
			grInsidePane.add(intermAppliL, "0,"+idx+",false,N,W,1,1");
			grInsidePane.add(intermAppli, "1,"+(idx++)+",true,h,W,2,1");
		}
		else
		{
			// Two empty labels fill the row that intermAppli uses for "CFT", so idx advances here
			// just as it does in that branch.
			grInsidePane.add(new JLabel() , "0,"+idx+",false,N,W,1,1");
			grInsidePane.add(new JLabel(), "1,"+(idx++)+",true,h,W,2,1");
		}
		grInsidePane.add(pane, "0,"+(idx++)+",false,N,c,3,1");
		grInsidePane.add(itemL, "0,"+idx+",false,N,SW,1,1");
		grInsidePane.add(item, "1,"+(idx++)+",true,h,SW,2,1");
		grInsidePane.add(remoteItemL, "0,"+idx+",false,N,SW,1,1");
		grInsidePane.add(remoteItem, "1,"+(idx++)+",true,h,SW,2,1");

		tabbedPane.addTab(Res.getIntl(IUI.ihmBundle, "xcGeneral"), null, panel,
						Res.getIntl(IUI.ihmBundle, "xcGeneral"));

		tabbedPane.addTab(Res.getIntl(IUI.ihmBundle, "xcOption"), null, option,
						Res.getIntl(IUI.ihmBundle, "xcOption"));
		
		// The extra tab appears only for an authenticated "CFT" monitor. Otherwise its five fields
		// are blanked, because sendXfer reads and sends them whether or not the tab is visible.
		if(monProfile.equals("CFT") && authenticated)
		{
			tabbedPane.addTab(Res.getIntl(IUI.ihmBundle, "xcCFTOption"), null, cftOption,
				 Res.getIntl(IUI.ihmBundle, "xcCFTOption"));
		}
		else
		{
			ida.setSelectedItem("");
			sappl.setSelectedItem("");
			rappl.setSelectedItem("");
			suser.setSelectedItem("");
			ruser.setSelectedItem("");
		}
	}
	
	/**
	 * Returns null without calling the requester when no direction is selected or checkParameters
	 * rejects a length. Otherwise it returns whatever XTSRequester.sendNewXferRequest returns,
	 * with the direction sent as "S" or "R". A monitor must be selected in allMonitor, since its
	 * user object is cast to GUIMonitor to obtain the Monitor parameters.
	 */
	public String sendXfer()
	{
		String direction = new String();
		String requestResult = null;
		
		IUITreeNodeConnectedMonitor monitor = 
		(IUITreeNodeConnectedMonitor)allMonitor.getSelectedItem();
		monitor.getUserName();
		Monitor mon = (Monitor)((GUIMonitor)monitor.getUserObject())
			.getBasicParamObject();
		
		if(sendButton.isSelected())
		{
			direction = new String("S");
		}
		else
		{
			if(receiveButton.isSelected())
			{
				direction = new String("R");
			}
			else
			{
				return null;
			}
		}
		if(!checkParameters())
		{
			return null;
		}
		
		// Arguments follow the requester's positional order; the empty-string literals fill
		// positions this form has no input for.
		requestResult = XTSRequester.sendNewXferRequest(
				monitor.getUserName(), mon,
				(String)localAppli.getSelectedItem(),
				(String)remoteAppli.getSelectedItem(),
				direction,
				(String)comboBox.getSelectedItem(),
				String.valueOf(priority.getValue()),
				dateBeginBefore.getText(),
				dateBeginAfter.getText(),
				timeBeginBefore.getText(),
				timeBeginAfter.getText(),
				flow.getSelectedItem().toString(),
				(String)virtualFlowName.getSelectedItem(), 
				item.getSelectedItem().toString(),
				"",
				ida.getSelectedItem().toString(),
				sappl.getSelectedItem().toString(),
				rappl.getSelectedItem().toString(),
				suser.getSelectedItem().toString(),
				ruser.getSelectedItem().toString(),
				"",
				(String)remoteItem.getSelectedItem(),
				(String)userMessage.getSelectedItem(),
				(String)intermAppli.getSelectedItem(),
				"",
				"",
				"");
		
		return requestResult;
		

	}



	/**
	 * A null reqRes means failure. If errorMessage is set, the failure came from checkParameters.
	 * After the error dialog, the form itself is shown again in an OK/Cancel dialog, and OK
	 * resubmits and recurses, so the user can correct fields until the request passes or they
	 * cancel. Otherwise the message comes from XTSRequester.getErrorMessage and nothing is
	 * retried.
	 */
	public void displayResNewXfer(String reqRes)
	{
		
		// This local panel shadows the field named pane, which still holds the direction buttons;
		// here it only lays out the result summary.
		JPanel pane = new JPanel();
		
		if(reqRes == null)
		{
			boolean error = false;
			String[] errorMSg = new String[1];
			
			if(errorMessage != null)
			{
				errorMSg[0] = errorMessage;
				error = true;
			}
			else
			{
				errorMSg[0] = XTSRequester.getErrorMessage();
			}
			JOptionPane.showMessageDialog(MainPanel.getFrame(),
					Res.getIntl(IUI.ihmBundle, "emNewXfer",
					errorMSg),
					Res.getIntl(IUI.ihmBundle, "imNewXferTitle"),
					JOptionPane.ERROR_MESSAGE);
			if(error)
			{
				int nextOp = JOptionPane.showOptionDialog(MainPanel.getFrame(),
					this,
					Res.getIntl(IUI.ihmBundle, "xcTitle"),
					JOptionPane.OK_CANCEL_OPTION,
					JOptionPane.PLAIN_MESSAGE,
					null,
					null,
					null);
				if(nextOp ==  JOptionPane.OK_OPTION)
				{
					String res = sendXfer();
					displayResNewXfer(res);
				}
			}
		}
		else
		{
		
			// After a successful request, each entered value is appended to its combo's Vector if
			// it is not already there. updateUI then refreshes the combo, so the value is offered
			// the next time the form is used.
			if(!remoteItemModel.contains(remoteItem.getSelectedItem()))
			{
				remoteItemModel.add(remoteItem.getSelectedItem());
				remoteItem.updateUI();
			}
			if(!itemModel.contains(item.getSelectedItem()))
			{
				itemModel.add(item.getSelectedItem());
				item.updateUI();
			}
			if(!virtualFlowNameModel.contains(virtualFlowName.getSelectedItem()))
			{
				virtualFlowNameModel.add(virtualFlowName.getSelectedItem());
				virtualFlowName.updateUI();
			}
			if(!localAppliModel.contains(localAppli.getSelectedItem()))
			{
				localAppliModel.add(localAppli.getSelectedItem());
				localAppli.updateUI();
			}
			if(!flowModel.contains(flow.getSelectedItem()))
			{
				flowModel.add(flow.getSelectedItem());
				flow.updateUI();
			}
			if(!remoteAppliModel.contains(remoteAppli.getSelectedItem()))
			{
				remoteAppliModel.add(remoteAppli.getSelectedItem());
				remoteAppli.updateUI();
			}
			if(!userMsgModel.contains(userMessage.getSelectedItem()))
			{
				userMsgModel.add(userMessage.getSelectedItem());
				userMessage.updateUI();
			}
			if(!idaModel.contains(ida.getSelectedItem()))
			{
				idaModel.add(ida.getSelectedItem());
				ida.updateUI();
			}
			if(!sapplModel.contains(sappl.getSelectedItem()))
			{
				sapplModel.add(sappl.getSelectedItem());
				sappl.updateUI();
			}
			if(!rapplModel.contains(rappl.getSelectedItem()))
			{
				rapplModel.add(rappl.getSelectedItem());
				rappl.updateUI();
			}
			if(!suserModel.contains(suser.getSelectedItem()))
			{
				suserModel.add(suser.getSelectedItem());
				suser.updateUI();
			}
			if(!ruserModel.contains(ruser.getSelectedItem()))
			{
				ruserModel.add(ruser.getSelectedItem());
				ruser.updateUI();
			}
			if(!intermAppliModel.contains(intermAppli.getSelectedItem()))
			{
				intermAppliModel.add(intermAppli.getSelectedItem());
				intermAppli.updateUI();
			}

			// Read-only copies of the submitted values for the summary; they are disabled so the
			// dialog shows them without allowing edits.
			JTextField localAppliTF = new JTextField(localAppli.getSelectedItem().toString());
			JTextField remoteAppliTF = new JTextField(remoteAppli.getSelectedItem().toString());
			JTextField flowTF = new JTextField(flow.getSelectedItem().toString());
			JTextField direction = new JTextField();
			JTextField state = new JTextField((String)comboBox.getSelectedItem());
			JTextField resTF = new JTextField(reqRes);
			JTextField intermAppliTF = new JTextField(intermAppli.getSelectedItem().toString());
			
			if(sendButton.isSelected())
			{
				direction.setText(sendButton.getText());
			}
			else
			{
				direction.setText(receiveButton.getText());
			}
			direction.setEnabled(false);
			state.setEnabled(false);
			flowTF.setEnabled(false);
			remoteAppliTF.setEnabled(false);
			localAppliTF.setEnabled(false);
			resTF.setEnabled(false);
			intermAppliTF.setEnabled(false);
			
			int idx = 0;
			GridPlacement gpRes = new GridPlacement(pane);
			// The local application row appears only for "Pel", and the intermediate application
			// row only when that field is non-empty. The labels use the same profile-prefixed keys
			// as the form.
			if(monProfile.compareTo("Pel") == 0)
			{
				gpRes.add(
					new JLabel(Res.getIntl(IUI.ihmBundle, monProfile + "xcLocalAppli")),
					"0,"+idx+",false,h,w,1,1");
				gpRes.add(
					localAppliTF, "1,"+(idx++)+",true,h,w,1,1");
			}
			gpRes.add( new JLabel(Res.getIntl(IUI.ihmBundle, monProfile + "xcRemoteAppli")),
					 "0,"+idx+",false,h,w,1,1");
			gpRes.add(remoteAppliTF, "1,"+(idx++)+",true,h,w,1,1");
			if(intermAppli.getSelectedItem().toString().length() > 0)
			{
				gpRes.add( new JLabel(Res.getIntl(IUI.ihmBundle, "" + monProfile 
				+ "xcIntermAppli")),
					 "0,"+idx+",false,h,w,1,1");
				gpRes.add(intermAppliTF, "1,"+(idx++)+",true,h,w,1,1");
			}
			gpRes.add( new JLabel(Res.getIntl(IUI.ihmBundle, "" + monProfile + 
					"xcFlow")),"0,"+idx+",false,h,w,1,1");
			gpRes.add(flowTF, "1,"+(idx++)+",true,h,w,1,1");
			
			gpRes.add( new JLabel(Res.getIntl(IUI.ihmBundle, "xcDirection")),
					 "0,"+idx+",false,h,w,1,1");
			gpRes.add(direction, "1,"+(idx++)+",true,h,w,1,1");
			gpRes.add( new JLabel(Res.getIntl(IUI.ihmBundle, "xcState")),
					 "0,"+idx+",false,h,w,1,1");
			gpRes.add(state, "1,"+(idx++)+",true,h,w,1,1");
			
			// The request result gets its own label and a disabled text field below it, both
			// spanning two columns.
			gpRes.add( new JLabel(Res.getIntl(IUI.ihmBundle, 
					monProfile + "xcXferIdent")),"0,"+(idx++)+",false,h,s,2,1");
			gpRes.add(resTF, "0,"+(idx++)+",false,h,n,2,1");
			
	
			JOptionPane.showMessageDialog(MainPanel.getFrame(),
					pane,
					Res.getIntl(IUI.ihmBundle, "imNewXferTitle"),
					JOptionPane.INFORMATION_MESSAGE);
		}
	}


	/**
	 * Appends to the Vector without checking for an existing entry, so adding the same monitor
	 * twice lists it twice.
	 */
	public void addMonitorConnected(IUITreeNodeConnectedMonitor monitor)
	{
		allMonitors.addElement(monitor);
	}

	/**
	 * removeElement drops only the first equal entry.
	 */
	public void removeMonitorConnected(IUITreeNodeConnectedMonitor monitor)
	{
		allMonitors.removeElement(monitor);
	}
	
	public void setSelectedMonitor(IUITreeNodeConnectedMonitor monitor)
	{
		allMonitor.setSelectedItem(monitor);
	}


	/**
	 * Only allMonitor is registered with this listener, so a JComboBox source means the monitor
	 * selection changed. The tabs are then rebuilt for the newly selected monitor's profile and
	 * authentication.
	 */
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() instanceof JComboBox)
		{
			IUITreeNodeConnectedMonitor monitor =
							(IUITreeNodeConnectedMonitor)allMonitor
							.getSelectedItem();
			updateLabels(monitor.getProfile(), monitor.isAuthenticated());
			return;
		}
	}
	/**
	 * Checks each field's text length against a fixed maximum and records the label and limit of
	 * each field that exceeds it as a pair in vSize. Example: a 35-character remote application
	 * and a 12-character flow give vSize = [remote label, 31, flow label, 11]. The loop steps by 2
	 * over size 4, appends two "emNewXferBadParam" messages to errorMessage and returns false.
	 * With no oversize field, errorMessage stays null and the method returns true.
	 */
	private boolean checkParameters()
	{
		boolean isIssueEmpty = true;
		
		Vector vSize = new Vector();
		
		// Cleared first so that displayResNewXfer cannot mistake a message from an earlier failed
		// check for a new one.
		errorMessage = null;
		
		
		if(remoteAppli.getSelectedItem().toString().length() > 31)
		{
			vSize.addElement(remoteAppliL.getText());
			vSize.addElement(new Integer(31));
			isIssueEmpty = false;
		}
		if(flow.getSelectedItem().toString().length() > 11)
		{
			vSize.add(flowL.getText());
			vSize.add(new Integer(11));
			isIssueEmpty = false;
		}
		if(localAppli.getSelectedItem().toString().length() > 31)
		{
			vSize.add(localAppliL.getText());
			vSize.add(new Integer(31));
			isIssueEmpty = false;
		}
		if(virtualFlowName.getSelectedItem().toString().length() > 64)
		{
			vSize.add(virtualFlowNameL.getText());
			vSize.add(new Integer(64));
			isIssueEmpty = false;
		}
		if(item.getSelectedItem().toString().length() > 256)
		{
			vSize.add(itemL.getText());
			vSize.add(new Integer(256));
			isIssueEmpty = false;
		}
		if(remoteItem.getSelectedItem().toString().length() > 256)
		{
			vSize.add(remoteItemL.getText());
			vSize.add(new Integer(256));
			isIssueEmpty = false;
		}
		if(dateBeginAfter.getText().length() > 8)
		{
			vSize.add(dateBeginAfterL.getText());
			vSize.add(new Integer(8));
			isIssueEmpty = false;
		}
		if(dateBeginBefore.getText().length() > 8)
		{
			vSize.add(dateBeginBeforeL.getText());
			vSize.add(new Integer(8));
			isIssueEmpty = false;
		}
		if(timeBeginAfter.getText().length() > 6)
		{
			vSize.add(timeBeginAfterL.getText());
			vSize.add(new Integer(6));
			isIssueEmpty = false;
		}
		if(timeBeginBefore.getText().length() > 6)
		{
			vSize.add(timeBeginBeforeL.getText());
			vSize.add(new Integer(6));
			isIssueEmpty = false;
		}
		if(userMessage.getSelectedItem().toString().length() > 80)
		{
			vSize.add(userMessageL.getText());
			vSize.add(new Integer(80));
			isIssueEmpty = false;
		}
		if(sappl.getSelectedItem().toString().length() > 48)
		{
			vSize.add(sapplL.getText());
			vSize.add(new Integer(48));
			isIssueEmpty = false;
		}
		if(rappl.getSelectedItem().toString().length() > 48)
		{
			vSize.add(rapplL.getText());
			vSize.add(new Integer(48));
			isIssueEmpty = false;
		}
		if(suser.getSelectedItem().toString().length() > 31)
		{
			vSize.add(suserL.getText());
			vSize.add(new Integer(31));
			isIssueEmpty = false;
		}
		if(ruser.getSelectedItem().toString().length() > 31)
		{
			vSize.add(ruserL.getText());
			vSize.add(new Integer(31));
			isIssueEmpty = false;
		}
		
		if(!isIssueEmpty)
		{
			errorMessage = new String();
			int size = vSize.size();
			// Reads vSize as label/limit pairs, so the two adds in each check above must stay
			// together and in that order.
			for(int i = 0; i< size; i=i+2)
			{
				errorMessage = errorMessage + Res.getIntl(IUI.ihmBundle, "emNewXferBadParam",
							vSize.get(i),
							vSize.get(i+1));
			}
		}
		else
		{
			return true;
		}
		
		
		
		return false;
	}
	
}
