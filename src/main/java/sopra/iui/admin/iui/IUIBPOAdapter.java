/*
 * Maps object type names to the concrete classes of this package. isAFriendlyClass answers true
 * for ten names, and getTypedInstance builds a fresh instance of the matching class, falling back
 * to a plain BasicParmObject carrying the given name. Both methods test the same ten names in the
 * same order, so adding a type means adding a branch to each. getSerialNumber reports a fixed
 * constant.
 */
package sopra.iui.admin.iui;

import sopra.atljava.config.BPOAdapter;
import sopra.atljava.config.BasicParmObject;

public class IUIBPOAdapter implements BPOAdapter {

  public static final int SERIAL_NUMBER = 1212696648;

  public int getSerialNumber() {
    return SERIAL_NUMBER;
  }

  /**
   * Return true if <B>bpoName</B> is a friendly class declared by this 
   * BPOAdapter. Else, return false.
   */
  public boolean isAFriendlyClass(String bpoName) {
    // Names are matched exactly and case-sensitively; a null bpoName throws NullPointerException
    // at the first compareTo.
    if (bpoName.compareTo("User")==0)
    {
      return true;
    }
    if (bpoName.compareTo(Group.GROUP)==0)
    {
      return true;
    }
    if (bpoName.compareTo(Monitor.MONITOR)==0)
    {
      return true;
    }
    if (bpoName.compareTo(MonitorGroup.MONITORGROUP)==0)
    {
      return true;
    }
    if (bpoName.compareTo("Batch")==0)
    {
      return true;
    }
    if (bpoName.compareTo("XferFilter")==0)
    {
      return true;
    }
    if (bpoName.compareTo(LogFilter.LOGFILTER)==0)
    {
      return true;
    }
    if (bpoName.compareTo("CertificateLocator")==0)
    {
      return true;
    }
    if (bpoName.compareTo("SSLProfile")==0)
    {
      return true;
    }
    if (bpoName.compareTo("ProxyProfile")==0)
    {
      return true;
    }
    return false;
  }

  /**
   * Return a BPO typed <B>bpoName</B> through the friendly class.
   * Return a plain BasicParmObject if it's not a friendly class.
   */
  public BasicParmObject getTypedInstance (String bpoName) {
    if (bpoName.compareTo("User")==0)
    {
      return new User();
    }
    if (bpoName.compareTo(Group.GROUP)==0)
    {
      return new Group();
    }
    if (bpoName.compareTo(Monitor.MONITOR)==0)
    {
      return new Monitor();
    }
    if (bpoName.compareTo(MonitorGroup.MONITORGROUP)==0)
    {
      return new MonitorGroup();
    }
    if (bpoName.compareTo("Batch")==0)
    {
      return new Batch();
    }
    if (bpoName.compareTo("XferFilter")==0)
    {
      return new XferFilter();
    }
    if (bpoName.compareTo(LogFilter.LOGFILTER)==0)
    {
      return new LogFilter();
    }
    if (bpoName.compareTo("CertificateLocator")==0)
    {
      return new CertificateLocator();
    }
    if (bpoName.compareTo("SSLProfile")==0)
    {
      return new SSLProfile();
    }
    if (bpoName.compareTo("ProxyProfile")==0)
    {
      return new ProxyProfile();
    }

    // Unknown names still yield an object, a generic BasicParmObject typed with bpoName, so this
    // method never returns null.
    return new BasicParmObject(bpoName);
  }
}
