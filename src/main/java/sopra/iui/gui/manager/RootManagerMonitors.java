/*
 * Builds the "Monitor" root of the admin tree and keeps it in step with newly created objects. The
 * constructor only copies the five object lists out of AllObjects. initTree then appends five
 * directory nodes in a fixed order: monitors, monitor groups, batches, SSL profiles, proxies.
 * Under each it hangs one child node per listed object and links each object's detail back to that
 * node. The add methods reuse the directory fields set by initTree, so they must only be called
 * after it, since those fields are null until then.
 */
package sopra.iui.gui.manager;

import java.util.Vector;

import sopra.atljava.util.Res;
import sopra.iui.IUI;
import sopra.iui.admin.iui.Batch;
import sopra.iui.admin.iui.Monitor;
import sopra.iui.gui.util.IUITreeNodeBatch;
import sopra.iui.gui.util.IUITreeNodeDirectoryBatch;
import sopra.iui.gui.util.IUITreeNodeDirectoryMonitor;
import sopra.iui.gui.util.IUITreeNodeDirectorySSLProfile;
import sopra.iui.gui.util.IUITreeNodeMonitor;
import sopra.iui.gui.util.IUITreeNodeSSLProfile;
import sopra.iui.gui.view.AllObjects;
import sopra.iui.gui.view.GUIBatch;
import sopra.iui.gui.view.GUIGroupMonitor;
import sopra.iui.gui.view.GUIMonitor;
import sopra.iui.gui.view.GUIProxyProfile;
import sopra.iui.gui.view.GUISSLProfile;

/**
 * GUI feuille de topologie batch + monitor + monitor group + SSL profile + proxy
 * 
 */
public class RootManagerMonitors extends RootManager {

    /** liste des monitors
     */
    Vector monitors;

    /** liste des batchs
     */
    Vector batchs;

    /** Liste des groupes de monitor
     */
    Vector monitorGroups;

    /** Liste des SSLProfile
     */
    Vector sslProfiles;

    /** Liste des proxys
     */
    Vector proxys;


    /**
     * Each directory field is assigned only in initTree and is the parent used by the matching add
     * method.
     */
    private IUITreeNodeDirectoryBatch batchDir;

    private IUITreeNodeDirectoryMonitor monitorDir;

    private IUITreeNodeDirectoryMonitorGroup monitorGroupDir;

    private IUITreeNodeDirectorySSLProfile sslProfileDir;

    private IUITreeNodeDirectoryProxyProfile proxyDir;
    
    /**
     * constructeur
     * @param all contient tous les objets du serveur IUI
     */
    public RootManagerMonitors(AllObjects all) {
        // The lists are read once here and kept as references, and initTree walks whatever they
        // hold when it runs.
        super("Monitor");
        monitors = all.getAllMonitors();
        batchs = all.getAllBatchs();
        monitorGroups = all.getAllMonitorGroups();
        sslProfiles = all.getAllSSLProfiles();
        proxys = all.getAllProxyProfiles();
    }

    /**
     * initialise l'arbre des monitors
     */
    public void initTree() {
        // Directories go in with addNoSortedChild so they keep this creation order; their children
        // are added through the directory's own addChild instead.
        monitorDir = new IUITreeNodeDirectoryMonitor(tree, this, Res.getIntl(IUI.ihmBundle, "ftMonitor"));
        addNoSortedChild(monitorDir);
        for (int i = 0; i < monitors.size(); i++) {
            // Each object gets its own node, then the object's detail is given that node, so the
            // object and its tree entry refer to each other.
            IUITreeNodeMonitor iuiNodeMonitor = new IUITreeNodeMonitor(tree, monitorDir, (GUIMonitor) monitors.get(i));
            monitorDir.addChild(iuiNodeMonitor);
            ((GUIMonitor)monitors.get(i)).getDetailRef().setNode(iuiNodeMonitor);
        }

        monitorGroupDir = new IUITreeNodeDirectoryMonitorGroup(tree, this, Res.getIntl(IUI.ihmBundle, "ftMonitorGroup"));
        addNoSortedChild(monitorGroupDir);
        int nbMonitorGroup = monitorGroups.size();
        
        // Dessine l'ensemble de groupe (a partir du second element)
        for (int i = 1; i < nbMonitorGroup; i++) {
            // Starting at index 1 leaves the first group out: with 3 groups only indices 1 and 2
            // get nodes, and a list of 0 or 1 groups gives none.
            IUITreeNodeGroupMonitor iuiNodeGroupMonitor = new IUITreeNodeGroupMonitor(tree, monitorGroupDir, (GUIGroupMonitor) monitorGroups.get(i));
            monitorGroupDir.addChild(iuiNodeGroupMonitor);
            ((GUIGroupMonitor)monitorGroups.get(i)).getDetailRef().setNode(iuiNodeGroupMonitor);
             
        }

        // batch

        batchDir = new IUITreeNodeDirectoryBatch(tree, this, Res.getIntl(IUI.ihmBundle, "ftBatch"));
        int nbBatch = batchs.size();

        addNoSortedChild(batchDir);
        // Batches, like monitors, start at index 0, so every listed batch is drawn.
        for (int i = 0; i < nbBatch; i++) {
            IUITreeNodeBatch iuiNodeBatch = new IUITreeNodeBatch(tree, batchDir, (GUIBatch) batchs.get(i));
            batchDir.addChild(iuiNodeBatch);
            ((GUIBatch)batchs.get(i)).getDetailRef().setNode(iuiNodeBatch);
        }

        sslProfileDir = new IUITreeNodeDirectorySSLProfile(tree, this, Res.getIntl(IUI.ihmBundle, "ftSSLProfile"));
        int nbSSLProf = sslProfiles.size();

        addNoSortedChild(sslProfileDir);
        // As with monitor groups, index 0 is skipped, so only sslProfiles.size() - 1 profiles
        // appear.
        for (int i = 1; i < nbSSLProf; i++) {
            IUITreeNodeSSLProfile iuiNodeSSLProf = new IUITreeNodeSSLProfile(tree, sslProfileDir, (GUISSLProfile) sslProfiles.get(i));
            sslProfileDir.addChild(iuiNodeSSLProf);
            ((GUISSLProfile)sslProfiles.get(i)).getDetailRef().setNode(iuiNodeSSLProf);
        }

        proxyDir = new IUITreeNodeDirectoryProxyProfile(tree, this, Res.getIntl(IUI.ihmBundle, "ftProxyProfile"));
        addNoSortedChild(proxyDir);
        int nbProxys = proxys.size();

        // Proxies also skip index 0, so a list holding a single proxy shows an empty directory.
        for (int i = 1; i < nbProxys; i++) {
            IUITreeNodeProxy iuiNodeProxy = new IUITreeNodeProxy(tree, proxyDir, (GUIProxyProfile) proxys.get(i));
            proxyDir.addChild(iuiNodeProxy);
            ((GUIProxyProfile)proxys.get(i)).getDetailRef().setNode(iuiNodeProxy);
        }
       
    }

    /** addBatch
     * @param batch GUIBatch
     * @return boolean
     */
    public boolean addBatch(GUIBatch batch) {

	// The creating user's ident is put into the new batch's authorized users, and the contains
	// check keeps it from being added twice.
	Batch basic=(Batch)batch.getBasicParamObject();;

	Vector values=basic.getAuthorizedUsersId();

	if(!values.contains(Manager.allObjects.getUser().getIdent()))

	    values.addElement(Manager.allObjects.getUser().getIdent());
	
	// The updated list is written back through the setter on the basic parameter object.
	basic.setAuthorizedUsersId(values);
	
        IUITreeNodeBatch iuiNodeBatch =
            new IUITreeNodeBatch(tree, batchDir, batch);
        batchDir.addChild(iuiNodeBatch);
        // Unlike initTree, this path calls initDetails before getDetailRef, so the new batch's
        // detail is set up before it is linked to its node.
        batch.initDetails();
        batch.getDetailRef().setNode(iuiNodeBatch);
        // Returns true whenever the method completes; no path returns false.
        return true;
    }

    /** addSSLProfile
     * @param sslProfile GUISSLProfile
     * @return boolean
     */
    public boolean addSSLProfile(GUISSLProfile sslProfile) {
        IUITreeNodeSSLProfile iuiNodeSSLProfile = new IUITreeNodeSSLProfile(tree, sslProfileDir, sslProfile);
        sslProfileDir.addChild(iuiNodeSSLProfile);
        sslProfile.initDetails();
        sslProfile.getDetailRef().setNode(iuiNodeSSLProfile);
        return true;
    }

   /** addMonitor
     * @param monitor GUIMonitor
     * @return boolean
     */
    public boolean addMonitor(GUIMonitor monitor) {

	// Same authorized-user step as addBatch, applied to the monitor's basic parameter object.
	Monitor basic=(Monitor)monitor.getBasicParamObject();;

	Vector values=basic.getAuthorizedUsersId();

	if(!values.contains(Manager.allObjects.getUser().getIdent()))

	    values.addElement(Manager.allObjects.getUser().getIdent());
	
	basic.setAuthorizedUsersId(values);

        IUITreeNodeMonitor iuiNodeMonitor =
            new IUITreeNodeMonitor(tree, monitorDir, monitor);

        monitorDir.addChild(iuiNodeMonitor);

        monitor.initDetails();

        monitor.getDetailRef().setNode(iuiNodeMonitor);
        return true;
    }

    /** addMonitorGroup
     * @param monitorGroup GUIGroupMonitor
     * @return boolean
     */
    public boolean addMonitorGroup(GUIGroupMonitor monitorGroup) {


        // Monitor groups, SSL profiles and proxy profiles are added without any authorized-user
        // step; only batches and monitors get the current user added.
        IUITreeNodeGroupMonitor iuiNodeGroupMonitor =
            new IUITreeNodeGroupMonitor(tree, monitorGroupDir,
                                        monitorGroup);
        monitorGroupDir.addChild(iuiNodeGroupMonitor);
        monitorGroup.initDetails();
        monitorGroup.getDetailRef().setNode(iuiNodeGroupMonitor);
        return true;
    }

    /** addProxyProfile
     * @param proxyProfile GUIProxyProfile
     * @return boolean
     */
    public boolean addProxyProfile(GUIProxyProfile proxyProfile) {

        IUITreeNodeProxy iuiNodeProxy =
            new IUITreeNodeProxy(tree, proxyDir, proxyProfile);
        proxyDir.addChild(iuiNodeProxy);
        proxyProfile.initDetails();
        proxyProfile.getDetailRef().setNode(iuiNodeProxy);
        return true;
    }
}
