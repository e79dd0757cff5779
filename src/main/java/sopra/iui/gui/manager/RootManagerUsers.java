/*
 * Builds the "User" root of the admin tree with two directories, users then user groups, and adds
 * newly created users or groups under them. initTree creates both directories in that order, adds
 * one child node for each list element from index 0, and links each object's detail to its node.
 * addUser and addUserGroup depend on the directory fields set by initTree, so they only work after
 * it has run.
 */
package sopra.iui.gui.manager;

import java.util.Vector;

import sopra.atljava.util.Res;
import sopra.iui.IUI;
import sopra.iui.gui.view.AllObjects;
import sopra.iui.gui.view.GUIGroup;
import sopra.iui.gui.view.GUIUser;

/**
 * GUI Tree root des utilisateurs avec editeur users + usergroupes
 * 
 */
public class RootManagerUsers extends RootManager {

    /** GUIUser
     */
    Vector users;
   
    /** GUIGroup
     */
    Vector groups;

    /**
     * Both directory fields stay null until initTree runs.
     */
    IUITreeNodeDirectoryUser userGroup;
    IUITreeNodeDirectoryGroup groupGroup;

    /**
     * constructeur
     * @param all tous les objets IUI
     */
    public  RootManagerUsers(AllObjects all) {
        super("User");
        users = all.getAllUsers();
        groups = all.getAllUserGroups();
    }

    /**
     * initialise l'arbre des users
     */
    public void initTree() {
        //Dessine les utilisateurs
        userGroup=
            new IUITreeNodeDirectoryUser(tree, this, Res.getIntl(IUI.ihmBundle, "ftUser"));
        addNoSortedChild(userGroup);
        // Both loops here start at 0, so every user and every group is drawn, unlike the lists
        // that skip their first element in the monitor root.
        for (int i = 0; i < users.size(); i++) {
            IUITreeNodeUser iuiNodeUser =
                new IUITreeNodeUser(tree, userGroup, (GUIUser) users.get(i));
            userGroup.addChild(iuiNodeUser);
            ((GUIUser)users.get(i)).getDetailRef().setNode(iuiNodeUser);            
        }

	//Dessine les groupes d'utilisateurs
	groupGroup=
            new IUITreeNodeDirectoryGroup(tree, this, Res.getIntl(IUI.ihmBundle, "ftUserGroup"));
        addNoSortedChild(groupGroup);
        for (int i = 0; i < groups.size(); i++) {
            IUITreeNodeGroup iuiNodeGroup =
                new IUITreeNodeGroup(tree, groupGroup, (GUIGroup) groups.get(i));
            groupGroup.addChild(iuiNodeGroup);
            ((GUIGroup)groups.get(i)).getDetailRef().setNode(iuiNodeGroup);
        }
       
    }

    /** addUser
     * @param user GUIUser
     * @return boolean
     */
    public boolean addUser(GUIUser user) {
        IUITreeNodeUser iuiNodeUser =
            new IUITreeNodeUser(tree, userGroup, user);
        userGroup.addChild(iuiNodeUser);
        // initDetails is called before getDetailRef, the same order as in the other add methods.
        user.initDetails();
        user.getDetailRef().setNode(iuiNodeUser); 

        // Always returns true once the node is added.
        return true;
    }

    /** addUserGroup
     * @param group GUIGroup
     * @return boolean
     */
    public boolean addUserGroup(GUIGroup group) {
        IUITreeNodeGroup iuiNodeGroup =
            new IUITreeNodeGroup(tree, groupGroup, group);
        groupGroup.addChild(iuiNodeGroup);
        group.initDetails();
        group.getDetailRef().setNode(iuiNodeGroup); 
        return true;
   }


}
