/*
 * Extends the filter details panel with log-specific criteria: display direction, message codes,
 * identifier, search text, and date and time bounds. createPanel builds on the inherited panel,
 * adding a general tab, a date/time tab and, for managers, the inherited access tab. setAllFields
 * and saveAllFieldsOnBPO translate between these widgets and the LogFilter fields in opposite
 * directions, treating empty text and null as the same. saveAllFields runs the inherited save,
 * writes the log fields, then passes the object to IUI.getIUIFrame().allObjects, returning false
 * if that update fails.
 */
package sopra.iui.gui.view;

import com.quavovel.commongui.GridPlacement;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import sopra.atljava.util.Res;
import sopra.iui.IUI;
import sopra.iui.MainPanel;
import sopra.iui.admin.iui.LogFilter;
import sopra.iui.help.F1Listener;

/**
 *
 * This class derives from DetailsFilter.
 * This class defines a details panel for the LogFilter object.
 *
 */
public class DetailsFilterLog extends DetailsFilter {
  /** Top panel */
  JPanel    generalPanel;
  /**
   * Widgets of the general tab; setAllFields and saveAllFieldsOnBPO map each of them to one
   * LogFilter field.
   */
  JPanel      panelDisplay;
  JLabel        displayFromL;
  JRadioButton    displayFromBottom;
  JRadioButton    displayFromTop;

  JPanel      panelCode;
  JLabel        codeL;
  JCheckBox     codeInfo;
  JCheckBox     codeError;
  JCheckBox     codeWarning;

  JLabel      identL;
  JTextField  ident;

  JLabel      searchL;
  JTextField  search;

  /** Date/Time panel */
  JPanel    dateTimePanel;
  /**
   * Widgets of the date/time tab; the four text fields hold the lower and upper date and time
   * bounds as raw text, passed to LogFilter without parsing.
   */
  JPanel      panelTime;
  JPanel      panelDate;

  JLabel      date;
  JLabel      time;

  JLabel      creationDateInfL;
  JLabel      creationDateSupL;
  JTextField  infDate;
  JTextField  supDate;

  JLabel      creationTimeInfL;
  JTextField  infTime;
  JLabel      creationTimeSupL;
  JTextField  supTime;

  /**
   * Constructor.
   * Calls DetailsFilter Constructor.
   *
   * @param o            Details object
   * @param isCreateMode Boolean for create new panel
   */
  public DetailsFilterLog(GUIFilter o, boolean isCreateMode) {
    super(o, isCreateMode);
    // The inherited bpotmp is set to a new LogFilter only after the base constructor has finished.
    bpotmp = new LogFilter();
  }

  /**
   * Create all panel items + add to panel by using super.
   * Displays Owner (admin only)
   */
  public void createPanel() {
    // The inherited createPanel clears the tabs and creates the record-count label and spinner,
    // which this method then places on the general tab.
    super.createPanel();

    // ************** Panel 1 ***********************************
    generalPanel      = new JPanel();

    // 1ere ligne
    panelDisplay      = new JPanel();
    displayFromL      = new JLabel(Res.getIntl(IUI.ihmBundle, "dfDisplayFrom"));
    displayFromBottom = new JRadioButton(Res.getIntl(IUI.ihmBundle, "dfBottom"));
    displayFromTop    = new JRadioButton(Res.getIntl(IUI.ihmBundle, "dfTop"));

    // 2eme ligne
    panelCode     = new JPanel();
    codeL         = new JLabel(Res.getIntl(IUI.ihmBundle, "dfCode"));
    codeInfo      = new JCheckBox("INFO");
    codeError     = new JCheckBox("ERROR");
    codeWarning   = new JCheckBox("WARNING");

    // 3eme ligne
    identL      = new JLabel(Res.getIntl(IUI.ihmBundle, "dfIdentifier"));
    ident       = new JTextField();

    // 4eme ligne
    searchL     = new JLabel(Res.getIntl(IUI.ihmBundle, "dfSearch"));
    search      = new JTextField();

    // **************** Panel 2 *******************************

    // Panel Date et time
    dateTimePanel = new JPanel();
    panelTime     = new JPanel();
    panelDate     = new JPanel();

    // Libelles general
    date               = new JLabel(Res.getIntl(IUI.ihmBundle, "dfDate"));
    time               = new JLabel(Res.getIntl(IUI.ihmBundle, "dfTime"));

    // Libelle date
    creationDateInfL   = new JLabel(Res.getIntl(IUI.ihmBundle, "dfDateInf"));
    creationDateSupL   = new JLabel(Res.getIntl(IUI.ihmBundle, "dfDateSup"));
    infDate            = new JTextField();
    supDate            = new JTextField();

    // Libelle time
    creationTimeInfL   = new JLabel(Res.getIntl(IUI.ihmBundle, "dfTimeInf"));
    infTime            = new JTextField();
    creationTimeSupL   = new JLabel(Res.getIntl(IUI.ihmBundle, "dfTimeSup"));
    supTime            = new JTextField();

    // Layout
    GridPlacement gcG = new GridPlacement(generalPanel);
    gcG.add(maxCountL,    "0,0,false,N,W,1,1");
    gcG.add(maxCount,     "1,0,true,H,W,1,1");

    // Grouping the radios makes them mutually exclusive; bottom is the default until setAllFields
    // applies the stored direction.
    ButtonGroup    group = new ButtonGroup();
    displayFromBottom.setSelected(true);
    group.add(displayFromBottom);
    group.add(displayFromTop);

    // Every input follows the inherited enabled flag, so a read-only panel shows values without
    // allowing edits.
    displayFromBottom.setEnabled(enabled);
    displayFromTop.setEnabled(enabled);

    GridPlacement gcDisplay = new GridPlacement(panelDisplay);
    gcDisplay.add(displayFromL,      "0,0,true,H,W,1,1");
    gcDisplay.add(displayFromBottom, "1,0,true,H,W,1,1");
    gcDisplay.add(displayFromTop, "2,0,true,H,W,1,1");

    panelDisplay.setBorder(borderCreu);
    gcG.add(panelDisplay, "0,1,true,H,W,2,1");

    GridPlacement gcCode = new GridPlacement(panelCode);
    gcCode.add(codeL,        "0,0,true,H,W,1,1");

    codeInfo.setEnabled(enabled);
    codeWarning.setEnabled(enabled);
    codeError.setEnabled(enabled);
    gcCode.add(codeInfo,    "1,0,true,H,W,1,1");
    gcCode.add(codeWarning,      "2,0,true,H,W,1,1");
    gcCode.add(codeError,   "3,0,true,H,W,1,1");
    panelCode.setBorder(borderCreu);
    gcG.add(panelCode,         "0,2,true,H,w,2,1");

    gcG.add(identL,         "0,3,false,N,W,1,1");
    ident.setEnabled(enabled);
    gcG.add(ident,          "1,3,true,H,W,1,1");

    gcG.add(searchL,        "0,4,false,N,W,1,1");
    search.setEnabled(enabled);
    gcG.add(search,         "1,4,true,H,W,1,1");

    generalPanel.setBorder(border);

    // Tabs appear in call order: general, then date/time, then the access tab for managers.
    tabbedPane.addTab(Res.getIntl(IUI.ihmBundle, "dfGeneral"), null, generalPanel, Res.getIntl(IUI.ihmBundle, "dfGeneral"));

    // ************** Panel 2 ***********************************
    GridPlacement gr = new GridPlacement(dateTimePanel);

    // Date panel
    GridPlacement gcD = new GridPlacement(panelDate);
    gcD.add(date,             "0,0,false,n,c,2,1");

    gcD.add(creationDateInfL, "0,1,false,n,w,1,1");
    infDate.setEnabled(enabled);
    gcD.add(infDate,          "1,1,true,h,W,1,1");

    gcD.add(creationDateSupL, "0,2,false,n,w,1,1");
    supDate.setEnabled(enabled);
    gcD.add(supDate,          "1,2,true,h,c,2,1");

    panelDate.setBorder(border);
    gr.add(panelDate, "0,0,true,h,c,1,1");

    // Time panel
    GridPlacement gcT = new GridPlacement(panelTime);
    gcT.add(time,             "0,0,true,n,c,2,1");

    gcT.add(creationTimeInfL, "0,1,false,n,w,1,1");
    infTime.setEnabled(enabled);
    gcT.add(infTime,          "1,1,true,h,W,1,1");

    gcT.add(creationTimeSupL, "0,2,false,n,w,1,1");
    supTime.setEnabled(enabled);
    gcT.add(supTime,          "1,2,true,h,W,1,1");

    panelTime.setBorder(border);
    gr.add(panelTime, "0,1,true,h,w,1,1");

    dateTimePanel.setBorder(border);

    tabbedPane.addTab(Res.getIntl(IUI.ihmBundle, "dfDateTime"),  null, dateTimePanel,  Res.getIntl(IUI.ihmBundle, "dfDateTime"));

    // accessPanel creates filterType, filterUser and the group table, so for non-managers these
    // stay null, which is why setListeners checks groupList.
    if (MainPanel.isManager()) {
      // Access panel
      tabbedPane.addTab(Res.getIntl(IUI.ihmBundle, "dfOwner"),   null, accessPanel(),   Res.getIntl(IUI.ihmBundle, "dfOwner"));
    }

    setMinimumSize(new Dimension(350,380));
    setPreferredSize(new Dimension(350,380));
  }

  /**
   * Set Listeners for each panel Item.
   * Used to trig "save" button when change apply to panel items.
   */
  public void setListeners() {
    // The base registration comes first, covering the record-count spinner, the user combo when
    // present and help on the name and comment fields.
    super.setListeners();
    // Radio and checkbox changes reach itemStateChanged, which marks the panel as needing a save;
    // the text fields report their key events to this panel as well.
    displayFromTop.addItemListener(this);
    displayFromBottom.addItemListener(this);
    codeInfo.addItemListener(this);
    codeError.addItemListener(this);
    codeWarning.addItemListener(this);
    ident.addKeyListener(this);
    search.addKeyListener(this);
    infDate.addKeyListener(this);
    supDate.addKeyListener(this);
    infTime.addKeyListener(this);
    supTime.addKeyListener(this);

    //help
    maxCount.addKeyListener(new F1Listener("manager_conf_filter_log_recordcount"));
    displayFromBottom.addKeyListener(new F1Listener("manager_conf_filter_log_displayfrom"));
    displayFromTop.addKeyListener(new F1Listener("manager_conf_filter_log_displayfrom"));
    codeInfo.addKeyListener(new F1Listener("manager_conf_filter_log_code"));
    codeError.addKeyListener(new F1Listener("manager_conf_filter_log_code"));
    codeWarning.addKeyListener(new F1Listener("manager_conf_filter_log_code"));
    search.addKeyListener(new F1Listener("manager_conf_filter_log_search"));
    infDate.addKeyListener(new F1Listener("manager_conf_filter_log_datehour"));
    supDate.addKeyListener(new F1Listener("manager_conf_filter_log_datehour"));
    infTime.addKeyListener(new F1Listener("manager_conf_filter_log_datehour"));
    supTime.addKeyListener(new F1Listener("manager_conf_filter_log_datehour"));
    if (groupList != null) {
      groupList.addKeyListener(new F1Listener("manager_conf_filter_log_owner"));
      filterType.addKeyListener(new F1Listener("manager_conf_filter_log_owner"));
      filterUser.addKeyListener(new F1Listener("manager_conf_filter_log_owner"));
    }
  }

  /**
   * Set all values of all panel items with BPO values.
   * Displays creation and last modification date.
   * Displays Owner (admin only)
   */
  public void setAllFields() {
    // The inherited fields, record count and access selection are filled first.
    super.setAllFields();

    // Top panel
    if ( ((LogFilter)(object.getBasicParamObject())).getFirstRecord().equals("TOP") ) {
      displayFromTop.setSelected(true);
    }
    else {
      displayFromBottom.setSelected(true);
    }

    // All code boxes are cleared before the loop so a code missing from the stored list shows
    // unticked; e.g. codes [ERROR, INFO] tick Error and Info and leave Warning clear, and unknown
    // code strings are ignored.
    codeInfo.setSelected(false);
    codeError.setSelected(false);
    codeWarning.setSelected(false);

    java.util.Vector code = ((LogFilter)(object.getBasicParamObject())).getCodes();

    for (int i = 0; i < code.size(); i++) {
      if ((code.get(i).toString()).equals("INFO")) {
        codeInfo.setSelected(true);
      }
      else if ((code.get(i).toString()).equals("WARNING")) {
        codeWarning.setSelected(true);
      }
      else if ((code.get(i).toString()).equals("ERROR")) {
        codeError.setSelected(true);
      }
    }

    ident.setText(((LogFilter)(object.getBasicParamObject())).getIdentifier());
    search.setText(((LogFilter)(object.getBasicParamObject())).getSearch());

    // Date and hour
    String date = ((LogFilter)(object.getBasicParamObject())).getDateInf();

    // A missing bound is shown as an empty field; saveAllFieldsOnBPO turns an empty field back
    // into null.
    infDate.setText(date == null ? "" : date);

    date = ((LogFilter)(object.getBasicParamObject())).getDateSup();
    supDate.setText(date == null ? "" : date);

    String time = ((LogFilter)(object.getBasicParamObject())).getTimeInf();
    infTime.setText(time == null ? "" : time);

    time = ((LogFilter)(object.getBasicParamObject())).getTimeSup();
    supTime.setText(time == null ? "" : time);
  }

  /**
   * Copies every log widget into the given LogFilter, mirroring setAllFields: the radios become
   * TOP or BOTTOM, ticked boxes become a code list, and empty text becomes null.
   */
  private boolean saveAllFieldsOnBPO(LogFilter bpo) {

    /** Top panel */
    if (displayFromTop.isSelected()) {
      bpo.setFirstRecord("TOP");
    }
    else {
      bpo.setFirstRecord("BOTTOM");
    }

    // Codes are collected in the fixed order INFO, ERROR, WARNING regardless of tick order, and an
    // empty list is stored when nothing is ticked.
    java.util.Vector code = new java.util.Vector();

    if (codeInfo.isSelected()) {
      code.addElement("INFO");
    }
    if (codeError.isSelected()) {
      code.addElement("ERROR");
    }
    if (codeWarning.isSelected()) {
      code.addElement("WARNING");
    }

    bpo.setCodes(code);

    // Identifier
    if (ident.getText().equals("")) {
      bpo.setIdentifier(null);
    }
    else {
      bpo.setIdentifier(ident.getText());
    }

    // Search
    if (search.getText().equals("")) {
      bpo.setSearch(null);
    }
    else {
      bpo.setSearch(search.getText());
    }

    /** Date/Time panel */
    if (infDate.getText().equals("")) {
      bpo.setDateInf(null);
    }
    else {
      bpo.setDateInf(infDate.getText());
    }

    if (supDate.getText().equals("")) {
      bpo.setDateSup(null);
    }
    else {
      bpo.setDateSup(supDate.getText());
    }

    if (infTime.getText().equals("")) {
      bpo.setTimeInf(null);
    }
    else {
      bpo.setTimeInf(infTime.getText());
    }

    if (supTime.getText().equals("")) {
      bpo.setTimeSup(null);
    }
    else {
      bpo.setTimeSup(supTime.getText());
    }
    return true;
  }

  /**
   * Updates BPO with panel values.
   *
   * @return boolean if is update is ok.
   */
  public boolean saveAllFields() {
    // The inherited save stores the base fields, record count and access settings and notifies the
    // tree before the log-specific fields below are written.
    boolean bool = super.saveAllFields();

    if (saveAllFieldsOnBPO((LogFilter)(object.getBasicParamObject())) == false) {
      return false;
    }

    // The updated object is handed to allObjects; a failed update returns false, and the inherited
    // save's result is returned only when the update succeeds.
    if (IUI.getIUIFrame().allObjects.update(object) == false) {
      return false;
    }

    return bool;
  }

}
