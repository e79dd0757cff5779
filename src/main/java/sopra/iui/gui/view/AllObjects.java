/*
 * Builds and holds lists of GUI wrappers for each configuration object type, drawn from a shared
 * container and the current user, and keeps those lists in step with the container on add, delete,
 * rename and save. The user and container are static and set by the constructor, so every instance
 * shares them and getUser reads them without an instance. The lists are null until init runs, so
 * init must come before initDetails, any getter or any edit. Admins see every monitor, batch and
 * filter in the container, while other users see only those reachable through their groups or
 * filters. save either links and posts the whole container to a URL built from the install
 * directory, or posts only user filters, and then writes each wrapper to disk.
 */
package sopra.iui.gui.view;

import com.quavovel.commongui.GridPlacement;

import java.net.URL;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import sopra.atljava.config.BasicParmObject;
import sopra.atljava.config.ReadWriteBPOContainer;
import sopra.atljava.util.BasicCoder;
import sopra.atljava.util.Res;
import sopra.atljava.util.StrUtil;
import sopra.iui.IUI;
import sopra.iui.MainPanel;
import sopra.iui.admin.iui.Batch;
import sopra.iui.admin.iui.Group;
import sopra.iui.admin.iui.LogFilter;
import sopra.iui.admin.iui.Monitor;
import sopra.iui.admin.iui.MonitorGroup;
import sopra.iui.admin.iui.ProxyProfile;
import sopra.iui.admin.iui.SSLProfile;
import sopra.iui.admin.iui.User;
import sopra.iui.admin.iui.XferFilter;
import sopra.iui.gui.DefaultValue;
import sopra.iui.gui.IUIFrame;

/**
 * Stores all the objects needed for the panels and for the modifications.
 */
public class AllObjects {

    /**
     * Container for all the GUIMonitors.
     */
    private Vector monitorData;

    /**
     * Container for all the GUIBatch.
     */
    private Vector batchData;

    /**
     * Container for all the GUIFilter: each GUIFilterLog and GUIFilterXfer.
     */
    private Vector filterData;

    /**
     * Container for all the GUIFilterLog.
     */
    private Vector filterLogData;

    /**
     * Container for all the GUIFilterXfer.
     */
    private Vector filterXferData;

    /**
     * Container for all the GUIUser.
     */
    private Vector userData;

    /**
     * Container for all the Strings representing the Users (for the Combobox).
     */
    private Vector userDataId;

    /**
     * Container for all the GUIGroup (User Groups).
     */
    private Vector userGroupData;

    /**
     * Container for all the GUIGroupMonitors (Monitor Groups).
     */
    private Vector monitorGroupData;

    /**
     * Container for all the GUISSLProfile.
     */
    private Vector sslProfileData;

    /**
     * Container for all the Strings representing the SSLProfiles (for the Combobox).
     */
    private Vector sslProfileDataId;

    /**
     * Container for all the GUIProxyProfile.
     */
    private Vector proxyData;


    /**
     * Shared by every instance: init reads from it, and add, deleteObject, update, rename,
     * linkObjects and save all change or send it.
     */
    private static ReadWriteBPOContainer container;

    /**
     * The current user.
     */
    private static User user;



    /**
     * Constructor of this class.
     * @param user the current user
     * @param container the container with all the objects linked.
     */
    public AllObjects(User user, ReadWriteBPOContainer container) {

        // Because these are static assignments, a second constructor call replaces the user and
        // container seen by every existing instance and by getUser.
        AllObjects.user = user;
        AllObjects.container = container;

    }


    /**
     * Build all the data.
     */
    public void init () {



      // Each call creates fresh vectors, so calling init again drops any wrappers added through
      // add and rebuilds everything from the container.
      monitorData = new Vector();
      batchData = new Vector();
      filterData = new Vector();
      filterLogData = new Vector();
      filterXferData = new Vector();
      userData = new Vector();
      userDataId = new Vector();
      userGroupData = new Vector();
      monitorGroupData = new Vector();
      sslProfileData = new Vector();
      sslProfileDataId = new Vector();
      proxyData =  new Vector ();


      Vector vMon;
      Vector vBat;
      Vector vFilter;
      int i;
      int size;
      int sizeLog;
      int sizeXfer;
      int nb;

      // monitor objects data
      if (user.isAdmin())
         vMon = container.getTypedObjects ("Monitor");
      else
         vMon = user.getMonitorsRefUsingGroup();
      // vMon holds the whole container for an admin or only the user's group references otherwise;
      // each element is cast to Monitor, so any other type in the list throws ClassCastException.
      size = vMon.size ();
      for (i = 0; i < size; i++) {
        GUIMonitor m = new GUIMonitor ( (Monitor) vMon.get(i));
        monitorData.addElement (m);
      }

      // batch objects data
      if (user.isAdmin())
         vBat = container.getTypedObjects ("Batch");
      else
         vBat = user.getBatchsRefUsingGroup();
      size = vBat.size ();
      for (i = 0; i < size; i++) {
        GUIBatch b = new GUIBatch ( (Batch) vBat.get(i));
        batchData.addElement (b);
      }
      // filter objects data
      if (user.isAdmin()) {
         // vBat is reused here for the XferFilter list, since the batch loop has already consumed
         // it.
         vFilter = container.getTypedObjects ("LogFilter");
         vBat = container.getTypedObjects ("XferFilter");
      }
      else {
         vFilter = user.getAllLogFiltersRef();
         vBat = user.getAllXferFiltersRef();
      }

      sizeLog = vFilter.size ();
      sizeXfer = vBat.size ();
      nb = sizeLog + sizeXfer;

      // Log filters are appended to filterData first and Xfer filters after them, so with 2 log
      // and 3 Xfer filters, indexes 0-1 are log and 2-4 are Xfer until add appends more.
      for (i = 0; i < sizeLog; i++) {
        GUIFilter f = new GUIFilterLog ( (LogFilter) vFilter.get(i));
        filterLogData.addElement (f);
        filterData.addElement (f);
      }

      for (i = 0; i < sizeXfer; i++) {
        GUIFilter f = new GUIFilterXfer ( (XferFilter) vBat.get(i));
        filterXferData.addElement (f);
        filterData.addElement (f);
      }

      // user group objets data

      vFilter = container.getTypedObjects ("Group");
      // Unlike monitors, batches and filters, user groups, users, monitor groups, SSL profiles and
      // proxy profiles are read from the whole container whatever the user's admin status.
      size = vFilter.size ();
      for (i = 0; i < size; i++) {

        GUIGroup g = new GUIGroup ( (Group) vFilter.get(i));
        userGroupData.addElement (g);
      }


      // users objects data

      vFilter = container.getTypedObjects ("User");
      size = vFilter.size ();
      for (i = 0; i < size; i++) {
        GUIUser u = new GUIUser ( (User) vFilter.get(i));
        userData.addElement (u);
        // userDataId starts index-aligned with userData and holds the ident strings for a combo
        // box; rename removes and appends entries, so positions can drift apart later.
        userDataId.addElement( ((User)vFilter.get(i)).getIdent());
      }


      // monitor groups objects data
      vFilter = container.getTypedObjects ("MonitorGroup");
      size = vFilter.size ();

      // The "NO GROUP" placeholder sits at index 0, so the list size is the container count plus
      // one; with no MonitorGroup objects it still holds that single entry.
      GUIGroupMonitor guiToAdd = GUIGroupMonitor.getNew("NO GROUP","");
      monitorGroupData.addElement(guiToAdd);
      for (i = 0; i < size; i++) {
        GUIGroupMonitor m = new GUIGroupMonitor ( (MonitorGroup) vFilter.get(i));
        monitorGroupData.addElement (m);
      }


      // SSLProfile objects data
      vFilter = container.getTypedObjects ("SSLProfile");
      size = vFilter.size ();
      // A "NO SECURITY" entry leads both SSL lists, so index 0 matches in the wrapper list and the
      // id list.
      sslProfileData.addElement(GUISSLProfile.getNew("NO SECURITY",""));

      sslProfileDataId.addElement("NO SECURITY");
      for (i = 0; i < size; i++) {
        GUISSLProfile p = new GUISSLProfile ( (SSLProfile) vFilter.get(i));
        sslProfileData.addElement (p);
        sslProfileDataId.addElement( ((SSLProfile)vFilter.get(i)).getIdent());
      }


      // Proxy objects data
      vFilter = null;
      vFilter = container.getTypedObjects ("ProxyProfile");
      size = vFilter.size ();
      // A "NO PROXY" placeholder always leads the proxy list, ahead of the container's profiles.
      proxyData.addElement(GUIProxyProfile.getNew("NO PROXY","","","",""));
      for (i = 0; i < size; i++) {
        GUIProxyProfile p = new GUIProxyProfile ( (ProxyProfile) vFilter.get(i));
        proxyData.addElement (p);
      }


    }


    /**
     * Init the details of all objects.
     */
    public void initDetails () {
      int i;
      int size;


      // Each wrapper gets its details in turn, placeholders included; all the lists must already
      // exist, so init has to run first.
      size = userData.size ();
      for (i = 0; i < size; i++) {
        ( (GUIUser) userData.get(i)).initDetails();
      }


      size = monitorData.size ();
      for (i = 0; i < size; i++) {
        ( (GUIMonitor) monitorData.get(i)).initDetails();
      }


      size = batchData.size ();
      for (i = 0; i < size; i++) {
        ( (GUIBatch) batchData.get(i)).initDetails();
      }


      size = filterData.size ();
      for (i = 0; i < size; i++) {
        ( (GUIFilter) filterData.get(i)).initDetails();
      }

      size = userGroupData.size ();
      for (i = 0; i < size; i++) {
        ( (GUIGroup) userGroupData.get(i)).initDetails();
      }

      size = monitorGroupData.size ();
      for (i = 0; i < size; i++) {
        ( (GUIGroupMonitor) monitorGroupData.get(i)).initDetails();
      }

      size = sslProfileData.size ();
      for (i = 0; i < size; i++) {
        ( (GUISSLProfile) sslProfileData.get(i)).initDetails();
      }

      size = proxyData.size ();
      for (i = 0; i < size; i++) {
        ( (GUIProxyProfile) proxyData.get(i)).initDetails();
      }


    }


    /**
     *
     * @return all the filters.
     */
    public Vector getAllFilters () {
      // Each getter returns the live vector, so callers see later add and delete changes, and any
      // change a caller makes alters this object's state.
      return filterData;
    }


    /**
     *
     * @return all the Xfer filters.
     */
    public Vector getAllFiltersXfer () {
      return filterXferData;
    }


    /**
     *
     * @return Return all the log filters.
     */
    public Vector getAllFiltersLog () {
      return filterLogData;
    }


    /**
     *
     * @return all the monitors.
     */
    public Vector getAllMonitors () {
      return monitorData;
    }


    /**
     *
     * @return all the batchs.
     */
    public Vector getAllBatchs () {
      return batchData;
    }


    /**
     *
     * @return all the IUI users.
     */
    public Vector getAllUsers () {
      return userData;
    }

    
    /**
     *
     * @return String of the IUI users.
     */
      public Vector getAllUsersId () {
        return userDataId;
      }



    /**
     *
     * @return all the IUI groups for users.
     */
    public Vector getAllUserGroups () {
      return userGroupData;
    }

    /**
    *
    * @return all the IUI groups for monitors.
    */
   public Vector getAllMonitorGroups () {
     return monitorGroupData;
   }

   /**
   *
   * @return all the IUI ssl profiles.
   */
  public Vector getAllSSLProfiles () {
    return sslProfileData;
  }

  /**
  *
  * @return all the string for IUI ssl profile.
  */
 public Vector getAllSSLProfilesId () {
   return sslProfileDataId;
 }

 /**
 *
 * @return all the IUI proxy profiles.
 */
public Vector getAllProxyProfiles () {
  return proxyData;
}


    /**
     *
     * @return The current user.
     */
    public static User getUser () {
        // Returns whichever user the most recent constructor call stored, or null if no instance
        // has been built yet.
        return user;
    }



    /**
     *
     * @return true if the user is the IUI administrator.
     */
    public boolean isAdmin () {
        return user.isAdmin();
    }



    /**
     * Add an GUIObject in the Vector and in the container. We must
     * add the object in the container BUT not link all the objects.
     * @param newObject the new object to add.
     * @return true if the add was Ok.
     */
    public boolean add (GUIObject newObject) {

      // Duplicates are found by class name plus ident before anything is saved; on a match the
      // error dialog shows and neither the container nor any list changes.
      if (container.getObject(newObject.getBasicParamObject().getObjectClassName(), newObject.getBasicParamObject().getIdent()) != null) {
			    JOptionPane.showMessageDialog(MainPanel.getFrame(), Res.getIntl(IUI.ihmBundle, "emObjectAlreadyExist", newObject.getBasicParamObject().getIdent()),
                Res.getIntl(IUI.ihmBundle, "emError"), JOptionPane.ERROR_MESSAGE);
			return false;
		}

		// A positive result from saveObject counts as failure; the dialog lists the container's
		// error strings under the emSaveNewFilter message whatever the object type.
		if (container.saveObject(newObject.getBasicParamObject()) > 0) {
			errorsDialog(Res.getIntl(IUI.ihmBundle, "emSaveNewFilter"));
			return false;
		}



    // The object is only stored here, with no linking (update does that); a filter goes into
    // filterData and into either the log list or, for any other filter type, the Xfer list via the
    // cast.
    if (newObject instanceof GUIFilter) {
      filterData.addElement( (GUIFilter) newObject);
      if (newObject instanceof GUIFilterLog) {
        filterLogData.addElement( (GUIFilterLog) newObject);
      }
      else {
        filterXferData.addElement( (GUIFilterXfer) newObject);
      }
    }
    else if (newObject instanceof GUIMonitor) {
      monitorData.addElement( (GUIMonitor) newObject);
    }
    else if (newObject instanceof GUIUser) {
      userData.addElement( (GUIUser) newObject);
      // The id list receives toString() rather than the ident; rename relies on the two being the
      // same.
      userDataId.addElement( newObject.toString());
    }
    else if (newObject instanceof GUIGroup) {
      userGroupData.addElement( (GUIGroup) newObject);
    }
     else if (newObject instanceof GUIGroupMonitor) {
      monitorGroupData.addElement( (GUIGroupMonitor) newObject);
    }
     else if (newObject instanceof GUIBatch) {
      batchData.addElement( (GUIBatch) newObject);
    }
     else if (newObject instanceof GUISSLProfile) {
      sslProfileData.addElement( (GUISSLProfile) newObject);
      sslProfileDataId.addElement( newObject.toString());
    }
    else if (newObject instanceof GUIProxyProfile) {
      proxyData.addElement( (GUIProxyProfile) newObject);

    }


        // A wrapper of a type none of the branches match is still saved in the container and
        // yields true, but it joins no list.
        return true;
    }



      /**
       * Save all the data of the configuration.
       * @return true if succeeded.
       */
      public boolean save() {

        // A non-manager saves only its own filters; a manager goes through the full admin save.
        if (!MainPanel.isManager())
          return saveUserFilters();
        else
          return saveAdmin();

      }


        /**
         * Save all the data of the configuration.
         * @return true if succeeded.
         */
        private boolean saveAdmin() {


          // When the current user is admin, at least one GUIUser must be admin; the loop stops at
          // the first one, e.g. [non-admin, admin] clears hasOther at i=1. With none, including an
          // empty list, the error shows and nothing is linked or sent.
          if (user.isAdmin()) {
            boolean hasOther = true;
            int i;
            int size = userData.size ();
            for (i = 0; hasOther && i < size; i++) {
              if ( ( (GUIUser) userData.get(i)).isAdmin()) {
                hasOther = false;
              }
            }
            if (hasOther) {
              JOptionPane.showMessageDialog(MainPanel.getFrame(), Res.getIntl(IUI.ihmBundle, "emNoAdmin"), Res.getIntl(IUI.ihmBundle, "emError"), JOptionPane.ERROR_MESSAGE);
              return false;
            }
          }

          // Any non-zero linkAll result aborts the save; each error string becomes its own label
          // in a grid panel.
          if (container.linkAll(false) != 0) {
            Vector errors = container.getErrorStringsVector();
            JPanel panel = new JPanel();
            GridPlacement gbpProject = new GridPlacement(panel);
            JLabel lab;
            String pos;
            for ( int i = 0; i < errors.size(); i++) {
                lab = new JLabel( (String)errors.elementAt(i));
                // The label's placement string carries its row index, e.g. the third error gets
                // "0,2,true,h,c,1,1".
                pos = new StringBuffer().append("0,").append(i).append(",true,h,c,1,1").toString();
                gbpProject.add(lab, pos);
            }
            JOptionPane.showMessageDialog(MainPanel.getFrame(),
                                          panel,
                                          Res.getIntl("Parms", "LINK_ERROR"),
                                          JOptionPane.PLAIN_MESSAGE);
              return false;
          }

      	try {
          URL url = null;
          try {
              // A malformed URL is swallowed, leaving url null when it is passed to
              // container.save.
              url = new URL(DefaultValue.InstallDir + IUI.cgiAdress);
          } catch (Exception e) {
          }


          // Every value is URL-escaped; FN and CF both point to the same conf path one directory
          // up, and the password is the encoded value held before the reassignment below.
          String opts = new String ("OP=saveadmin&" +
                                   "UN=" + StrUtil.getURLString(user.getIdent()) +
                                   "&PW=" + StrUtil.getURLString(BasicCoder.encode(IUI.currentPasswword)) +
                                   "&FN=../" + StrUtil.getURLString(IUI.confURL) +
                                   "&CF=../" + StrUtil.getURLString(IUI.confURL) +
                                   "&SV=true" +
                                   "&IP=" + StrUtil.getURLString(IUI.localHostAddress));

          // we change the password before saving (conf data encoded)
          IUI.currentPasswword = user.getPasswd();

          // The query was built before the password swap, so it carries the old encoded password,
          // while IUI.currentPasswword keeps the user's stored one even if this save fails.
          int ret = container.save(url,opts);


          // On failure the dialog shows the container errors and control falls through to the
          // final return false.
          if (ret != 0) {
              JOptionPane.showMessageDialog(MainPanel.getFrame(),
                                            Res.getIntl(IUI.ihmBundle, "emSaveKO", container.getErrorStringsVector()));

          }
          else {
            // saveOnDisk runs only after the container save succeeds, once for every wrapper in
            // every list, placeholders included.
            for (int i = 0; i < monitorData.size(); i++) {
              ( (GUIObject) monitorData.get(i)).saveOnDisk();
            }
            for (int i = 0; i < batchData.size(); i++) {
              ( (GUIObject) batchData.get(i)).saveOnDisk();
            }
            for (int i = 0; i < filterData.size(); i++) {
              ( (GUIObject) filterData.get(i)).saveOnDisk();
            }
            for (int i = 0; i < userData.size(); i++) {
              ( (GUIObject) userData.get(i)).saveOnDisk();
            }
            for (int i = 0; i < userGroupData.size(); i++) {
              ( (GUIObject) userGroupData.get(i)).saveOnDisk();
            }
             for (int i = 0; i < monitorGroupData.size(); i++) {
              ( (GUIObject) monitorGroupData.get(i)).saveOnDisk();
            }
             for (int i = 0; i < sslProfileData.size(); i++) {
              ( (GUIObject) sslProfileData.get(i)).saveOnDisk();
            }
             for (int i = 0; i < proxyData.size(); i++) {
              ( (GUIObject) proxyData.get(i)).saveOnDisk();
            }
            IUI.getIUIFrame();
            // The static flag on IUIFrame records that the configuration has been saved.
            IUIFrame.saved = true;
            JOptionPane.showMessageDialog(MainPanel.getFrame(), Res.getIntl(IUI.ihmBundle,
                "imSaveOK"));
            return true;
          }

        }
        catch (Exception e) {
          // Any exception while saving or writing is printed and reported; wrappers already
          // written to disk before it stay written.
          e.printStackTrace();
            JOptionPane.showMessageDialog(MainPanel.getFrame(), Res.getIntl(IUI.ihmBundle,
                "emSaveKO", e));
        }

        return false;
     }




     /**
      * Builds a separate container holding only wrappers whose isUserFilter is true and posts it
      * with SV=false; FN targets the conf path plus "." and the ident, so conf "x" and user "bob"
      * give "../x.bob". No linking is done, and saveObject results are not checked.
      */
     private boolean saveUserFilters() {
       URL url = null;
       GUIFilter fil;
       ReadWriteBPOContainer c = new ReadWriteBPOContainer();
       for ( int j = 0; j < filterData.size(); j++) {
         fil = (GUIFilter) filterData.get(j);
         if ( fil.isUserFilter() )
           c.saveObject( fil.getBasicParamObject() );
        }

       try {
         url = new URL(DefaultValue.InstallDir + IUI.cgiAdress);
       }
       catch (Exception e) {}
       if (c.save(url, new String("OP=savefilters&" +
                                   "UN=" + StrUtil.getURLString(user.getIdent()) +
                                   "&PW=" + StrUtil.getURLString(BasicCoder.encode(IUI.currentPasswword)) +
                                   "&CF=../"+StrUtil.getURLString(IUI.confURL) +
                                   "&FN=../" + StrUtil.getURLString(IUI.confURL+"."+user.getIdent())+
                                   "&SV=" + "false" )) != 0) {
         JOptionPane.showMessageDialog(MainPanel.getFrame(),
                                       Res.getIntl(IUI.ihmBundle, "emSaveKO",
                                                   c.getErrorStringsVector()));
         return false;
       }

       // Disk writes happen only after the post succeeds and use the same user-filter test, so
       // shared filters are never written here.
       for ( int i = 0; i < filterData.size(); i++) {
           GUIFilter f = (GUIFilter) filterData.get(i);
           if ( f.isUserFilter() )
            f.saveOnDisk();
       }

       IUI.getIUIFrame();
       IUIFrame.saved = true;
       JOptionPane.showMessageDialog(MainPanel.getFrame(),
                       Res.getIntl(IUI.ihmBundle, "imSaveOK")+"\n"+
                       Res.getIntl(IUI.ihmBundle, "imSaveOnlyUserFilters"));
       return true;


     }



    /**
     * Link all the objects.
     * @return non-zero if can't link.
     */
    public int linkObjects(){
      // Links every object in the container; errors appear in the same grid dialog as in
      // saveAdmin, and the code is returned unchanged.
      int ret = container.linkAll(false);



    if (ret != 0) {
        Vector errors = container.getErrorStringsVector();
        JPanel panel = new JPanel();
        GridPlacement gbpProject = new GridPlacement(panel);
        JLabel lab;
        String pos;
        for ( int i = 0; i < errors.size(); i++) {
            lab = new JLabel( (String)errors.elementAt(i));
            pos = new StringBuffer().append("0,").append(i).append(",true,h,c,1,1").toString();
            gbpProject.add(lab, pos);
        }
        JOptionPane.showMessageDialog(MainPanel.getFrame(),
                                      panel,
                                      Res.getIntl("Parms", "LINK_ERROR"),
                                      JOptionPane.PLAIN_MESSAGE);
      }


    return ret;


    }


    /**
     * Delete the object and the references to it in the linked objects.
     * @param o the object to delete.
     * @return 0 if Ok.
     */
    public int deleteObject (GUIObject o) {



        // Linked objects drop their references before the container removal; relinking afterwards
        // reports any remaining link errors in a dialog, and its result does not change this
        // method's return.
        o.deleteReferencesInLinkedObjects (this);

        // here we delete the object.
        container.deleteObject(o.getBasicParamObject());

        linkObjects();



        // Vector.remove(Object) takes out the first element equal to o, and the id lists remove
        // the first string equal to o.toString().
        if (o instanceof GUIFilter) {
          filterData.remove(o);
          if (o instanceof GUIFilterLog) {
            filterLogData.remove( (GUIFilterLog) o);
          }
          else {
            filterXferData.remove( (GUIFilterXfer) o);
          }
        }
        else if (o instanceof GUIMonitor) {
          monitorData.remove(o);
        }
        else if (o instanceof GUIBatch) {
          batchData.remove(o);
        }
        else if (o instanceof GUIUser) {
          userData.remove(o);
          userDataId.remove( o.toString());
        }
        else if (o instanceof GUIGroupMonitor) {
          monitorGroupData.remove(o);
        }
        else if (o instanceof GUIGroup) {
          userGroupData.remove(o);
        }
        else if (o instanceof GUISSLProfile) {
          sslProfileData.remove(o);
          sslProfileDataId.remove( o.toString());
        }
        else if (o instanceof GUIProxyProfile) {
          proxyData.remove(o);

        }


      // The result is 0 no matter what the removal or relink produced.
      return 0;

    }

    /**
     *
     * Link an object.
     * @param ob GUIObject the GUIObject to link.
     * @return true if the link was Ok.
     */

    public boolean update(GUIObject ob) {

      BasicParmObject bpo = ob.getBasicParamObject();
      // Errors are cleared first so that only this object's link problems and particular-case
      // checks are counted; testParticularCases appends to the same vector.
      container.getErrorStringsVector().removeAllElements();
      container.linkObject(bpo,true,false);
      bpo.testParticularCases( container.getErrorStringsVector() );
      if ( container.getErrorStringsVector().size() > 0 ) {
        errorsDialog( Res.getIntl(IUI.ihmBundle,"emLink") );
        return false;
      }
      return true;

    }


   /**
    * Rename the object in the container.
    * @param o BasicParmObject the BasicParmObject to rename.
    * @param newIdent String the new identifiant of the BPO.
    * @return <code>false</code> if the object already exist so the rename was not effective.
    */

   public boolean rename( BasicParmObject o, String newIdent ) {



     // An unchanged ident counts as success and touches nothing.
     if ( o.getIdent().equals(newIdent) ) {//No Modification
       return true;
     }

     // Name collisions are checked only within the same object class name.
     if ( container.getObject( o.getObjectClassName(),newIdent ) != null ) {
       JOptionPane.showMessageDialog( MainPanel.getFrame(),Res.getIntl( IUI.ihmBundle,"emObjectAlreadyExist", newIdent ), Res.getIntl( IUI.ihmBundle,"emError" ),JOptionPane.ERROR_MESSAGE );
       return false;
     }


     if (o instanceof SSLProfile) {//SSLProfile
       // Only SSL profiles and users have id lists; the new ident is appended, so ["NO
       // SECURITY","a","b"] with a renamed to c becomes ["NO SECURITY","b","c"].
       sslProfileDataId.remove(o.getIdent());// it is the same than GUISSLProfile toString()
       sslProfileDataId.add( newIdent );
     }
     else if( o instanceof User) {//Users

       userDataId.remove (o.getIdent() );
       userDataId.addElement( newIdent );

     }

     // The container rename happens only after the id lists are updated and the collision check
     // passes.
     container.renameObject( o,newIdent );

     return true;
   }





    /**
     * Errors dialog.
     * @param msgBegin first part of the message.
     */
    private void errorsDialog (String msgBegin) {
        int i;
        Vector errors;
        String msg;

        msg = new String();
        errors = container.getErrorStringsVector();
        // With no errors nothing is shown; otherwise each error goes on its own line after
        // msgBegin, so "X" with ["e1","e2"] shows "X\ne1\ne2".
        if (errors.size() == 0)
            return;
        for (i = 0; i < container.getErrorStringsVector().size(); i++) {
            msg = msg.concat("\n");
            msg = msg.concat(String.valueOf(container.getErrorStringsVector().get(i)));
        }
        JOptionPane.showMessageDialog(MainPanel.getFrame(), msgBegin+msg,
                                      Res.getIntl(IUI.ihmBundle, "emError"), JOptionPane.ERROR_MESSAGE);
    }








}
