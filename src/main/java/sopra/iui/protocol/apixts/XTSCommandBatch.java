/*
 * Submits a batch job to a monitor and returns the batch pid the response carries, or null when
 * the response has none. Each submit first clears the inherited cmdSubmit buffer and fills it with
 * header attributes in createRequest. When attribute Vectors are given, a table of name/value
 * containers follows. The code then sets the request command, calls Submit with object code 5, and
 * reads the pid from cmdResponse before clearing it. errorMessage keeps the string returned by the
 * most recent Submit.
 */
package sopra.iui.protocol.apixts;

import java.util.Vector;

/**
 * This class gathers all commands to manage batch : submit.
 **/

public class XTSCommandBatch extends XTSCommand {

    /**
     * Characteristics of an attribute
     **/
    public static final char MANDATORY = 'M';
    public static final char OPTIONAL = 'O';
    public static final char FORCED = 'F';

    private static final short OXTSBatch = 5;
    /**
     * Holds the result of the latest Submit call; it stays empty until the first submit.
     */
    private String errorMessage;

    /**
     * Constructs a new XTSCommandBatch instance.<br>
     *
     * @param monitor
     * @see XTSMonitor
     */

    public XTSCommandBatch(XTSMonitor monitor) {
        super(monitor);
        errorMessage = "";
    }

    /**
     * Submits a batch to XTs.
     *
     * @param identification
     * @param monitor
     * @param monitorUserName
     * @param monitorUserGroup
     * @param localUserName
     * @param monitorProfile
     * @param attributesName
     * @param attributesType
     * @param attributesValue
     */

    public String submitBatch(String identification, String monitor, String monitorUserName,
                String monitorUserGroup, String localUserName, String monitorProfile,
                Vector attributesName, Vector attributesType, Vector attributesValue) {

        // A null name Vector sends no parameter table, and attributesType and attributesValue are
        // then ignored.
        if (attributesName == null)
            return (submitBatch(identification, monitor, monitorUserName,
                            monitorUserGroup, localUserName, monitorProfile));

        // createRequest clears cmdSubmit, so it must run before any table entries are added.
        createRequest(identification, monitor, monitorUserName,
                            monitorUserGroup, localUserName, monitorProfile);

        // transfer parameters
        short nbParam = (short) attributesName.size();
        // An empty name Vector writes no table markers at all.
        if (nbParam != 0) {
            String nameParam = "";
            String typeParam = "";
            String valueParam = "";

            // The count given to the begin-table marker is the size of attributesName, taken
            // before any entry below is skipped.
            cmdSubmit.addNullAttribut(XTSDefine.AXTSBatchVarTab_Code, XTSDefine.AXTSTypeBeginTable, nbParam);

            for (int i = 0; i < nbParam; i++) {
                nameParam = "";
                typeParam = "";
                valueParam = "";

                nameParam = (String) attributesName.elementAt(i);
                // attributesType must hold at least as many elements as attributesName, because
                // this elementAt is outside the try and would throw.
                typeParam = (String) attributesType.elementAt(i);
                // A value Vector shorter than the name Vector skips the remaining names instead of
                // failing.
                try {
                    valueParam = (String) attributesValue.elementAt(i);
                } // try
                catch (ArrayIndexOutOfBoundsException e) {
                    continue;
                } // catch

                // An entry is dropped only when its type starts with 'O' and its value is empty;
                // type "O" with "" is skipped, while type "M" with "" is still sent. Type strings
                // must be non-empty, since charAt(0) is read.
                if (!((typeParam.charAt(0) == OPTIONAL) && (valueParam
                                .compareTo("") == 0))) {

                    // Each kept entry is wrapped in a begin/end container pair holding the name
                    // and then the value.
                    cmdSubmit.addNullAttribut(XTSDefine.AXTSBatchVarSubset_Code, XTSDefine.AXTSTypeBeginContainer,
                                    (short) 0);

                    cmdSubmit.addAttribut(XTSDefine.AXTSBatchVarName_Code, nameParam);

                    cmdSubmit.addAttribut(XTSDefine.AXTSBatchVarValue_Code, valueParam);

                    cmdSubmit.addNullAttribut(XTSDefine.AXTSBatchVarSubset_Code, XTSDefine.AXTSTypeEndContainer,
                                    (short) 0);

                    XTSConvert
                                    .PrintTrace((short) 1, new StringBuffer(
                                                    "parametre batch :")
                                                    .append(nameParam).append(
                                                                    " = ").append(
                                                                    valueParam)
                                                    .toString());
                }
            } // for

            // Closes the table that was opened before the loop.
            cmdSubmit.addNullAttribut(XTSDefine.AXTSBatchVarTab_Code, XTSDefine.AXTSTypeEndTable, (short) 0);
        }

        // call command
        setCommand(XTSDefine.XTSBatchCmdRequest);
        errorMessage = Submit(OXTSBatch);
        // The pid is read before clearAll, because clearAll discards the response contents.
        XTSAttribut rep = (XTSAttribut) cmdResponse.getXTSCode(XTSDefine.AXTSBatchPid_Code);
        // reset response
        cmdResponse.clearAll();
        // result
        if (rep != null) {
            return rep.getValue();
        } // if
        return null;
    }

    /**
     * Submits a batch to XTs.
     *
     * @param identification
     * @param monitor
     * @param monitorUserName
     * @param monitorUserGroup
     * @param localUserName
     * @param monitorProfile
     */

    public String submitBatch(String identification, String monitor, String monitorUserName,
                    String monitorUserGroup, String localUserName, String monitorProfile) {

        // Same flow as the Vector overload but with no parameter table; the Vector overload
        // delegates here when the names are null.
        createRequest(identification, monitor, monitorUserName,
                        monitorUserGroup, localUserName, monitorProfile);

        setCommand(XTSDefine.XTSBatchCmdRequest);
        errorMessage = Submit(OXTSBatch);
        XTSAttribut rep = (XTSAttribut) cmdResponse.getXTSCode(XTSDefine.AXTSBatchPid_Code);
        // reset response
        cmdResponse.clearAll();

        // result
        if (rep != null) {
            return rep.getValue();
        } // if
        return null;
    }

    /**
     * Gets the error message.
     *
     * @return String
     */

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Fills cmdSubmit with the header attributes: handle, batch name, monitor, user, group, local
     * user, then profile.
     */
    private void createRequest(String identification, String monitor,
                    String monitorUserName, String monitorUserGroup,
                    String localUserName, String monitorProfile) {

        displayTrace(identification, monitor, monitorUserName, monitorUserGroup,
                        localUserName, monitorProfile);

        // submit command
        cmdSubmit.clearAll();
        // this.monitor is the inherited monitor object; the String parameter named monitor shadows
        // it and is sent as the monitor name.
        cmdSubmit.addAttribut(XTSDefine.AXTSObjectHandle_Code, this.monitor.getMonitorHandle());
        cmdSubmit.addAttribut(XTSDefine.AXTSBatchName_Code, identification);
        cmdSubmit.addAttribut(XTSDefine.AXTSBatchMonName_Code, monitor);
        cmdSubmit.addAttribut(XTSDefine.AXTSBatchMonUserName_Code, monitorUserName);

        // A null or empty group is sent as a null-string attribute rather than an empty value.
        if (monitorUserGroup == null || monitorUserGroup.length() == 0) {
            cmdSubmit.addNullStringAttribut(XTSDefine.AXTSBatchMonUserGroup_Code);
        } // if
        else {
            cmdSubmit.addAttribut(XTSDefine.AXTSBatchMonUserGroup_Code, monitorUserGroup);
        } // else

        cmdSubmit.addAttribut(XTSDefine.AXTSBatchUserIUI_Code, localUserName);

        // Only null is treated as absent here, so an empty profile is sent as an empty string.
        if (monitorProfile != null) {
            cmdSubmit.addAttribut(XTSDefine.AXTSBatchMonProfile_Code, monitorProfile);
        } // if
        else {
            cmdSubmit.addNullStringAttribut(XTSDefine.AXTSBatchMonProfile_Code);
        } // else
    }

    // displayTrace
    private void displayTrace(String identification, String monitor,
                    String monitorUserName, String monitorUserGroup,
                    String localUserName, String monitorProfile) {

        // Writes one level-0 header trace and then level-1 detail lines; the profile line appears
        // only when the profile is not null.
        XTSConvert.PrintTrace((short) 0,
                        "XTSCommandBatch::Soumission d'un batch ");
        XTSConvert.PrintTrace((short) 1, new StringBuffer(
                        "batch name :").append(identification).toString());
        XTSConvert.PrintTrace((short) 1, new StringBuffer("monitor :")
                        .append(monitor).toString());
        XTSConvert.PrintTrace((short) 1,
                        new StringBuffer("user name on the monitor :").append(
                                        monitorUserName).toString());
        XTSConvert.PrintTrace((short) 1,
                        new StringBuffer("user group on the monitor :").append(
                                        monitorUserGroup).toString());
        XTSConvert.PrintTrace((short) 1, new StringBuffer(
                        "local user name :").append(localUserName).toString());

        if (monitorProfile != null) {
            XTSConvert.PrintTrace((short) 1, new StringBuffer(
                            "monitor profile :").append(monitorProfile)
                            .toString());
        }
    }

} // XTSCommandBatch
