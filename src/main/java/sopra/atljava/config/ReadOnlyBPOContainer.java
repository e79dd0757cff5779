package sopra.atljava.config;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import sopra.atljava.util.Res;
import sopra.atljava.util.StrUtil;
import sopra.atljava.util.VectorUtil;

/**
 * A BasicParmObject container (an array of BPOs) with just a 
 * readOnly mode (saves from disk and modify are not available).
 * 
 */

public class ReadOnlyBPOContainer implements BPOAdapter {

	/**
	 * [Nam] bundle name for objects literals
	 */
	protected static String objectsBundleName= null;

	/**
	 * ResourceBundle object for objects literals
	 */
	protected static ResourceBundle objectsBundle= null;

	/**
	 * Holds BasicParmObject instances in load order. All lookups are linear scans, and the first
	 * match wins.
	 */
	protected Vector parmObjectsVector;

	/**
	 * A vector of string representing where the declared error conditions occurred.
	 */
	protected Vector errorStringsVector;

	/**
	 * The value returned by getSerialNumber for the BPOAdapter interface.
	 */
	public static final int SERIAL_NUMBER= 587667833;

	/**
	 * Used to remember the last return code for a CGI call (200, 419...)
	 */

	protected String lastCGICallReturnCode= null;

	/**
	 * Static access method to set the objects bundle
	 */
	public static void setObjectsBundleName (String bundleName){
		// Static and shared by all containers. Link error messages use this bundle name to
		// localize class names.
		objectsBundleName= bundleName;
		objectsBundle= Res.getBundleInstance(bundleName);
	}

	/**
	 * Returns the bundle for objects, and null if it is unknown
	 * @return the current Bundle for objects
	 */
	public static ResourceBundle getObjectsBundle() {
		return objectsBundle;
	}

	/**
	 * Empty constructor
	 */
	public ReadOnlyBPOContainer() {
		parmObjectsVector = new Vector();
		errorStringsVector = new Vector();
		
		// always register oneself as Adapter if instantiated
		BasicParmObject.registerBPOAdapter(this);
	}

	/**
	 * Gets the error strings vector.
	 * @return the error strings vector
	 */
	public Vector getErrorStringsVector(){
	 	return errorStringsVector;
	 }

	public Vector getParmObjectsVector() {
		return parmObjectsVector;
	}

	/**
	 * Loads an objects file from its URL and clears the vector first
	 *
	 * @param theURL the URL to load from
	 * @return an integer indicating the result of the load:
	 * 0  if no error occurred,
	 * 1  if loading the file failed
	 */
	public int load(URL theURL){
		return load(theURL,true);
	}

	/**
	 * Loads an objects file from its URL.
	 *
	 * Returns : an integer indicating the result of the load: 0 if no error
	 * occurred, 1 if loading the file failed
	 * @param theURL the URL to load from
	 * @param mayClearFirst indicate if existing objects should be removed first
	 * @return 0 if successful and 1 otherwise
	 */
	public int load(URL theURL, boolean mayClearFirst){

		// Errors are reset on each call, so the vector only describes the latest operation.
		errorStringsVector.removeAllElements();

		BufferedReader in= StaticObjectsIO.getBufferedReaderFromURL(theURL);
		if (in == null) {
			errorStringsVector.addElement( StaticObjectsIO.getErrMsg());
			return 1;
		}
		
		// Clearing happens only after the reader opened, so an unreachable URL leaves the current
		// objects intact. A later parse failure can leave the vector partly filled.
		if(mayClearFirst) parmObjectsVector.removeAllElements();
		
		try {
			if(!StaticObjectsIO.load(parmObjectsVector, in)) {
				errorStringsVector.addElement( StaticObjectsIO.getErrMsg());
				return 1;
			}
		} catch (java.io.IOException e) {
			errorStringsVector.addElement(Res.getIntl("sopra.atljava.util.bundles.ConfigBundle", "IOEXCEPTION_WITH_0_URL_1", theURL.toString(), e.getMessage()));
			return 1;
		} finally {
			// Close failures are ignored; the return code reflects only the load itself.
			try {
				in.close();
			} catch (java.io.IOException et) {}
		}
		return 0;
	}

	/**
	 * Loads objects from an URL and a parameters string.
	 *
	 * Returns : an integer indicating the result of the load: 0 if no error
	 * occurred, 1 if loading the file failed
	 *
	 * @param url the URL to load from
	 * @param params an encoded parameter string to be passed to the URL
	 * @return 0 if successful and 1 otherwise
	 */
	public int load(URL url, String params){
		return load(url, params, true, false, null, null);
	}

	/**
	 * Loads objects from an URL and a parameters string.
	 *
	 * Returns : an integer indicating the result of the load: 0 if no error
	 * occurred, 1 if loading the file failed
	 *
	 * @param url the URL to load from
	 * @param params an encoded parameter string to be passed to the URL
	 * @param acceptEncoding the accept-encoding values to be sent or null if the header is not to be sent
	 * @param cache the cache attributes or null if a non-cached get is wanted
	 * @return 0 if successful and 1 otherwise
	 */
	public int load(URL url, String params, String acceptEncoding, CacheAttributes cache){
		return load(url, params, true, false, acceptEncoding, cache);
	}

	/**
	 * Loads objects from an URL and a parameters string.
	 *
	 * Returns : an integer indicating the result of the load: 0 if no error
	 * occurred, 1 if loading the file failed
	 *
	 * @param url the URL to load from
	 * @param params an encoded parameter string to be passed to the URL
	 * @param clearFirst true if the existing objects are to be removed before loading, false if no clear()
	 * @param acceptEncoding the accept-encoding values to be sent or null if the header is not to be sent
	 * @param cache the cache attributes or null if a non-cached get is wanted
	 * @return 0 if successful and 1 otherwise
	 */
	public int load(URL url, String params, boolean clearFirst, String acceptEncoding, CacheAttributes cache){
		return load(url, params, clearFirst, false, acceptEncoding, cache);
	}

	/**
	 * Loads objects from an URL and a parameters string.
	 *
	 * Returns : an integer indicating the result of the load: 0 if no error
	 * occurred, 1 if loading the file failed
	 *
	 * @param url the URL to load from
	 * @param params an encoded parameter string to be passed to the URL
	 * @param clearFirst true if the existing objects are to be removed before loading, false if no clear()
	 * @param isStrictParsing passed on to the objects parser
	 * @param acceptEncoding the accept-encoding values to be sent or null if the header is not to be sent
	 * @param cache the cache attributes or null if a non-cached get is wanted
	 *
	 * @return 0 if successful and 1 otherwise
	 */
	public int load(URL url, String params, boolean clearFirst, boolean isStrictParsing, String acceptEncoding, CacheAttributes cache){
		BufferedReader in = null;
		URL loadURL;
		Hashtable props= new Hashtable();
		boolean hasFileDate= false;
		boolean forceCache= false;

		errorStringsVector.removeAllElements();

		// See if a cheap file date check is possible
		if(cache != null){
			if(cache.getForceCache()){
				// Skip file check if cache validation is to be skipped
				forceCache= true;
			}else{
				// otherwise, check file date
				File cacheFile = new File(cache.getFileName());
				long lastModified= cacheFile.lastModified();
				if(lastModified>0){
					hasFileDate= true;
					String dateStr = StrUtil.getRFC1123DateString(new Date(lastModified));
					props.put("If-Modified-Since", dateStr);
				}
			}
		}

		// make URL
		if(!forceCache){
			try {
				if(params == null){
					loadURL= url;
				}else{
					// params is appended as a query to the URL's file part and must already be
					// encoded. For example, /cgi/x with "a=1" becomes /cgi/x?a=1.
					loadURL= new URL(url, url.getFile() + "?" + params);
				}
			} catch (MalformedURLException e) {
				errorStringsVector.addElement( "Internal error: " + e.toString());
				return 1;
			}

			// set request headers
			if(acceptEncoding!=null){
				props.put("Accept-Encoding", acceptEncoding);
			}

			// The same table is read back afterwards for Response-Code, Cache-Control and
			// Last-Modified.
			in= StaticObjectsIO.getBufferedReaderFromURL(loadURL, props);
			if (in == null) {
				errorStringsVector.addElement( StaticObjectsIO.getErrMsg());
				return 1;
			}
		}

		try {
			// see if response headers indicate cache
			if(!forceCache){
				// look for indication that cache can be used
				String serverResponse= (String)props.get ("Response-Code");
				String cacheControl= (String)props.get ("Cache-Control");
				// The cache is used only if a file date was sent, the response code is 304 or
				// absent, and no Cache-Control header came back.
				if(hasFileDate && ((serverResponse==null)||(serverResponse.equals("304"))) && cacheControl==null){
					forceCache= true;
				}
			}

			// On this path in may be null, which is why the finally block checks it before
			// closing.
			if(forceCache){
				// doCacheLoad
				if(clearFirst) parmObjectsVector.removeAllElements();

				// Any cache read failure is reported with this fixed message.
				if(!CacheManager.loadFromCache(parmObjectsVector, cache)){
					errorStringsVector.addElement( "415 unknown user");
					return 1;
				}
			}else{
				// doStreamLoad
				String firstLine = in.readLine();
				if(firstLine == null)	{
					errorStringsVector.addElement( "Internal error: received a null response from cgi");
					return 1;
				}
				else {
					// the first line must start with a three digit return code
					if (firstLine.length()<3 ||
							!Character.isDigit(firstLine.charAt(0)) ||
							!Character.isDigit(firstLine.charAt(1)) ||
							!Character.isDigit(firstLine.charAt(2)))	{
						errorStringsVector.addElement (Res.getIntl("sopra.atljava.util.bundles.ConfigBundle", "WEB_SERVER_MISSCONFIGURED"));
						return 1;
					}
					
					// Stored before the 2xx test, so getLastCGICallReturnCode also reports failed
					// calls. The whole line is kept, not only the three digits.
					lastCGICallReturnCode = new String(firstLine);
					
					// return
					if (!firstLine.startsWith("2")){

						errorStringsVector.addElement( firstLine);
						return 1;
					}
				}

				// Clearing waits until the status is accepted, so a rejected call keeps the
				// previous objects.
				if(clearFirst) parmObjectsVector.removeAllElements();

				// Cache case
				if(cache == null){
				if(!StaticObjectsIO.load(parmObjectsVector, in, isStrictParsing)) {
					errorStringsVector.addElement( StaticObjectsIO.getErrMsg());
					return 1;
				}					
				}else{
					// On success the Last-Modified date, if present, is recorded in the cache
					// attributes before the objects are saved. A parse failure writes nothing to
					// the cache.
					if(StaticObjectsIO.load(parmObjectsVector, in, isStrictParsing)){
					String fileDate= (String)props.get ("Last-Modified");

					if(fileDate != null) cache.setFileDate(StrUtil.parseRFC1123DateString(fileDate));
					CacheManager.saveToCache(parmObjectsVector, cache);
					}else{
						errorStringsVector.addElement( StaticObjectsIO.getErrMsg());
						return 1;
					}
				}
			}
		} catch (java.io.IOException e) {
			// The message names the base URL, without the query parameters.
			errorStringsVector.addElement(Res.getIntl("sopra.atljava.util.bundles.ConfigBundle", "IOEXCEPTION_WITH_0_URL_1", url.toString(), e.toString()));
			return 1;
		} finally {
			try {
				if(in != null) in.close();
			} catch (java.io.IOException et) {
			}
		}
		return 0;
	}
	
	/**
	 * return the last HTML-like return code of the CGI, or null		
	 * @return the last CGI call return code, or null
	 */
	public String getLastCGICallReturnCode() {
		return lastCGICallReturnCode;
	}	

	/**
	 * Links all BasicParmObject's in this container together as specified by 
	 * the field descriptors of each class.
	 *
	 * Returns : an integer indicating the number of errors encountered
	 * @param delFlag <code>true</code> to delete the facultative objects that
	 * cannot be resolved to be included from the list, <code>false</code> to simply issue a warning
	 * @return number of objects on errors
	 */
	public int linkAll(boolean delFlag)
	{
		BasicParmObject pobj = null;
		// The size is read once before the loop.
		int nbr = parmObjectsVector.size();

		errorStringsVector.removeAllElements();

		for (int i=0 ; i<nbr ; i++) {
			pobj = (BasicParmObject) parmObjectsVector.elementAt(i);
			linkObject(pobj,true,delFlag);

			// Stops at the first object whose particular cases fail. The result counts error
			// strings, not objects.
			if(!pobj.testParticularCases(errorStringsVector)) return errorStringsVector.size();
		}

		return errorStringsVector.size();
	}

	/**
	 * Links a BasicParmObject.  This operation links all aggregates defined by the class as specified
	 * by its field descriptors.
	 * @param pobj the object to link
	 * @param nestedAggrFlag <code>true</code> if you want to recursively resolve aggregates, <code>false</code> otherwise
	 * @param delFlag <code>true</code> to delete the facultative objects that cannot be resolved to be included from the list, 
	 * <code>false</code> to simply issue a warning
	 */
	public void linkObject(BasicParmObject pobj, boolean nestedAggrFlag, boolean delFlag)
	{
		int nbr;
		FieldDescriptor fieldDescr[] = pobj.getFieldDescriptors();

		// An object that fails validation is not linked; its own errors are copied into this
		// container's list.
		if(pobj.validate(nestedAggrFlag,delFlag)>0){
			VectorUtil.concatVectors(errorStringsVector,pobj.getErrorStringsVector());
			return;
		}

		if(fieldDescr == null){
			errorStringsVector.addElement ("Internal error: linkObject: no fields descriptors for object " +
			pobj.getObjectClassName());
			return;
		}
		nbr= fieldDescr.length;

		for(int i=0; i<nbr; ++i){
			// The switch uses the full type. Only plain and array forms of REF and RREF are
			// linked, and every other field is left untouched.
			switch(fieldDescr[i].getFieldType()) {
				case FieldDescriptor.FIELD_REF:
					linkFieldRef(pobj, fieldDescr[i]);
					break;
				case FieldDescriptor.FIELD_ARRAY|FieldDescriptor.FIELD_REF:
					linkFieldArrayRef(pobj, fieldDescr[i]);
					break;
				case FieldDescriptor.FIELD_RREF:
					linkFieldRRef(pobj, fieldDescr[i]);
					break;
				case FieldDescriptor.FIELD_ARRAY|FieldDescriptor.FIELD_RREF:
					linkFieldArrayRRef(pobj, fieldDescr[i]);
					break;
			}
		}
	}

	/**
	 * Gets a vector of BasicParmObject objects of a specified subclass of BasicParmObject
	 * contained in this container
	 * @param classType the class of objects to return
	 * @return the desired objects, or an empty vector if there are none
	 */
	public Vector getTypedObjects(String classType){
		BasicParmObject pobj;
		Vector objsByClass= new Vector();
		int i,nbr;

		nbr= parmObjectsVector.size();
		for(i=0; i<nbr; ++i){
			pobj= (BasicParmObject)parmObjectsVector.elementAt(i);

			// Class names match exactly and case-sensitively.
			if(pobj.getObjectClassName().compareTo(classType)==0)
				objsByClass.addElement(pobj);
		}
		return objsByClass;
	}

	/**
	 * Gets a specific object
	 *@param objClass the class of the object to get
	 *@param ident the name of the object to get
	 * @return the desired object, or null if there is none
	 */
	public BasicParmObject getObject(String objClass, String ident) {
		BasicParmObject pobj;
		int i,nbr;

		nbr= parmObjectsVector.size();
		for(i=0 ; i<nbr; ++i) {
			pobj= (BasicParmObject)parmObjectsVector.elementAt(i);
			if(pobj.getObjectClassName().compareTo(objClass)==0)
				if(pobj.getIdent().compareTo(ident)==0)
					return pobj;
		}
		
		return null;
	}

	/**
	 * Gets objects filtered on field value.
	 * 
	 * @param objClass a string for a class implemented by BasicParmObject
	 * @param fieldName a string for a field name, that is string or string array
	 * @param fieldValue a string with the value for the field to be matched
	 * @return an unsorted Vector of objects
	 */
	public Vector getObjectsByFieldValue(String objClass, String fieldName, String fieldValue){
		BasicParmObject pObj;
		int i,nbr;
		Vector result= new Vector();
		Object fieldObj;

		nbr= parmObjectsVector.size();
		for(i=0 ; i<nbr; ++i) {
			pObj= (BasicParmObject)parmObjectsVector.elementAt(i);
			
			// For a Vector field, the object is added once per matching element, so it can appear
			// more than once. fieldValue must not be null.
			if(pObj.getObjectClassName().compareTo(objClass)==0){
				fieldObj= pObj.getVariable(fieldName);
				if(fieldObj != null){
					if(fieldObj instanceof String){
						if(fieldValue.compareTo((String)fieldObj)==0)
							result.addElement(pObj);
					}else if(fieldObj instanceof Vector){
						Vector strVect= (Vector)fieldObj;
						int nbrVal= strVect.size();
						for(int j=0; j<nbrVal; ++j){
							if(fieldValue.compareTo((String)strVect.elementAt(j))==0)
								result.addElement(pObj);
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * This function performs a search of existing objects given a search pattern
	 *
	 *@param className the name of the class to search for
	 *@param varName the name of the variable to search (in the given class)
	 *@param fieldValue the string value to be searched (egal or wilcard)
	 *
	 * @return a vector of matching objects
	 */
	public Vector searchObjects(String className, String varName, String fieldValue){
		int i,nbr;
		BasicParmObject pobj;
		Vector foundObjects = new Vector();
		FieldDescriptor fdesc;
		String strobj;
		Vector aSVector;
		int fieldType;
		Object objet;
		boolean isArray;

		nbr= parmObjectsVector.size();
		for (i=0; i<nbr; i++) {
			pobj = (BasicParmObject)parmObjectsVector.elementAt(i);

			if(pobj.getObjectClassName().compareTo(className) != 0) continue;

			objet= pobj.getVariable(varName);
			if(objet!= null){
				// Every variable an object holds is assumed to have a descriptor; a null here
				// throws.
				fdesc = getFieldDescriptor(pobj, varName);
				// Only the array bit is stripped, so fieldType equals FIELD_UINT only for unsigned
				// fields without the hidden bit.
				fieldType= (fdesc.getFieldType()&(~FieldDescriptor.FIELD_ARRAY));
				isArray= ((fdesc.getFieldType()&(FieldDescriptor.FIELD_ARRAY))!=0);
		    	if (isArray) {	//Array of strings
		    		aSVector = (Vector)objet;
		    		int nbrVal= aSVector.size();
		    		for (int j=0;j<nbrVal;j++) {
						strobj = (String)aSVector.elementAt(j);
						// Stops at the first matching element, so an array field adds the object
						// at most once.
						if(addIfMatch(foundObjects, pobj, strobj, fieldType, fieldValue)) break;
					}
				} else {	//Just one value
					strobj= (String)objet;
					addIfMatch(foundObjects, pobj, strobj, fieldType, fieldValue);
				}
			}
		}

		return foundObjects;
	}

	/**
	 * Helper function for the searchObjects method
	 *
	 */
	// strObj != null
	protected boolean addIfMatch(Vector objsVector, BasicParmObject pobj, 
			String strObj, int fieldType, String fieldValue){
		boolean match= false;

		// Unsigned patterns: ">10" matches values above 10, "<10" matches values below 10, and
		// "10" matches only 10. Any other leading character never matches. An empty pattern throws
		// at charAt(0).
		if(fieldType ==  FieldDescriptor.FIELD_UINT){
			int len= fieldValue.length();
			char firstC= fieldValue.charAt(0);
			int refInt, testInt;
			try{
				if(Character.isDigit(firstC)){
					refInt= Integer.valueOf(fieldValue).intValue();
				}else{
					// A lone comparison character holds no number.
					if(len<2) return false;
					// skip the leading comparison character
					refInt= Integer.valueOf(fieldValue.substring(1)).intValue();
				}
				testInt= Integer.valueOf(strObj).intValue();
			}catch(NumberFormatException e){
				// one of the value is not an integer
				return false;
			}

			switch(firstC){
				case '>' : match= testInt>refInt; break;
				case '<' : match= testInt<refInt; break;
				default :  if(Character.isDigit(firstC)){
								match= testInt==refInt;
							}else{
								return false;
							}
			}
		}else{
			// WildCardMatch
			match= StrUtil.areEqualsWildCard(strObj,fieldValue);
		}

		if(match) objsVector.addElement(pobj);
		return match;
	}

	/**
	 * Gets the field descriptor of a field of a BasicParmObject. The field descriptor is determined from the field name and class
	 * of the object.
	 * @param pobj the BasicParmObject
	 * @param varName the name of the field
	 * @return the field descriptor corresponding to the specified field, or null if there is no corresponding field descriptor for
	 * the field name specified
	 */
	public FieldDescriptor getFieldDescriptor(BasicParmObject pobj, String varName) {
		FieldDescriptor fieldDescr[] = pobj.getFieldDescriptors();
		FieldDescriptor fdesc;
		int i,nbr;

		nbr= fieldDescr.length;
		// The descriptor array is dereferenced before this test, so it must be non-null even when
		// varName is null.
		if(varName == null) return null;

		for (i=0; i<nbr; i++) {
			fdesc = fieldDescr[i];
			if (fdesc.getFieldName().compareTo(varName) == 0)
				return fdesc;
		}
		return null;
	}

	/**
	 * Resolves a reference field to the referenced object
	 * @param pobj the BasicParmObject
	 * @param fieldDescr the FieldDescriptor
	 */
	protected void linkFieldRef(BasicParmObject pobj, FieldDescriptor fieldDescr){
		String fieldname= fieldDescr.getFieldName();
		String linkClass= fieldDescr.getLinkedClassName();
		// The ident comes from the associated string field of the same object. A null ident clears
		// the reference. An unresolved ident logs an error and leaves the field unchanged.
		String linkId= (String)pobj.getVariable(fieldDescr.getAssociatedFieldName());
		BasicParmObject refobj;
		String sourceClass= pobj.getObjectClassName();

		if(linkId == null)
			pobj.setVariable(fieldname, null);
		else{
			refobj= getObject(linkClass, linkId);
			if(refobj==null){
				errorStringsVector.addElement(Res.getIntl("sopra.atljava.util.bundles.ConfigBundle", "LINKTO_01IN23_NOTFOUND", Res.getIntl(objectsBundleName, linkClass), linkId , Res.getIntl(objectsBundleName, pobj.getObjectClassName()), pobj.getIdent()));					
			}else{
				pobj.setVariable (fieldname,refobj);
			}
		}
	}

	/**
	 * Resolves an array of references to the referenced objects
	 * @param pobj
	 * @param fieldDescr
	 */
	protected void linkFieldArrayRef(BasicParmObject pobj, FieldDescriptor fieldDescr) {
		String fieldname= fieldDescr.getFieldName();
		String linkClass= fieldDescr.getLinkedClassName();
		Vector linkList= (Vector)pobj.getVariable (fieldDescr.getAssociatedFieldName());
		Vector finalList = new Vector();
		BasicParmObject foundobj= null;
		int nbr;

		// The associated field must hold a Vector. Unresolved entries are logged and skipped, so
		// the result may be shorter than the ident list.
		nbr= linkList.size();
		for(int i=0; i<nbr; ++i){
			foundobj = getObject(linkClass, (String)linkList.elementAt(i));
			if(foundobj == null)
				errorStringsVector.addElement(Res.getIntl("sopra.atljava.util.bundles.ConfigBundle", "LINKTO_01IN23_NOTFOUND", Res.getIntl(objectsBundleName, linkClass), (String)linkList.elementAt(i) , Res.getIntl(objectsBundleName, pobj.getObjectClassName()), pobj.getIdent()));
			else
				finalList.addElement(foundobj);
		}
		pobj.setVariable(fieldname,finalList);
	}

	/**
	 * Resolves a back reference: the single object whose associated field holds this object's ident
	 * @param pobj
	 * @param fieldDescr
	 */
	protected void linkFieldRRef(BasicParmObject pobj, FieldDescriptor fieldDescr) {
		String fieldname= fieldDescr.getFieldName();
		String className= fieldDescr.getLinkedClassName();
		String otherField= fieldDescr.getAssociatedFieldName();
		String mainName= (String)pobj.getVariable (otherField);
		// Looks in the linked class for objects whose associated field holds this object's ident.
		Vector foundObjects= getObjectsByFieldValue(className, otherField, pobj.getIdent());
		int nbr= foundObjects.size();
		// Zero or several matches log an error and leave the field unchanged.
		if(nbr!=1){
			errorStringsVector.addElement("Internal error: linkFieldRRef: too much back references found (" + nbr + ")");
		}else{
			pobj.setVariable(fieldname, foundObjects.elementAt(0));
		}
	}

	/**
	 * Resolves back references: all objects whose associated field holds this object's ident
	 * @param pobj
	 * @param fieldDescr
	 */
	protected void linkFieldArrayRRef(BasicParmObject pobj, FieldDescriptor fieldDescr) {
		Vector foundObjects=
			getObjectsByFieldValue(fieldDescr.getLinkedClassName(), fieldDescr.getAssociatedFieldName(), pobj.getIdent());

		// Always set, to an empty vector if nothing refers back.
		pobj.setVariable(fieldDescr.getFieldName(), foundObjects);
	}

	/**
	 * Methods implementing the BPOAdapter interface
	 * @return 587667833
	 */
	public int getSerialNumber() {return SERIAL_NUMBER;}
	
	/**
	 * Only FileDescriptor is a friendly class of this container.
	 * @return <code>true</code> for FileDescriptor, <code>false</code> otherwise
	 */
	public boolean isAFriendlyClass(String objectClass) { 
		// FileDescriptor is the only friendly class.
		if(objectClass.compareTo(FileDescriptor.FILEDESCRIPTOR)==0) return true;
		return false; 
	}
	
	/**
	 * Creates a FileDescriptor for that class, a plain BasicParmObject otherwise.
	 * @return a new instance for the given class
	 */
	public BasicParmObject getTypedInstance(String objectClass) { 
		if(objectClass.compareTo(FileDescriptor.FILEDESCRIPTOR)==0) return new  FileDescriptor();
		// Any other class name gets a generic BasicParmObject.
		return new BasicParmObject(objectClass);
	}	
}
