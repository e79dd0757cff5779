package sopra.atljava.config;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.Vector;

import netscape.security.PrivilegeManager;

import sopra.atljava.util.FileUtil;
import sopra.atljava.util.Res;
import sopra.atljava.util.SecurityRequester;
import sopra.atljava.util.StrUtil;

/**
 * The advanced BasicParmObject container:
 * + Read
 * + Write
 * + Check consistency
 */
public class ReadWriteBPOContainer extends ReadOnlyBPOContainer {

  private static final String CONFIG_BUNDLE = "sopra.atljava.util.bundles.ConfigBundle";

  /**
   * Save the BasicParmObjects contained in the container to a file whose
   * name is the last part of the URL. The directory path is created
   * if necessary.
   * @return 0 on success, 1 on error
   */
  public int save(URL url) {
    OutputStream outStream = null;
    PrintWriter outWriter = null;
    HttpURLConnection httpConn = null;
    boolean isHttp = false;
    // The error list is cleared on every call, so after a return of 1 it holds only this call's
    // messages.
    errorStringsVector.removeAllElements();
    String protocol = url.getProtocol();
    try {
      if (protocol.compareTo("file") == 0) {
        File outFile = new File(StrUtil.getURLFile(url));
        // Missing parent directories are created before the file is opened for writing.
        FileUtil.makeDirs(outFile.getPath());
        if (SecurityRequester.isNetscapeJava11)
          PrivilegeManager.enablePrivilege("UniversalFileAccess");
        outStream = new FileOutputStream(outFile);
      }
      else if (protocol.startsWith("http")) {
        if (SecurityRequester.isNetscapeJava11)
          PrivilegeManager.enablePrivilege("UniversalConnect");
        // If the connection is not an HttpURLConnection, the cast throws ClassCastException, which
        // is reported as PUT not being supported.
        httpConn = (HttpURLConnection) url.openConnection();
        httpConn.setRequestMethod("PUT");
        httpConn.setDoOutput(true);
        outStream = httpConn.getOutputStream();
        isHttp = true;
      }
      else {
        if (SecurityRequester.isNetscapeJava11)
          PrivilegeManager.enablePrivilege("UniversalConnect");
        URLConnection connection = url.openConnection();
        connection.setDoOutput(true);
        outStream = connection.getOutputStream();
      }
    }
    catch (ProtocolException e) {
      errorStringsVector.addElement(
        "Internal error: " + e.getMessage());
      return 1;
    }
    catch (ClassCastException e) {
      errorStringsVector.addElement(
        "Internal error: PUT method not supported for this protocol");
      return 1;
    }
    catch (UnknownHostException e) {
      errorStringsVector.addElement(Res.getIntl(CONFIG_BUNDLE,
             "UNKNOW_HOST_0", e.getMessage()));
      return 1;
    }
    catch (IOException e) {
      errorStringsVector.addElement(Res.getIntl(CONFIG_BUNDLE,
             "IOEXCEPTION_WITH_0_URL_1", url.toString(), e.toString()));
      return 1;
    }
    // The FileDescriptor object is swapped to index 0 before writing, so it is always the first
    // object in the output. This changes the container's order as a side effect.
    putFileDescriptorAtFirstPlace();
    // dynamic save
    try {
      outWriter = new PrintWriter(outStream);
      if (!StaticObjectsIO.save(parmObjectsVector, outWriter)) {
        errorStringsVector.addElement(StaticObjectsIO.getErrMsg());
        return 1;
      }
      // PrintWriter never throws on write failures, so checkError, which also flushes, is the only
      // way a failed send is detected.
      if (outWriter.checkError()) {
        errorStringsVector.addElement(Res.getIntl(CONFIG_BUNDLE,
          "IOEXCEPTION_WITH_0_URL_1", url.toString(),
          "error during send"));
        return 1;
      }
    }
    finally {
      // close connection & stop transaction
      try {
        // Every path that reaches this try has assigned outStream or already returned, so the
        // stream is always closed, including on error returns.
        outStream.flush();
        outStream.close();
      }
      catch (IOException exc) {}
    }
    // Check for result
    if (!isHttp)
      return 0;
    try {
      // Reading the response message completes the PUT exchange. An error status can surface here
      // as FileNotFoundException, which is reported as a missing path.
      String responseMessage = httpConn.getResponseMessage();
      // For PUT, only a reason phrase equal to "Created" (ignoring case) counts as success. Any
      // other phrase is reported as the save error, even if the server accepted the data.
      if (responseMessage.equalsIgnoreCase("Created"))
        return 0;
      // Save failed, forward the error
      errorStringsVector.addElement(Res.getIntl(CONFIG_BUNDLE,
          "COULD_NOT_SAVE_FILE_0", responseMessage));
      return 1;
    }
    catch (FileNotFoundException exc) {
      errorStringsVector.addElement(Res.getIntl(CONFIG_BUNDLE,
          "PATH_NOT_FOUND_0", exc.getMessage()));
      return 1;
    }
    catch (IOException exc) {
      errorStringsVector.addElement(Res.getIntl(CONFIG_BUNDLE,
          "COULD_NOT_SAVE_FILE_0", exc.toString()));
      return 1;
    }
  }

  /**
   * Cleans out the contents of the container.
   */
  public void cleanAll() {
    parmObjectsVector.removeAllElements();
  }

  /**
   * Send the contents of the container by HTTP POST to
   * url using firstLine as first line sent.
   * As in HTML, the first line wont be urlEncoded. The app must take care of it.
   * @return 0 on success, 1 on error
   */
  public int save(URL url, String firstLine) {
    return saveThenLoad(url, firstLine, null, false);
  }

  /**
   * Send the contents of the container by HTTP POST to
   * url using firstLine as first line sent.
   * As in HTML, the first line wont be urlEncoded. The app must take care of it.
   * Then add the lines following the return code of the POST output to loadVector.
   * @return 0 on success, 1 on error
   */
  public int saveThenLoad(URL url, String firstLine, Vector loadVector, boolean clean) {
    URLConnection conn = null;
    InputStream response = null;
    InputStreamReader inStream = null;
    BufferedReader inBuff = null;
    OutputStream outStream = null; 
    PrintWriter out = null;
    errorStringsVector.removeAllElements();
    if (!url.getProtocol().startsWith("http")) {
      errorStringsVector.addElement(Res.getIntl(CONFIG_BUNDLE,
                                                "PROTOCOL_MUST_BE_HTTP"));
      return 1;
    }
    try {
      if (SecurityRequester.isNetscapeJava11)
        PrivilegeManager.enablePrivilege("UniversalConnect");
      conn = url.openConnection();
      conn.setDoOutput(true);
      conn.setDoInput(true);
      outStream = conn.getOutputStream();
      out = new PrintWriter(outStream);
    }
    catch (ProtocolException e) {
      errorStringsVector.addElement(
        "Internal error: " + e.getMessage());
      return 1;
    }
    catch (FileNotFoundException e) {
      errorStringsVector.addElement(Res.getIntl(CONFIG_BUNDLE,
                "FILE_0_NOT_FOUND", url.toString()));
      return 1;
    }
    catch (UnknownHostException e) {
      errorStringsVector.addElement(Res.getIntl(CONFIG_BUNDLE,
            "UNKNOW_HOST_0", e.getMessage()));
      return 1;
    }
    catch (IOException e){
      errorStringsVector.addElement(Res.getIntl(CONFIG_BUNDLE,
            "IOEXCEPTION_WITH_0_URL_1", url.toString(), e.getMessage()));
      return 1;
    }
    if (firstLine != null)
      out.print(firstLine);
    // The line terminator is sent even when firstLine is null, so the object data always starts on
    // the second line of the POST body.
    out.print("\r\n");
    putFileDescriptorAtFirstPlace();
    // dynamic save
    StaticObjectsIO.save(parmObjectsVector, out, clean); 
    if (out.checkError()) {
      errorStringsVector.addElement(Res.getIntl(CONFIG_BUNDLE,
          "IOEXCEPTION_WITH_0_URL_1", url.toString(), "error during send"));
      out.close();
      if (conn instanceof HttpURLConnection)
        ((HttpURLConnection) conn).disconnect();
      return 1;
    }
    // The request body must be fully sent and closed before getInputStream, which is what actually
    // reads the server's reply.
    out.close();
    try {
      outStream.flush();
      outStream.close();
    } catch (IOException exc) {
    }
    // Check for cgi-bin return code
    try {
      response = conn.getInputStream();
      inStream = new InputStreamReader(response);
      inBuff = new BufferedReader(inStream);
      String rcLine = inBuff.readLine();
      if (rcLine == null) {
        errorStringsVector.addElement(
               "Internal error: received a null response from cgi");
        return 1;
      }
      // The first reply line must start with three digits. For example, "200 OK" passes, while
      // "OK" or "20" is reported as a misconfigured web server.
      if (rcLine.length() < 3 ||
          !Character.isDigit(rcLine.charAt(0)) ||
          !Character.isDigit(rcLine.charAt(1)) ||
          !Character.isDigit(rcLine.charAt(2))) {
        errorStringsVector.addElement(Res.getIntl(CONFIG_BUNDLE,
                                                  "WEB_SERVER_MISSCONFIGURED"));
        return 1;
      }
      // The code is recorded before the success test, so failing codes are kept as well.
      lastCGICallReturnCode = new String(rcLine);
      // Only codes starting with '2' count as success. Otherwise the raw reply line itself becomes
      // the error message.
      if (!rcLine.startsWith("2")) {
        // add error and don't save anything
        errorStringsVector.addElement(rcLine);
        return 1;
      }
      else {
        // Fill the return vector
        if (loadVector != null) {
          String nl;
          while (true) {
           // Every remaining reply line is appended. loadVector is not cleared first, and passing
           // null discards the lines.
           nl = inBuff.readLine();
           if (nl != null)
             loadVector.addElement(nl);
           else
             break;
          }
        }
      }
    }
    catch (IOException exc) {
      String msg = exc.toString();
      if (msg != null) {
        // Only the text before the first newline is kept, so the error message stays on one line.
        int cr = msg.indexOf("\n");
        if (cr >= 0) msg = msg.substring(0, cr);
      }
      errorStringsVector.addElement(Res.getIntl(CONFIG_BUNDLE,
           "IOEXCEPTION_WITH_0_URL_1", url.toString(), msg));
      return 1;
    }
    finally {
      try {
        if (response != null) response.close();
      } catch (IOException exc) {}
    }
    return 0;
  }

  /**
   * Add or change the BasicParmObject specified.
   * Make any link and put it in its right container (vector).
   * obj won't be clone'd : takes the reference
   */
  public int saveObject(BasicParmObject obj) {
    FieldDescriptor fd[] = obj.getFieldDescriptors();
    errorStringsVector.removeAllElements();
    // Validation runs before anything is stored. On failure, errorStringsVector is replaced by the
    // object's own error vector rather than copied.
    int errCount = obj.validate(false, false);
    if (errCount > 0) {
      errorStringsVector = obj.getErrorStringsVector();
      return errCount;
    }
    if (fd == null) {
      errorStringsVector.addElement(
        "Internal error: saveObject: no fields descriptors for object " +
        obj.getObjectClassName());
      return 1;
    }
    String ident = obj.getIdent();
    int idx = getObjectIndex(obj.getObjectClassName(), ident);
    // Identity is class name plus ident. A changed object keeps its index, and a new one goes to
    // the end.
    if (idx == -1)
      // It is a new object
      parmObjectsVector.addElement(obj);
    else
      // It is a change: replace the object
      parmObjectsVector.setElementAt(obj, idx);
    // Now save links
    // For this sake, check fields
    int fdLen = fd.length;
    for (int i = 0; i < fdLen; i++) {
      switch (fd[i].getFieldType()) {
        case FieldDescriptor.FIELD_REF: // reference field
          saveFieldRef(obj, fd[i]);
          break;
        case FieldDescriptor.FIELD_RREF: // reverse reference field
        case FieldDescriptor.FIELD_ARRAY|FieldDescriptor.FIELD_RREF: // reverse reference array field
          reverseLink(obj, fd[i]);
          break;
        case FieldDescriptor.FIELD_ARRAY|FieldDescriptor.FIELD_REF: // reference array field
          saveFieldArrayRef(obj, fd[i]);
          break;
      }
      // The object is already stored in the container at this point, so aborting leaves it stored
      // with only the earlier fields linked.
      if (errorStringsVector.size() > 0) {
        // An error occured while linking: abort
        break;
      }
    }
    // Returns the number of linking errors, or 0 when all fields linked.
    return errorStringsVector.size();
  }

  /**
   * Change the identifier of this BasicParmObject and notify this change
   * to everybody who points to it
   */
  public void renameObject(BasicParmObject obj, String newIdent) {
    FieldDescriptor fd[] = obj.getFieldDescriptors();
    String oldIdent = obj.getIdent();
    // The new ident is set before the descriptor check, so the object is renamed even when others
    // cannot be notified.
    obj.setIdent(newIdent);
    if (fd == null) {
      System.err.println("Internal error: renameObject: no fields descriptors for object " +
                          obj.getObjectClassName());
      return;
    }
    // For this sake, check fields
    int fdLen = fd.length;
    for (int i = 0; i < fdLen; i++) {
      String fieldName = fd[i].getFieldName();
      int fieldType = fd[i].getFieldType();
      String fieldNameBind = fd[i].getAssociatedFieldName();
      Object value = obj.getVariable(fieldName);
      switch (fieldType) {
        case FieldDescriptor.FIELD_RREF: // reverse reference field
          notifyRename((BasicParmObject)value, fieldNameBind, oldIdent, newIdent);
          break;

        case FieldDescriptor.FIELD_ARRAY|FieldDescriptor.FIELD_RREF: // reverse reference array field
          // For a reverse array field, the value must be a Vector of BasicParmObject. Each element
          // is told about the rename.
          Vector v = (Vector)value;
          int n = v.size();
          for (int j=0; j<n; j++) {
            BasicParmObject o = (BasicParmObject)v.elementAt(j);
            notifyRename(o, fieldNameBind, oldIdent, newIdent);
          }
          break;
      }
    }
  }

  /**
   * Remove the BasicParmObject from the container.
   */
  public void deleteObject(BasicParmObject obj) {
    // Links are cleared first, so that saveObject's reverse-link pass removes this object's ident
    // from the objects pointing to it. Only then is the object removed.
    obj.clearLinks(); // remove all links (field & array fields)
                      // concerning this object
    saveObject(obj); // updates others objects that link to this one
    parmObjectsVector.removeElement(obj);
  }

  /**
   * Link object fieldName to object
   */
  protected void saveFieldRef(BasicParmObject obj, FieldDescriptor fd) {
    String fieldName = fd.getFieldName();
    String linkClassName = fd.getLinkedClassName();
    // The associated field holds the target's ident as a String. Null means no link, and the
    // reference field is set to null.
    String value = (String) obj.getVariable(fd.getAssociatedFieldName());
    BasicParmObject link;
    String objClassName = obj.getObjectClassName();
    if (value == null)
      link = null;
    else {
      link = getObject(linkClassName, value);
      if (link == null) {
        errorStringsVector.addElement(Res.getIntl(CONFIG_BUNDLE,
          "LINKTO_01IN23_NOTFOUND",
          Res.getIntl(objectsBundleName, linkClassName),
          value,
          Res.getIntl(objectsBundleName, obj.getObjectClassName()),
          obj.getIdent()));
        return;
      }
    }
    obj.setVariable(fieldName, link);
    // After this link changes, every object of the linked class is relinked.
    int n = parmObjectsVector.size();
    for (int i=0; i<n; i++) {
      BasicParmObject o = (BasicParmObject)parmObjectsVector.elementAt(i);
      String oClassName = o.getObjectClassName();
      if (linkClassName.compareTo(oClassName) == 0) {
        // link field of link
        linkObject(o, false, false);
      }
    }
  }

  /**
   * Link the objects named in the associated field to the array field
   */
  protected void saveFieldArrayRef(BasicParmObject obj, FieldDescriptor fd) {
    String arrayName = fd.getFieldName();
    String linkClassName = fd.getLinkedClassName();
    Vector values = (Vector)obj.getVariable(fd.getAssociatedFieldName());
    Vector links = new Vector();
    BasicParmObject link = null;
    // values must be a non-null Vector of ident Strings. An unresolved ident is reported but does
    // not stop the loop, so the other idents are still linked.
    int n = values.size();
    for (int i=0; i<n; i++) {
      link = getObject(linkClassName, (String)values.elementAt(i));
      if (link == null) {
        errorStringsVector.addElement(Res.getIntl(CONFIG_BUNDLE,
          "LINKTO_01IN23_NOTFOUND",
          Res.getIntl(objectsBundleName, linkClassName),
          (String)values.elementAt(i),
          Res.getIntl(objectsBundleName, obj.getObjectClassName()),
          obj.getIdent()));
      }
      else
        links.addElement(link);
    }
    // The array field always receives a new Vector holding only the resolved objects.
    obj.setVariable(arrayName, links);
    int m = parmObjectsVector.size();
    for (int i=0; i<m; i++) {
      BasicParmObject o = (BasicParmObject)parmObjectsVector.elementAt(i);
      String oClassName = o.getObjectClassName();
      if (linkClassName.compareTo(oClassName) == 0) {
        // link field of link
        linkObject(o, false, false);
      }
    }
  }

  /**
   * Synchro with a reverse link, to point obj
   */
  protected void reverseLink(BasicParmObject obj, FieldDescriptor fd) {
    Vector values = new Vector();
    String fieldName = fd.getFieldName();
    int    fieldType = fd.getFieldType();
    String destClassName = fd.getLinkedClassName();
    String destFieldName = fd.getAssociatedFieldName();
    String objIdent = obj.getIdent();
    if ((fieldType & FieldDescriptor.FIELD_ARRAY) == FieldDescriptor.FIELD_ARRAY) {
      Vector linkedObjects = (Vector)obj.getVariable(fieldName);
      int n = linkedObjects.size();
      for (int i = 0; i < n; i++)
        values.addElement(((BasicParmObject)linkedObjects.
                            elementAt(i)).getIdent());
    }
    else {
      BasicParmObject linked = (BasicParmObject) obj.getVariable(fieldName);
      if (linked != null)
        values.addElement(linked.getIdent());
    }
    // Search for objects witch must refer to this one
    int n = parmObjectsVector.size();
    for (int i = 0; i < n; i++) {
      BasicParmObject o = (BasicParmObject) parmObjectsVector.elementAt(i);
      String oClassName = o.getObjectClassName();
      // Test if o is of the right class
      if (destClassName.compareTo(oClassName) == 0) {
        // Check if o has an I-th field of type obj
        boolean isIndeed = (values.indexOf(o.getIdent()) != -1);
        // Do this job
        Object value = o.getVariable(destFieldName);
        FieldDescriptor destFd = getFieldDescriptor(o, destFieldName);
        FieldDescriptor reverfd = getFieldDescriptor(o, destFd.
          getAssociatedFieldName());
        // The destination field is either a single ident String (possibly null) or a Vector of
        // ident Strings.
        if (value == null || value instanceof String) {
          // Alone String Field
          String s = (String) value;
          if (isIndeed) {
            // Add a link of objClass.objIdent to o
            o.setVariable(destFieldName, objIdent);
          }
          else {
            // Verify if we wanted to link objIdent to this object
            if (s != null) {
              // The field is cleared only if it currently names this object, so a link to another
              // object is left alone.
              if (objIdent.compareTo(s) == 0) {
                // Remove the link (s was == to objIdent)
                o.setVariable(destFieldName, null);
              }
            }
          }
          linkFieldRef(o, reverfd);
        }
        else {
          // Field is an array of String : Vector.containing Strings
          Vector v = (Vector) value;
          if (isIndeed) {
            // The ident is added only if absent, so the Vector never gets a duplicate.
            if (v.indexOf(objIdent) == -1)
              v.addElement(objIdent);
          }
          else
            v.removeElement(objIdent);
          o.setVariable(destFieldName, v);
          // Do link!
          linkFieldArrayRef(o, reverfd);
        }
      }
    }
  }

  /**
   * Inform other objects that the identifier of this object has changed
   */

  protected void notifyRename(BasicParmObject obj, String fieldName, String oldIdent, String newIdent) {

    FieldDescriptor fd = getFieldDescriptor(obj, fieldName);

    if (fd == null) {
      System.err.println(
        "Internal error: notifyRename: no field descriptor for field "+
        fieldName + " in object " + obj.getObjectClassName());
      return;
    }

    if ((fd.getFieldType()  & FieldDescriptor.FIELD_ARRAY) == FieldDescriptor.FIELD_ARRAY) {

      Vector v = (Vector)obj.getVariable(fieldName);
      int n = v.size();
      for (int i=0; i<n; i++) {
        String s = (String)v.elementAt(i);
        // Every occurrence of the old ident in the array is replaced, not just the first.
        if (oldIdent.compareTo(s) == 0)
          v.setElementAt(newIdent, i);
      }
    }
    else {

      String s = (String)obj.getVariable(fieldName);
      // A null single field means there is no link, so nothing is renamed.
      if (s == null)
        return;
      if (s.compareTo(oldIdent) == 0)
        obj.setVariable(fieldName, newIdent);
    }
  }

  /**
   * Find the position of an object in the container
   * @param objectClassName class (table) of the object to find
   * @param objectIdent  identifier of the object to find
   * @return index of object in the parmObjectsVector vector, or -1 if not found
   */
   public int getObjectIndex(String objectClassName, String objectIdent) {
     int n = parmObjectsVector.size();
     for (int i = 0; i < n; i++) {
       BasicParmObject obj = (BasicParmObject) parmObjectsVector.elementAt(i);
       // Matching is exact and case-sensitive on both class name and ident, and the first match
       // wins.
       if (obj.getObjectClassName().compareTo(objectClassName) == 0 &&
           obj.getIdent().compareTo(objectIdent) == 0)
         return i;
     }
     // Not found
     return -1;
   }

   /**
    * Move the first FileDescriptor object to the first place of the container,
    * swapping it with the object found there.
    */
   void putFileDescriptorAtFirstPlace() {
     int n = parmObjectsVector.size();
     for (int i=0; i<n; i++) {
       BasicParmObject o = (BasicParmObject)parmObjectsVector.elementAt(i);
       // Only the first FileDescriptor found is moved, and by a swap rather than a shift: [A, B,
       // FD, C] becomes [FD, B, A, C].
       if (o.getObjectClassName().compareTo("FileDescriptor") == 0) {
         if (i == 0)
           return;
         Object a = parmObjectsVector.elementAt(0);
         parmObjectsVector.setElementAt(a, i);
         parmObjectsVector.setElementAt(o, 0);
         return;
       }
     }
   }

}
