/*
 * Edits a transfer filter in a tabbed Swing panel and copies it to and from the XferFilter held by
 * the inherited object. createPanel must run first because it creates every widget that
 * setListeners, setAllFields, saveAllFields and setParmCFTForbidden later use. setAllFields loads
 * the filter into the widgets and saveAllFields writes them back before passing object to
 * IUIFrame.allObjects.update. Mode and direction are shown as localized labels but stored as fixed
 * tokens, so each is translated in both directions by comparing with the same bundle strings. The
 * state checklist is a JTable backed by StateChoiceModel, whose fixed row order is the positional
 * mapping used for the filter's states vector.
 */
package sopra.iui.gui.view;

import com.quavovel.commongui.GridPlacement;
import com.quavovel.commongui.KeyControledNumSpinner;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

import sopra.atljava.util.Res;
import sopra.iui.IUI;
import sopra.iui.MainPanel;
import sopra.iui.admin.iui.DefaultParamValue;
import sopra.iui.admin.iui.XferFilter;
import sopra.iui.gui.DefaultValue;
import sopra.iui.gui.IUIFrame;
import sopra.iui.help.F1Listener;

/**
 * Handles the two state-selection buttons itself and inherits the item, change and key listener
 * roles it registers in setListeners from DetailsFilter.
 */
public class DetailsFilterXfer extends DetailsFilter implements ActionListener {

	JPanel p1;
	JLabel displayFromL;
	JRadioButton displayFromBottom;
	JRadioButton displayFromTop;

	JLabel statesL;
	StateChoiceModel stateModel;
	JTable states;
	JButton allStates;
	JButton noStates;

	JPanel p2;

	JLabel modeL;
	/**
	 * Combo box items; setAllFields and saveAllFields match these exact bundle strings, so
	 * changing a key here means changing it in both translation chains.
	 */
	Object[] modes = { Res.getIntl(IUI.ihmBundle, "dfBoth"),
			Res.getIntl(IUI.ihmBundle, "dfRequester"),
			Res.getIntl(IUI.ihmBundle, "dfServer") };
	JComboBox mode;

	JLabel directionL;
	/**
	 * Shares the "dfBoth" label with modes, so the BOTH token is reached through the same
	 * localized text in both combo boxes.
	 */
	Object[] dirs = { Res.getIntl(IUI.ihmBundle, "dfBoth"),
			Res.getIntl(IUI.ihmBundle, "dfSend"),
			Res.getIntl(IUI.ihmBundle, "dfReceive") };

	JComboBox direction;

	JLabel priorityL;
	/**
	 * Both spinners take the same bounds; nothing in the shown code keeps the minimum at or below
	 * the maximum.
	 */
	KeyControledNumSpinner prioMin;
	KeyControledNumSpinner prioMax;

	JLabel localAppliL;
	JTextField localAppli;

	JLabel remoteAppliL;
	JTextField remoteAppli;

	JLabel flowL;
	JTextField flow;

	JLabel vFlowL;
	JTextField vFlow;

	JLabel itemL;
	JTextField item;

	JPanel p3;
	JLabel minDate;
	JLabel maxDate;

	JLabel creationDateRangeL;
	JLabel beginDateRangeL;
	JLabel endDateRangeL;

	/**
	 * Held as raw text; saveAllFieldsOnBPO stores an empty field as null and setAllFields shows
	 * null as an empty field.
	 */
	JTextField minCDate;
	JTextField maxCDate;
	JTextField minEDate;
	JTextField maxEDate;
	JTextField minBDate;
	JTextField maxBDate;

	JLabel minTime;
	JLabel maxTime;
	JLabel creationTimeRangeL;
	JTextField minCTime;
	JTextField maxCTime;
	JLabel beginTimeRangeL;
	JTextField minBTime;
	JTextField maxBTime;
	JLabel endTimeRangeL;
	JTextField minETime;
	JTextField maxETime;

	JLabel cftParm_idaL;
	JTextField cftParm_ida;

	JLabel cftParm_sapplL;
	JTextField cftParm_sappl;

	JLabel cftParm_rapplL;
	JTextField cftParm_rappl;

	JLabel cftParm_suserL;
	JTextField cftParm_suser;

	JLabel cftParm_ruserL;
	JTextField cftParm_ruser;

	/**
	 * bpotmp is an inherited field; here it is given a fresh XferFilter.
	 */
	public DetailsFilterXfer(GUIFilter objectParent, boolean enabled) {
		super(objectParent, enabled);
		bpotmp = new XferFilter();
	}

	/**
	 * Creates every widget whatever the profile, then adds only some to the layout, so the load
	 * and save methods can always read all fields, including ones that are not shown.
	 */
	public void createPanel() {
		super.createPanel();

		// Read once and used both to pick label keys and to decide which rows and tabs appear.
		final String profile = DefaultValue.Profile;

		// j counts rows of the current main grid and is reset for each tab; k counts rows of the
		// button strip.
		int j = 0, k = 0;
		p1 = new JPanel();
		displayFromL = new JLabel(Res.getIntl(IUI.ihmBundle, "dfDisplayFrom"));
		displayFromBottom = new JRadioButton(Res.getIntl(IUI.ihmBundle,
				"dfBottom"));
		displayFromTop = new JRadioButton(
				Res.getIntl(IUI.ihmBundle, "dfTop"));

		statesL = new JLabel(Res.getIntl(IUI.ihmBundle, "dfStates"));
		stateModel = new StateChoiceModel(this);
		allStates = new JButton(Res
				.getIntl(IUI.ihmBundle, "dfSelectedAll"));
		noStates = new JButton(Res.getIntl(IUI.ihmBundle,
				"dfDeselectedAll"));
		p2 = new JPanel();
		modeL = new JLabel(Res.getIntl(IUI.ihmBundle, "dfMode"));
		mode = new JComboBox(modes);
		directionL = new JLabel(Res.getIntl(IUI.ihmBundle, "dfDirection"));

		direction = new JComboBox(dirs);
		priorityL = new JLabel(Res.getIntl(IUI.ihmBundle, "dfPriority"));
		// The bounds come from strings in DefaultParamValue, so a non-numeric value there makes
		// Integer.valueOf throw and createPanel fail.
		prioMin = new KeyControledNumSpinner(3, 0, Integer.valueOf(
				DefaultParamValue.PRIORITY_MIN).intValue(), Integer.valueOf(
				DefaultParamValue.PRIORITY_MAX).intValue());
		prioMax = new KeyControledNumSpinner(3, 0, Integer.valueOf(
				DefaultParamValue.PRIORITY_MIN).intValue(), Integer.valueOf(
				DefaultParamValue.PRIORITY_MAX).intValue());

		// The key is the profile prefixed to a base key, for example "CFT" gives
		// "CFTdfLocalAppli", while an empty profile uses the bare key "dfLocalAppli".
		localAppliL = new JLabel(Res.getIntl(IUI.ihmBundle, profile
				+ "dfLocalAppli"));
		localAppli = new JTextField();

		remoteAppliL = new JLabel(Res.getIntl(IUI.ihmBundle, profile
				+ "dfRemoteAppli"));
		remoteAppli = new JTextField();

		flowL = new JLabel(
				Res.getIntl(IUI.ihmBundle, profile + "dfFlow"));
		flow = new JTextField();
		vFlowL = new JLabel(Res.getIntl(IUI.ihmBundle, profile
				+ "dfVFlow"));
		vFlow = new JTextField();

		itemL = new JLabel(Res.getIntl(IUI.ihmBundle, profile
				+ "dfItem"));
		item = new JTextField();

		p3 = new JPanel();

		// Column headings written as literal text, not taken from the bundle.
		minDate = new JLabel("Min");
		maxDate = new JLabel("Max");

		creationDateRangeL = new JLabel(Res.getIntl(IUI.ihmBundle,
				"dfCreationDate"));
		beginDateRangeL = new JLabel(Res
				.getIntl(IUI.ihmBundle, "dfBeginDate"));
		endDateRangeL = new JLabel(Res.getIntl(IUI.ihmBundle,
				"dfEndDate"));

		minCDate = new JTextField();
		maxCDate = new JTextField();
		minEDate = new JTextField();
		maxEDate = new JTextField();
		minBDate = new JTextField();
		maxBDate = new JTextField();

		minTime = new JLabel("Min");
		maxTime = new JLabel("Max");

		creationTimeRangeL = new JLabel(Res.getIntl(IUI.ihmBundle,
				"dfCreationTime"));
		minCTime = new JTextField();

		maxCTime = new JTextField();

		beginTimeRangeL = new JLabel(Res
				.getIntl(IUI.ihmBundle, "dfBeginTime"));
		minBTime = new JTextField();
		maxBTime = new JTextField();

		endTimeRangeL = new JLabel(Res.getIntl(IUI.ihmBundle,
				"dfEndTime"));
		minETime = new JTextField();
		maxETime = new JTextField();

		cftParm_idaL = new JLabel(
				Res.getIntl(IUI.ihmBundle, "dfIda"));
		cftParm_ida = new JTextField();

		cftParm_sapplL = new JLabel(Res.getIntl(IUI.ihmBundle,
				"dfSappl"));
		cftParm_sappl = new JTextField();

		cftParm_rapplL = new JLabel(Res.getIntl(IUI.ihmBundle,
				"dfRappl"));
		cftParm_rappl = new JTextField();

		cftParm_suserL = new JLabel(Res.getIntl(IUI.ihmBundle,
				"dfSuser"));
		cftParm_suser = new JTextField();

		cftParm_ruserL = new JLabel(Res.getIntl(IUI.ihmBundle,
				"dfRuser"));
		cftParm_ruser = new JTextField();

		// Column 0 holds Booleans, so through getColumnClass the table draws it as a check box; it
		// is pinned at 5 pixels and the header is removed, leaving only the state names visible.
		states = new Details.IUIJTable(this, stateModel);
		TableColumn col = states.getColumnModel().getColumn(0);
		col.setMaxWidth(5);
		col.setResizable(false);
		states.setTableHeader(null);

		GridPlacement gp = new GridPlacement(p1);
		// The first two parts of each constraint string are column and row, which is why j
		// advances after each completed row.
		gp.add(maxCountL, "0," + j + ",false,N,W,1,1");
		gp.add(maxCount, "1," + j + ",true,H,W,1,1");
		j++;

		JPanel pTmp = new JPanel();
		GridPlacement gpTmp = new GridPlacement(pTmp);
		ButtonGroup bg = new ButtonGroup();
		// Bottom is the default until setAllFields loads the filter's value; the ButtonGroup keeps
		// the two choices exclusive.
		displayFromBottom.setSelected(true);
		bg.add(displayFromBottom);
		bg.add(displayFromTop);
		gpTmp.add(displayFromL, "0,1,true,H,W,1,1");
		gpTmp.add(displayFromTop, "1,1,true,H,W,1,1");
		gpTmp.add(displayFromBottom, "2,1,true,H,W,1,1");

		pTmp.setBorder(new EtchedBorder());
		gp.add(pTmp, "0," + j + ",true,H,W,2,1");
		j++;
		JScrollPane tmpScroll = new JScrollPane(states);
		// Gives the eight-row state list a fixed scroll area instead of letting it stretch the
		// tab.
		tmpScroll.setPreferredSize(new Dimension(50, 135));
		gp.add(statesL, "0,"+ j + ",true,H,W,2,1");
		j++; 
		gp.add(tmpScroll, "0,"+ j + ",true,H,W,2,1");
		j++;
		pTmp = new JPanel();
		gpTmp = new GridPlacement(pTmp);
		// The two buttons sit in a separate panel so the pair can span both main columns as one
		// centred row.
		gpTmp.add(allStates, "0,"+ k + ",false,H,c,1,1");
		gpTmp.add(noStates, "1,"+ k + ",false,H,c,1,1");
		k++;
		gp.add(pTmp, "0," + j + ",true,H,c,2,1");
		j++;
		p1.setBorder(borderCreu);

		String tabTitle =null;
		tabTitle = Res.getIntl(IUI.ihmBundle, "dfGeneral");
		tabbedPane.addTab(tabTitle , null, p1, tabTitle);
		// actionPerformed tells these two buttons apart by their text, not by object identity.
		allStates.addActionListener(this);
		noStates.addActionListener(this);

		gp = new GridPlacement(p2);
		j = 0;

		gp.add(modeL, "0," + j + ",false,N,W,1,1");
		gp.add(mode, "1," + j + ",true,H,W,2,1");
		j++;
		gp.add(directionL, "0," + j + ",false,N,W,1,1");
		gp.add(direction, "1," + j + ",true,H,W,2,1");
		j++;
		gp.add(priorityL, "0," + j + ",false,N,W,1,1");
		gp.add(prioMin, "1," + j + ",true,H,W,1,1");
		gp.add(prioMax, "2," + j + ",true,H,W,1,1");
		j++;

		// Local application only shown for the "Pel" profile or no profile
		if (profile.equals("Pel") || profile.equals("")) {
			gp.add(localAppliL, "0," + j + ",false,N,W,1,1");
			gp.add(localAppli, "1," + j + ",true,H,W,2,1");
			j++;
		}
		// j advances only when a row is added, so skipping an optional row leaves no gap in the
		// grid.
		gp.add(remoteAppliL, "0," + j + ",false,N,W,1,1");
		gp.add(remoteAppli, "1," + j + ",true,H,W,2,1");
		j++;
		gp.add(flowL, "0," + j + ",false,N,W,1,1");
		gp.add(flow, "1," + j + ",true,H,W,2,1");
		j++;

		// Virtual flow only shown for the "CFT" profile or no profile
		if (profile.equals("CFT") || profile.equals("")) {
			gp.add(vFlowL, "0," + j + ",false,N,W,1,1");
			gp.add(vFlow, "1," + j + ",true,H,W,2,1");
			j++;
		}
		gp.add(itemL, "0," + j + ",false,N,W,1,1");
		gp.add(item, "1," + j + ",true,H,W,2,1");
		j++;

		p2.setBorder(borderCreu);
		tabTitle = Res.getIntl(IUI.ihmBundle, "dfDetails");
		tabbedPane.addTab(tabTitle , null, p2, tabTitle);

		gp = new GridPlacement(p3);
		j = 0;

		// Creation date
		gp.add(minDate, "1," + j + ",false,N,W,1,1");
		gp.add(maxDate, "2," + j + ",false,N,W,1,1");
		j++;
		gp.add(creationDateRangeL, "0," + j + ",false,H,W,1,1");
		gp.add(minCDate, "1," + j + ",true,H,W,1,1");
		gp.add(maxCDate, "2," + j + ",true,H,W,1,1");
		j++;
		// Begin date
		gp.add(beginDateRangeL, "0," + j + ",false,H,W,1,1");
		gp.add(minBDate, "1," + j + ",true,H,W,1,1");
		gp.add(maxBDate, "2," + j + ",true,H,W,1,1");
		j++;
		// End date
		gp.add(endDateRangeL, "0," + j + ",false,H,W,1,1");
		gp.add(minEDate, "1," + j + ",true,H,W,1,1");
		gp.add(maxEDate, "2," + j + ",true,H,W,1,1");
		j++;

		// A second Min/Max heading row starts the time block below the three date rows.
		gp.add(minTime, "1," + j + ",false,N,W,1,1");
		gp.add(maxTime, "2," + j + ",false,N,W,1,1");
		j++;

		// Creation time
		gp.add(creationTimeRangeL, "0," + j + ",false,H,W,1,1");
		gp.add(minCTime, "1," + j + ",true,H,W,1,1");
		gp.add(maxCTime, "2," + j + ",true,H,W,1,1");
		j++;

		// Begin time
		gp.add(beginTimeRangeL, "0," + j + ",false,H,W,1,1");
		gp.add(minBTime, "1," + j + ",true,H,W,1,1");
		gp.add(maxBTime, "2," + j + ",true,H,W,1,1");
		j++;

		// End time
		gp.add(endTimeRangeL, "0," + j + ",false,H,W,1,1");
		gp.add(minETime, "1," + j + ",true,H,W,1,1");
		gp.add(maxETime, "2," + j + ",true,H,W,1,1");
		j++;

		p3.setBorder(borderCreu);

		tabTitle =  Res.getIntl(IUI.ihmBundle, "dfDateTime");
		tabbedPane.addTab(tabTitle , null, p3, tabTitle);
		
		// Added for every profile except "Pel", including the empty profile; setParmCFTForbidden
		// later looks this tab up by its localized title.
		if (!profile.equals("Pel")) {
			JPanel cftParm = new JPanel();
			GridPlacement cftParmGP = new GridPlacement(cftParm);
			
			int itrCFTParm = 0;

			cftParmGP.add(cftParm_idaL, "0," + itrCFTParm + ",false,n,w,1,1");
			cftParmGP.add(cftParm_ida, "1," + itrCFTParm + ",true,h,c,1,1");
			itrCFTParm++;
			cftParmGP.add(cftParm_sapplL, "0," + itrCFTParm + ",false,n,w,1,1");
			cftParmGP.add(cftParm_sappl, "1," + itrCFTParm + ",true,h,c,1,1");
			itrCFTParm++;
			cftParmGP.add(cftParm_rapplL, "0," + itrCFTParm + ",false,n,w,1,1");
			cftParmGP.add(cftParm_rappl, "1," + itrCFTParm + ",true,h,c,1,1");
			itrCFTParm++;

			cftParmGP.add(cftParm_suserL, "0," + itrCFTParm + ",false,n,w,1,1");
			cftParmGP.add(cftParm_suser, "1," + itrCFTParm + ",true,h,c,1,1");
			itrCFTParm++;
			cftParmGP.add(cftParm_ruserL, "0," + itrCFTParm + ",false,n,w,1,1");
			cftParmGP.add(cftParm_ruser, "1," + itrCFTParm + ",true,h,c,1,1");
			itrCFTParm++;

			cftParm.setBorder(borderCreu);
			tabTitle = Res.getIntl(IUI.ihmBundle, "dfCFTTab");
			tabbedPane.addTab(tabTitle , null, cftParm, tabTitle);
		}

		// The owner tab is built by the inherited accessPanel and appears only in manager mode.
		if (MainPanel.isManager()) {
			tabTitle = Res.getIntl(IUI.ihmBundle, "dfOwner");
			tabbedPane.addTab(tabTitle , null, accessPanel(), tabTitle);
		}

		// Labels and maxCount are not changed here; only the input widgets follow the enabled
		// flag.
		displayFromBottom.setEnabled(enabled);
		displayFromTop.setEnabled(enabled);
		states.setEnabled(enabled);
		allStates.setEnabled(enabled);
		noStates.setEnabled(enabled);
		mode.setEnabled(enabled);
		direction.setEnabled(enabled);
		prioMin.setEnabled(enabled);
		prioMax.setEnabled(enabled);
		localAppli.setEnabled(enabled);
		remoteAppli.setEnabled(enabled);
		flow.setEnabled(enabled);
		vFlow.setEnabled(enabled);
		item.setEnabled(enabled);

		minCDate.setEnabled(enabled);
		maxCDate.setEnabled(enabled);
		minBDate.setEnabled(enabled);
		maxBDate.setEnabled(enabled);
		minEDate.setEnabled(enabled);
		maxEDate.setEnabled(enabled);

		minCTime.setEnabled(enabled);
		maxCTime.setEnabled(enabled);
		minBTime.setEnabled(enabled);
		maxBTime.setEnabled(enabled);
		minETime.setEnabled(enabled);
		maxETime.setEnabled(enabled);

		// The CFT fields use setEditable instead of setEnabled, so when disabled they stay
		// focusable and readable but cannot be typed into.
		cftParm_ida.setEditable(enabled);
		cftParm_sappl.setEditable(enabled);
		cftParm_rappl.setEditable(enabled);
		cftParm_suser.setEditable(enabled);
		cftParm_ruser .setEditable(enabled);
		
		// Minimum and preferred size are both 360 by 440, so layout managers that respect them
		// will not shrink the panel below its full form.
		this.setMinimumSize(new Dimension(360, 440));
		this.setPreferredSize(new Dimension(360, 440));
	}

	/**
	 * Registers this object for change events on every input, then adds help listeners keyed by
	 * topic; any widget missing from this list would change without the inherited handlers
	 * noticing.
	 */
	public void setListeners() {
		super.setListeners();

		displayFromTop.addItemListener(this);
		displayFromBottom.addItemListener(this);
		mode.addItemListener(this);
		direction.addItemListener(this);
		prioMin.addChangeListener(this);
		prioMax.addChangeListener(this);
		localAppli.addKeyListener(this);
		remoteAppli.addKeyListener(this);
		flow.addKeyListener(this);
		vFlow.addKeyListener(this);
		item.addKeyListener(this);

		minCDate.addKeyListener(this);
		maxCDate.addKeyListener(this);
		minBDate.addKeyListener(this);
		maxBDate.addKeyListener(this);
		minEDate.addKeyListener(this);
		maxEDate.addKeyListener(this);

		minCTime.addKeyListener(this);
		maxCTime.addKeyListener(this);
		minBTime.addKeyListener(this);
		maxBTime.addKeyListener(this);
		minETime.addKeyListener(this);
		maxETime.addKeyListener(this);

		cftParm_ida.addKeyListener(this);
		cftParm_sappl.addKeyListener(this);
		cftParm_rappl.addKeyListener(this);
		cftParm_suser.addKeyListener(this);
		cftParm_ruser.addKeyListener(this);

		// Each F1Listener carries the help topic for its field, so widgets in the same group, such
		// as the date and time fields, share one topic.
		maxCount.addKeyListener(new F1Listener(
				"manager_conf_filter_xfer_recordcount"));
		displayFromBottom.addKeyListener(new F1Listener(
				"manager_conf_filter_xfer_displayfrom"));
		displayFromTop.addKeyListener(new F1Listener(
				"manager_conf_filter_xfer_displayfrom"));
		mode.addKeyListener(new F1Listener("manager_conf_filter_xfer_mode"));
		direction.addKeyListener(new F1Listener(
				"manager_conf_filter_xfer_direction"));
		prioMin.addKeyListener(new F1Listener(
				"manager_conf_filter_xfer_priority"));
		prioMax.addKeyListener(new F1Listener(
				"manager_conf_filter_xfer_priority"));

		localAppli.addKeyListener(new F1Listener(
				"manager_conf_filter_xfer_localsite"));
		remoteAppli.addKeyListener(new F1Listener(
				"manager_conf_filter_xfer_remotesite"));
		flow.addKeyListener(new F1Listener(
				"manager_conf_filter_xfer_nidf"));
		item.addKeyListener(new F1Listener(
				"manager_conf_filter_xfer_filename"));

		minCDate.addKeyListener(new F1Listener(
				"manager_conf_filter_xfer_datehour"));
		maxCDate.addKeyListener(new F1Listener(
				"manager_conf_filter_xfer_datehour"));
		minBDate.addKeyListener(new F1Listener(
				"manager_conf_filter_xfer_datehour"));
		maxBDate.addKeyListener(new F1Listener(
				"manager_conf_filter_xfer_datehour"));
		minEDate.addKeyListener(new F1Listener(
				"manager_conf_filter_xfer_datehour"));
		maxEDate.addKeyListener(new F1Listener(
				"manager_conf_filter_xfer_datehour"));

		minCTime.addKeyListener(new F1Listener(
				"manager_conf_filter_xfer_datehour"));
		maxCTime.addKeyListener(new F1Listener(
				"manager_conf_filter_xfer_datehour"));
		minBTime.addKeyListener(new F1Listener(
				"manager_conf_filter_xfer_datehour"));
		maxBTime.addKeyListener(new F1Listener(
				"manager_conf_filter_xfer_datehour"));
		minETime.addKeyListener(new F1Listener(
				"manager_conf_filter_xfer_datehour"));
		maxETime.addKeyListener(new F1Listener(
				"manager_conf_filter_xfer_datehour"));

		cftParm_ida.addKeyListener(new F1Listener(
			"manager_conf_filter_xfer_"));
		cftParm_sappl.addKeyListener(new F1Listener(
			"manager_conf_filter_xfer_"));
		cftParm_rappl.addKeyListener(new F1Listener(
			"manager_conf_filter_xfer_"));
		cftParm_suser.addKeyListener(new F1Listener(
			"manager_conf_filter_xfer_"));
		cftParm_ruser.addKeyListener(new F1Listener(
			"manager_conf_filter_xfer_"));

		// groupList may be null; filterType and filterUser are registered only when it is set.
		if (groupList != null) {
			groupList.addKeyListener(new F1Listener(
					"manager_conf_filter_xfer_owner"));
			filterType.addKeyListener(new F1Listener(
					"manager_conf_filter_xfer_owner"));
			filterUser.addKeyListener(new F1Listener(
					"manager_conf_filter_xfer_owner"));
		}
	}

	/**
	 * The inherited object's parameter object must be an XferFilter, otherwise the cast throws
	 * ClassCastException.
	 */
	public void setAllFields() {
		super.setAllFields();

		XferFilter bpoTmp = (XferFilter) object.getBasicParamObject();

		// Only an exact "TOP" selects top; any other value, including "BOTTOM", selects bottom.
		if (bpoTmp.getFirstRecord().equals("TOP")) {
			displayFromTop.setSelected(true);
		} else {
			displayFromBottom.setSelected(true);
		}

		// The local vector hides the field, hence this.states; elements are written by position,
		// so index 0 lands on the READY row, index 1 on ENDED, and so on in model order.
		Vector states = bpoTmp.getStates();
		for (int i = 0; i < states.size(); i++) {
			this.states.setValueAt(states.elementAt(i), i, 0);
		}
		// Needed because the model's setValueAt fires no table event, so the table would otherwise
		// keep drawing the old check marks.
		this.states.repaint();

		// Element 0 is the minimum and element 1 the maximum, both stored as strings, for example
		// "3" and "7".
		Vector priority = bpoTmp.getPriority();
		prioMin.setValue(Integer.parseInt((String) priority.elementAt(0)));
		prioMax.setValue(Integer.parseInt((String) priority.elementAt(1)));

		String bpoMode = bpoTmp.getMode();

		// Tokens are matched case-insensitively; an unrecognized token leaves the combo box on its
		// current item.
		if (bpoMode.equalsIgnoreCase("SERVER")) {
			mode
					.setSelectedItem(Res.getIntl(IUI.ihmBundle,
							"dfServer"));
		} else if (bpoMode.equalsIgnoreCase("REQUESTER")) {
			mode.setSelectedItem(Res.getIntl(IUI.ihmBundle,
					"dfRequester"));
		} else if (bpoMode.equalsIgnoreCase("BOTH")) {
			mode.setSelectedItem(Res.getIntl(IUI.ihmBundle, "dfBoth"));
		}

		String bpoDirection = bpoTmp.getDirection();

		if (bpoDirection.equalsIgnoreCase("SEND")) {
			direction.setSelectedItem(Res.getIntl(IUI.ihmBundle, "dfSend"));
		} else if (bpoDirection.equalsIgnoreCase("RECEIVE")) {
			direction.setSelectedItem(Res.getIntl(IUI.ihmBundle, "dfReceive"));
		} else if (bpoDirection.equalsIgnoreCase("BOTH")) {
			direction.setSelectedItem(Res.getIntl(IUI.ihmBundle, "dfBoth"));
		}

		localAppli.setText(bpoTmp.getLAppli());
		remoteAppli.setText(bpoTmp.getRAppli());
		flow.setText(bpoTmp.getFlow());
		vFlow.setText(bpoTmp.getVFlow());
		item.setText(bpoTmp.getItem());

		// The date and time getters may return null, which is shown as an empty field so that
		// saving maps it back to null.
		String idCDateInf = bpoTmp.getCDateInf();
		String idCDateSup = bpoTmp.getCDateSup();
		minCDate.setText(idCDateInf == null ? "" : idCDateInf);
		maxCDate.setText(idCDateSup == null ? "" : idCDateSup);

		String idBDateInf = bpoTmp.getBDateInf();
		String idBDateSup = bpoTmp.getBDateSup();
		minBDate.setText(idBDateInf == null ? "" : idBDateInf);
		maxBDate.setText(idBDateSup == null ? "" : idBDateSup);

		String idEDateInf = bpoTmp.getEDateInf();
		String idEDateSup = bpoTmp.getEDateSup();
		minEDate.setText(idEDateInf == null ? "" : idEDateInf);
		maxEDate.setText(idEDateSup == null ? "" : idEDateSup);

		String idCTimeInf = bpoTmp.getCTimeInf();
		String idCTimeSup = bpoTmp.getCTimeSup();
		minCTime.setText(idCTimeInf == null ? "" : idCTimeInf);
		maxCTime.setText(idCTimeSup == null ? "" : idCTimeSup);

		String idBTimeInf = bpoTmp.getBTimeInf();
		String idBTimeSup = bpoTmp.getBTimeSup();
		minBTime.setText(idBTimeInf == null ? "" : idBTimeInf);
		maxBTime.setText(idBTimeSup == null ? "" : idBTimeSup);

		String idETimeInf = bpoTmp.getETimeInf();
		String idETimeSup = bpoTmp.getETimeSup();
		minETime.setText(idETimeInf == null ? "" : idETimeInf);
		maxETime.setText(idETimeSup == null ? "" : idETimeSup);

		// Unlike the date fields, the CFT values are passed to setText with no null check.
		cftParm_ida.setText(bpoTmp.getCFTParmIDA());
		cftParm_rappl.setText(bpoTmp.getCFTParmRAppl());
		cftParm_ruser.setText(bpoTmp.getCFTParmRUser());
		cftParm_sappl.setText(bpoTmp.getCFTParmSAppl());
		cftParm_suser.setText(bpoTmp.getCFTParmSUser());
	}

	/**
	 * Calls the inherited save first, then copies the widgets into the filter, then updates the
	 * shared object store; a false result from super does not stop the later steps, but a failure
	 * in either later step returns false at once.
	 */
	public boolean saveAllFields() {
		boolean ret = super.saveAllFields();

		if (!saveAllFieldsOnBPO((XferFilter) object.getBasicParamObject()))
			return false;

		IUI.getIUIFrame();
		if (!IUIFrame.allObjects.update(object))
			return false;

		return ret;
	}

	/**
	 * Changes the given filter in place and always returns true; the boolean result only gives
	 * saveAllFields a point at which to stop.
	 */
	private boolean saveAllFieldsOnBPO(XferFilter bpoTmp) {

		if (displayFromTop.isSelected()) {
			bpoTmp.setFirstRecord("TOP");
		} else {
			bpoTmp.setFirstRecord("BOTTOM");
		}
		// Collects column 0 in row order, the same positional order setAllFields reads back.
		Vector tStates = new Vector();
		for (int i = 0; i < states.getRowCount(); i++) {
			tStates.addElement(states.getValueAt(i, 0));
		}
		bpoTmp.setStates(tStates);

		Vector tPriority = new Vector();
		// Stored as strings so setAllFields can parse them back, for example spinner values 3 and
		// 7 give ["3", "7"].
		tPriority.add(String.valueOf(prioMin.getValue()));
		tPriority.add(String.valueOf(prioMax.getValue()));
		bpoTmp.setPriority(tPriority);

		// Reverses the label translation done in setAllFields; if no label matches, the previous
		// mode on the filter is kept.
		if (mode.getSelectedItem().toString().equalsIgnoreCase(
				Res.getIntl(IUI.ihmBundle, "dfServer"))) {
			bpoTmp.setMode("SERVER");
		} else if (mode.getSelectedItem().toString().equalsIgnoreCase(
				Res.getIntl(IUI.ihmBundle, "dfRequester"))) {
			bpoTmp.setMode("REQUESTER");
		} else if (mode.getSelectedItem().toString().equalsIgnoreCase(
				Res.getIntl(IUI.ihmBundle, "dfBoth"))) {
			bpoTmp.setMode("BOTH");
		}

		if (direction.getSelectedItem().toString().equalsIgnoreCase(
				Res.getIntl(IUI.ihmBundle, "dfSend"))) {
			bpoTmp.setDirection("SEND");
		} else if (direction.getSelectedItem().toString().equalsIgnoreCase(
				Res.getIntl(IUI.ihmBundle, "dfReceive"))) {
			bpoTmp.setDirection("RECEIVE");
		} else if (direction.getSelectedItem().toString().equalsIgnoreCase(
				Res.getIntl(IUI.ihmBundle, "dfBoth"))) {
			bpoTmp.setDirection("BOTH");
		}

		// An empty field is stored as null rather than ""; text holding only spaces is not empty
		// and is stored as typed.
		if (localAppli.getText().equals("")) {
			bpoTmp.setLAppli(null);
		} else {
			bpoTmp.setLAppli(localAppli.getText());
		}
		if (remoteAppli.getText().equals("")) {
			bpoTmp.setRAppli(null);
		} else {
			bpoTmp.setRAppli(remoteAppli.getText());
		}
		if (flow.getText().equals("")) {
			bpoTmp.setFlow(null);
		} else {
			bpoTmp.setFlow(flow.getText());
		}
		if (vFlow.getText().equals("")) {
			bpoTmp.setVFlow(null);
		} else {
			bpoTmp.setVFlow(vFlow.getText());
		}
		if (item.getText().equals("")) {
			bpoTmp.setItem(null);
		} else {
			bpoTmp.setItem(item.getText());
		}

		if (minCDate.getText().equals("")) {
			bpoTmp.setCDateInf(null);
		} else {
			bpoTmp.setCDateInf(minCDate.getText());
		}
		if (maxCDate.getText().equals("")) {
			bpoTmp.setCDateSup(null);
		} else {
			bpoTmp.setCDateSup(maxCDate.getText());
		}
		if (minBDate.getText().equals("")) {
			bpoTmp.setBDateInf(null);
		} else {
			bpoTmp.setBDateInf(minBDate.getText());
		}
		if (maxBDate.getText().equals("")) {
			bpoTmp.setBDateSup(null);
		} else {
			bpoTmp.setBDateSup(maxBDate.getText());
		}
		if (minEDate.getText().equals("")) {
			bpoTmp.setEDateInf(null);
		} else {
			bpoTmp.setEDateInf(minEDate.getText());
		}
		if (maxEDate.getText().equals("")) {
			bpoTmp.setEDateSup(null);
		} else {
			bpoTmp.setEDateSup(maxEDate.getText());
		}

		if (minCTime.getText().equals("")) {
			bpoTmp.setCTimeInf(null);
		} else {
			bpoTmp.setCTimeInf(minCTime.getText());
		}
		if (maxCTime.getText().equals("")) {
			bpoTmp.setCTimeSup(null);
		} else {
			bpoTmp.setCTimeSup(maxCTime.getText());
		}
		if (minBTime.getText().equals("")) {
			bpoTmp.setBTimeInf(null);
		} else {
			bpoTmp.setBTimeInf(minBTime.getText());
		}
		if (maxBTime.getText().equals("")) {
			bpoTmp.setBTimeSup(null);
		} else {
			bpoTmp.setBTimeSup(maxBTime.getText());
		}
		if (minETime.getText().equals("")) {
			bpoTmp.setETimeInf(null);
		} else {
			bpoTmp.setETimeInf(minETime.getText());
		}
		if (maxETime.getText().equals("")) {
			bpoTmp.setETimeSup(null);
		} else {
			bpoTmp.setETimeSup(maxETime.getText());
		}

		// The same empty-to-null rule, written in compact form for the five CFT parameters.
		final String ida = cftParm_ida.getText();
		bpoTmp.setCFTParmIDA(ida.equals("") ? null : ida);
		final String rappl = cftParm_rappl.getText();
		bpoTmp.setCFTParmRAppl(rappl.equals("") ? null : rappl);
		final String ruser = cftParm_ruser.getText();
		bpoTmp.setCFTParmRUser(ruser.equals("") ? null : ruser);
		final String sappl = cftParm_sappl.getText();
		bpoTmp.setCFTParmSAppl(sappl.equals("") ? null : sappl);
		final String suser = cftParm_suser.getText();
		bpoTmp.setCFTParmSUser(suser.equals("") ? null : suser);
		return true;
	}

	/**
	 * Enables or disables only the CFT tab. It returns without effect when no tab has that title,
	 * which is the case for the "Pel" profile or before createPanel has run, since indexOfTab then
	 * gives -1.
	 */
	public void setParmCFTForbidden(boolean forbidden) {

		final String tab = Res.getIntl(IUI.ihmBundle, "dfCFTTab");
		final int tabIndex = tabbedPane.indexOfTab(tab);

		if (tabIndex < 0)
			return;
		tabbedPane.setEnabledAt(tabIndex, !forbidden);
	}

	/**
	 * The inherited handler runs first. Any JButton whose text is not the select-all label falls
	 * to the else branch and clears every row.
	 */
	public void actionPerformed(ActionEvent e) {
		super.actionPerformed(e);

		if (e.getSource() instanceof JButton) {
			JButton button = (JButton) e.getSource();
			String b = button.getText();

			if (b
					.equals(Res.getIntl(IUI.ihmBundle, "dfSelectedAll"))) {
				for (int i = 0; i < states.getRowCount(); i++) {
					states.setValueAt(new Boolean(true), i, 0);
				}
			} else {
				for (int i = 0; i < states.getRowCount(); i++) {
					states.setValueAt(new Boolean(false), i, 0);
				}
			}

			// Only button clicks mark the filter as needing a save here; the repaint below runs
			// for every event.
			needSave(e);
		}
		// Required because the table model changes silently and the table is never notified.
		states.repaint();
	}

	// **************************************************************************

	private static class StateChoiceModel extends AbstractTableModel {

		/**
		 * Keeps the reference to the owning panel, which is passed in at construction.
		 */
		private final DetailsFilterXfer owner;
		String[] header;
		/**
		 * Stored by column: data[0] is the check box column and data[1] the state names, and both
		 * vectors must keep the same length because the row count comes from data[0].
		 */
		Vector[] data;
		Vector isCheckBoxModifiable;

		public StateChoiceModel(DetailsFilterXfer parent) {
			super();
			this.owner = parent;

			header = new String[2];
			header[0] = Res.getIntl(IUI.ihmBundle, "dfState");
			header[1] = Res.getIntl(IUI.ihmBundle,
					"dfSelected");

			data = new Vector[2];
			data[0] = new Vector();
			data[1] = new Vector();

			isCheckBoxModifiable = new Vector();

			// All eight states start checked, so a new filter selects every state until
			// setAllFields loads saved values.
			data[0].addElement(new Boolean(true));
			data[0].addElement(new Boolean(true));
			data[0].addElement(new Boolean(true));
			data[0].addElement(new Boolean(true));
			data[0].addElement(new Boolean(true));
			data[0].addElement(new Boolean(true));
			data[0].addElement(new Boolean(true));
			data[0].addElement(new Boolean(true));

			// This row order fixes the positional mapping between table rows and the filter's
			// states vector used by both setAllFields and saveAllFieldsOnBPO.
			data[1].addElement("READY");
			data[1].addElement("ENDED");
			data[1].addElement("PROCESSING");
			data[1].addElement("COMMITTED");

			data[1].addElement("CANCELLED");
			data[1].addElement("ABORTED");
			data[1].addElement("AVAILABLE");
			data[1].addElement("FROZEN");
		}

		/**
		 * Prints every cell on its own line, with a blank line before each row, to standard
		 * output.
		 */
		public void printModel() {
			for (int i = 0; i < getRowCount(); i++) {
				System.out.println();
				for (int j = 0; j < getColumnCount(); j++) {
					System.out.println(getValueAt(i, j) + "\t");
				}
			}
		}

		@Override
		public void fireTableChanged(TableModelEvent e) {
			super.fireTableChanged(e);
		}

		/**
		 * Taken from row 0, which gives Boolean for column 0 (drawn as check boxes) and String for
		 * column 1; an empty model would throw here.
		 */
		public Class getColumnClass(int col) {
			return getValueAt(0, col).getClass();
		}

		/**
		 * Only the check box column can be edited; the state names are fixed.
		 */
		public boolean isCellEditable(int rowIndex, int columnIndex) {
			if (columnIndex == 0)
				return true;
			else
				return false;
		}

		/**
		 * Both columns are read with this count, so adding a state means appending to both
		 * vectors.
		 */
		public int getRowCount() {
			return (data[0].size());
		}

		public int getColumnCount() {
			return header.length;
		}

		public String getColumnName(int col) {
			return header[col];
		}

		/**
		 * Reads column first and then row, which matches the column-major layout of data.
		 */
		public Object getValueAt(int row, int col) {
			return data[col].elementAt(row);
		}

		/**
		 * Writes straight into the vector without calling fireTableCellUpdated, which is why
		 * callers repaint the table themselves.
		 */
		public void setValueAt(Object aValue, int row, int col) {
			data[col].setElementAt(aValue, row);
		}
	}
}
