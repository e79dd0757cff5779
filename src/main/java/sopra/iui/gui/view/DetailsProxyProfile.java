package sopra.iui.gui.view;

import com.quavovel.commongui.GridPlacement;

import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import sopra.atljava.util.Res;
import sopra.iui.IUI;
import sopra.iui.admin.iui.ProxyProfile;
import sopra.iui.help.F1Listener;

/**
 * Cette classe est le panneau graphique du profil proxy.
 */
public class DetailsProxyProfile extends Details {

    private JLabel portL;
    private JLabel hostL;
    private JLabel userIdL;
    // Tous les champs
    private JTextField port;
    private JTextField host;
    private JTextField userId;
    private final ProxyProfile pp;

    /**
     * cree un nouveau panel de propriete pour le profil proxy. Les champs
     * sont initialise a partir de l'objet GUIProxyProfile passe en parametre.
     *
     * @param go GUIProxyProfile
     * @param creation voir
     * super#Details(GUIObject,boolean)
     */
    public DetailsProxyProfile(GUIProxyProfile go, boolean creation) {
        super(go, creation);
        // pp is fixed here. setAllFields reads this reference, while saveAllFields fetches the
        // basic parameter object again.
        this.pp = ((ProxyProfile) this.object.getBasicParamObject());
    }

    /**
     * cree les differents composants contenus par le panel.
     */
    public void createPanel() {
        // super cree les composants communs a tous les Details
        super.createPanel();
        // champs gnrique
        this.portL = new JLabel(Res.getIntl(IUI.ihmBundle, "pdPort"));
        this.hostL = new JLabel(Res.getIntl(IUI.ihmBundle, "pdHost"));
        this.userIdL = new JLabel(Res.getIntl(IUI.ihmBundle, "pdUserId"));
        this.port = new JTextField();
        this.host = new JTextField();
        this.userId = new JTextField();
        JPanel jp = new JPanel();
        GridPlacement proxyProfile_p = new GridPlacement(jp);
        proxyProfile_p.add(hostL, "0,0,false,n,w,1,1");
        proxyProfile_p.add(host, "1,0,true,h,c,1,1");
        proxyProfile_p.add(portL, "0,1,false,n,w,1,1");
        proxyProfile_p.add(port, "1,1,true,h,c,1,1");
        proxyProfile_p.add(userIdL, "0,2,false,n,w,1,1");
        proxyProfile_p.add(userId, "1,2,true,h,c,1,1");
        tabbedPane.addTab(Res.getIntl(IUI.ihmBundle, "dfGeneral"), null, jp, Res.getIntl(IUI.ihmBundle, "dfGeneral"));
        this.setMinimumSize(new Dimension(460, 365));
        this.setPreferredSize(new Dimension(460, 365));
    }

    /**
     * affecte a tous les composant le listener champ commun a tous et propre a
     * l'objet supporte par ce panneau.
     */
    public void setListeners() {
        super.setListeners();
        // The panel itself receives key events from the three proxy fields, alongside the F1 help
        // listeners added below.
        this.host.addKeyListener(this);
        this.port.addKeyListener(this);
        this.userId.addKeyListener(this);
        this.name.addKeyListener(new F1Listener("manager_conf_monitor_proxy_profile"));
        this.comment.addKeyListener(new F1Listener("manager_conf_monitor_proxy_profile"));
        this.host.addKeyListener(new F1Listener("manager_conf_monitor_proxy_profile"));
        this.port.addKeyListener(new F1Listener("manager_conf_monitor_proxy_profile"));
        this.userId.addKeyListener(new F1Listener("manager_conf_monitor_proxy_profile"));
    }

    public void setAllFields() {
        super.setAllFields();
        // The port is shown as the text the profile holds, with no number conversion.
        port.setText(pp.getPort());
        host.setText(pp.getHost());
        userId.setText(pp.getUserId());
    }

    /**
     * met a jour les champs de l'objet suppporte. appel super pour mettre a
     * jour les champs communs.
     *
     * @return voir
     * super#saveAllFields()
     */
    public boolean saveAllFields() {
        // The fields are copied onto the object even when the common save returns false, and
        // update still runs. The common result is returned only if update succeeds.
        boolean returnVal = true;
        // on applique les changement commun a tous
        returnVal = super.saveAllFields();
        // changement speciaux
        if (!saveAllFieldsOnBPO((ProxyProfile) this.object.getBasicParamObject())) {
            return false;
        }
        IUI.getIUIFrame();
        //on rentre enfin ces parametres dans la bases commune..
        if (!sopra.iui.gui.IUIFrame.allObjects.update(this.object)) {
            return false;
        } else {
            return returnVal;
        }
    }

    /**
     * met a jour les champs de l'objet suppporte.
     * @param proxyProfile profil proxy a mettre a jour
     * @return toujours true
     */
    private boolean saveAllFieldsOnBPO(ProxyProfile proxyProfile) {
        // Field text is copied as typed, with no parsing of the port and no trimming, so an empty
        // field stores an empty string.
        proxyProfile.setPort(this.port.getText());
        proxyProfile.setHost(this.host.getText());
        proxyProfile.setUserId(this.userId.getText());
        return true;
    }

}
