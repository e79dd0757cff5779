package sopra.iui.gui.view;

import com.quavovel.commongui.GridPlacement;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import sopra.atljava.util.Res;
import sopra.iui.IUI;
import sopra.iui.admin.iui.SSLProfile;
import sopra.iui.help.F1Listener;

/**
 * Cette classe est le panneau graphique du SSL protocole.
 */
public class DetailsSSLProfile extends Details implements ActionListener {

    // panneau de l'onglet general
    JPanel p1 = new JPanel();
    // La liste des cyphers
    JLabel cyphersL = new JLabel(Res.getIntl(IUI.ihmBundle, "dfCyphers"));
    GroupListModel cypherModel;
    GroupListJTable cyphers;
    JButton allCyphers = new JButton(Res.getIntl(IUI.ihmBundle, "dfSelectedAll"));
    JButton noCyphers = new JButton(Res.getIntl(IUI.ihmBundle, "dfDeselectedAll"));
    private Vector allCypherSuite = new Vector();

    /**
     * cree un nouveau panel de propriete pour le protocole SSL. Les champs sont
     * initialise a partir de l'objet GUISSLProfile passe en parametre.
     *
     * @param go GUISSLProfile
     * @param creation voir
     * super#Details(GUIObject,boolean)
     */
    public DetailsSSLProfile(GUISSLProfile go, boolean creation) {
        super(go, creation);

        bpotmp = new SSLProfile();
        // Cyphers
        String[] cypherTB = sopra.iui.admin.iui.SSLProfile.cypherChoice;
        // There is one row per entry of SSLProfile.cypherChoice, in that order. This list is the
        // full set of rows, and a profile's suites are only marked as checked among them.
        for (int i = 0; i < cypherTB.length; i++) {
            this.allCypherSuite.addElement(new GUICypherSuite(cypherTB[i]));
        }
    }

    /**
     * cree les differents composants contenus par le panel.
     */
    public void createPanel() {
        // super cree les composants communs a tous les Details
        super.createPanel();
        // pas de tab 2
        // cyphers
        if (this.cypherModel == null) {
            //on recupere les cyphers suite.
            Vector choosedCypherSuite = ((SSLProfile) this.object.getBasicParamObject()).getCypherSuites();
            // An existing model is kept so the checked state survives a rebuild of the table.
            this.cypherModel = new GroupListModel(this.allCypherSuite, choosedCypherSuite);
        }
        this.cyphers = new GroupListJTable(this.cypherModel, "manager_conf_monitor_ssl_profile");
        // The renderer is registered for the class of column 1, so every column of that class uses
        // it to show translated suite labels.
        this.cyphers.setDefaultRenderer(this.cyphers.getColumnClass(1), new CypherSuiteTableCellRenderer(this));
        GridPlacement suiteSSL_p = new GridPlacement(this.p1);
        JScrollPane s = new JScrollPane(this.cyphers);
        s.setPreferredSize(new Dimension(50, 170));
        suiteSSL_p.add(this.cyphersL, "0,0,true,b,c,,1,1");
        suiteSSL_p.add(s, "0,1,true,b,c,1,1");
        // boutons tout selectionner / tout deselectionner
        JPanel suiteSSLall_b = new JPanel();
        GridPlacement suiteSSLall_p = new GridPlacement(suiteSSLall_b);
        suiteSSLall_p.add(this.allCyphers, "0,0,true,n,c,1,1");
        suiteSSLall_p.add(this.noCyphers, "1,0,true,n,c,1,1");
        suiteSSL_p.add(suiteSSLall_b, "0,2,false,n,c,1,1");
        this.p1.setBorder(borderCreu);
        tabbedPane.addTab(Res.getIntl(IUI.ihmBundle, "dfGeneral"), null, this.p1, Res.getIntl(IUI.ihmBundle, "dfGeneral"));
        this.setMinimumSize(new java.awt.Dimension(470, 400));
        this.setPreferredSize(new java.awt.Dimension(470, 400));
    }

    /**
     * affecte a tous les composant le listener champ commun a tous et propre a
     * l'objet supporte par ce panneau.
     */
    public void setListeners() {
        super.setListeners();
        this.allCyphers.addActionListener(this);
        this.noCyphers.addActionListener(this);
        this.name.addKeyListener(new F1Listener("manager_conf_monitor_ssl_profile"));
        this.comment.addKeyListener(new F1Listener("manager_conf_monitor_ssl_profile"));
    }

    /**
     * initialise les champs commun a tous les protocoles et initialise les
     * champ propre au SSLProfile. appel super pour initialiser les champs
     * communs a l'ensemble des protocoles.
     *
     */
    public void setAllFields() {
        super.setAllFields();
        //ICI Le data Des cyphers.
        Vector choosedVector = ((SSLProfile) this.object.getBasicParamObject()).getCypherSuites();
        if (this.cypherModel != null) {
            this.cypherModel.refresh(choosedVector);
        } else {
            this.cypherModel = new GroupListModel(this.allCypherSuite, choosedVector);
        }
        // The table must already exist, so setAllFields has to follow createPanel.
        this.cyphers.repaint();
    }

    /**
     * met a jour les champs de l'objet suppporte. appel super pour mettre a
     * jour les champs communs.
     *
     * @return voir
     * super#saveAllFields()
     */
    public boolean saveAllFields() {
        // The suites are written even if the common save fails. The common result is returned only
        // when update succeeds.
        boolean returnVal = true;
        // on applique les changement commun a tous
        returnVal = super.saveAllFields();
        // changement speciaux
        if (!this.saveAllFieldsOnBPO((SSLProfile) this.object.getBasicParamObject())) {
            return false;
        }
        IUI.getIUIFrame();
        if (!sopra.iui.gui.IUIFrame.allObjects.update(this.object)) {
            return false;
        } else {
            return returnVal;
        }
    }

    /**
     * met a jour les champs de l'objet suppporte.
     *
     * @return toujours true
     */
    private boolean saveAllFieldsOnBPO(SSLProfile sslProfile) {
        // Only the checked suites are stored in the profile.
        sslProfile.setCypherSuites(this.cypherModel.getSelectedObjectId());
        return true;
    }

    public void actionPerformed(ActionEvent a) {
        // The panel is flagged as modified before the rows change, whichever button was pressed.
        this.needSave(a);
        // Selectionne tout
        if (a.getSource() instanceof JButton) {
            // Buttons are told apart by their label. A button whose text matches the select-all
            // resource checks every row, and any other button clears every row.
            if (((JButton) a.getSource()).getText().equals(Res.getIntl(IUI.ihmBundle, "dfSelectedAll"))) {
                for (int index = 0; index < this.cyphers.getRowCount(); index++) {
                    // Every row is set, so the row order of the sortable table does not matter
                    // here.
                    this.cyphers.setValueAt(new Boolean(true), index, 0);
                }
            }// Deselectionne tout
            else {
                for (int index = 0; index < this.cyphers.getRowCount(); index++) {
                    this.cyphers.setValueAt(new Boolean(false), index, 0);
                }
            }
        }
        this.cyphers.repaint();
    }

    static class CypherSuiteTableCellRenderer extends DefaultTableCellRenderer {

        /**
         * panneau proprietaire du renderer.
         */
        private final DetailsSSLProfile owner;

        /**
         * Creates a new instance of <code>CypherSuiteTableCellRenderer</code>.
         */
        CypherSuiteTableCellRenderer(DetailsSSLProfile owner) {
            super();
            this.owner = owner;
        }

        /**
         * affiche le libelle traduit de la suite de chiffrement.
         */
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            // Only String values are taken as resource keys and translated. Other values keep the
            // text set by the default renderer.
            if (value instanceof String) {
                this.setText(Res.getIntl(IUI.ihmBundle, value.toString()));
            }
            // The same renderer component is returned for every cell, as the default renderer
            // does.
            return this;
        }

    }
}
