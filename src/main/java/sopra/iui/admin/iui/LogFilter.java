/*
 * Holds a log filter's configuration as a Filter subclass of type "LogFilter". It covers the
 * record window (firstRecord, and recordCount bounded by 0 and 9999), an optional user link, the
 * groups allowed to use it, the message codes to show, and optional date, time, identifier and
 * search strings. Its fields are declared by the shared fieldDescriptors table and accessed by key
 * through getVariable and setVariable. The codes field defaults to the INFO, ERROR and WARNING
 * list built at class load. testParticularCases requires codes, checks the four date and time
 * strings as signed numbers, and only then defers to the Filter checks.
 */
package sopra.iui.admin.iui;

import java.util.Vector;

import sopra.atljava.config.FieldDescriptor;

public class LogFilter extends Filter{

	public static final String LOGFILTER = "LogFilter";
	public static final String LF_CODE = "codes";
	public static final String LF_DATE_INF = "dateInf";
	public static final String LF_DATE_SUP = "dateSup";
	public static final String LF_TIME_INF = "timeInf";
	public static final String LF_TIME_SUP = "timeSup";
	public static final String LF_IDENTIFIER = "identifier";
	public static final String LF_SEARCH = "search";

	public static Vector defaultCodes = new Vector();
	
	static { 
		// Static initializers run in source order, so these three codes are already in
		// defaultCodes when fieldDescriptors below passes that same Vector as the default for
		// codes.
		defaultCodes.addElement("INFO");
		defaultCodes.addElement("ERROR");
		defaultCodes.addElement("WARNING");
	  }
	
	/**
	 * All instances share this array through getFieldDescriptors. "authorizedGroups" here is the
	 * field name that Group's logFiltersRef descriptor points at, so the two must stay in step.
	 */
	public static final FieldDescriptor[] fieldDescriptors = new FieldDescriptor[] {
		new FieldDescriptor(
			"ident",
			FieldDescriptor.FIELD_IDENT,
			FieldDescriptor.OBLIG_STRICT
		),
		new FieldDescriptor(
			"label",
			FieldDescriptor.FIELD_STRING,
			FieldDescriptor.OBLIG_STRICT
		),
		new FieldDescriptor(
			"firstRecord",
			FieldDescriptor.FIELD_STRING,
			FieldDescriptor.OBLIG_LINK,
			DefaultParamValue.FIRSTRECORD
		),
		new FieldDescriptor(
			"recordCount",
			FieldDescriptor.FIELD_UINT,
			FieldDescriptor.OBLIG_LINK,
			Integer.valueOf(DefaultParamValue.RECORDCOUNT).intValue(),
			0,
			9999
		),
		new FieldDescriptor(
			"user",
			FieldDescriptor.FIELD_ALIAS,
			FieldDescriptor.OBLIG_FACULT,
			"userRef"
		),
		new FieldDescriptor(
				"userRef",
				FieldDescriptor.FIELD_REF,
				"User", /* bpo name */
				"user" /* field name */
		),
		new FieldDescriptor(
			"authorizedGroups",
			FieldDescriptor.FIELD_ARRAY|FieldDescriptor.FIELD_ALIAS, 
			FieldDescriptor.OBLIG_FACULT,
			"authorizedGroupsRef"
		  ),
		new FieldDescriptor(
				"authorizedGroupsRef",
				FieldDescriptor.FIELD_ARRAY|FieldDescriptor.FIELD_REF,
				Group.GROUP, /* bpo name */
				"authorizedGroups" /* field name */
		  ),
		new FieldDescriptor(
				LF_CODE,
				FieldDescriptor.FIELD_ARRAY|FieldDescriptor.FIELD_STRING,
				FieldDescriptor.OBLIG_LINK,
				defaultCodes
		),
		new FieldDescriptor(
			LF_DATE_INF,
			FieldDescriptor.FIELD_STRING,
			FieldDescriptor.OBLIG_FACULT
		),
		  new FieldDescriptor(
				  LF_DATE_SUP,
				  FieldDescriptor.FIELD_STRING,
				  FieldDescriptor.OBLIG_FACULT
		),
		  new FieldDescriptor(
				  LF_TIME_INF,
				  FieldDescriptor.FIELD_STRING,	
			      FieldDescriptor.OBLIG_FACULT
		),
		  new FieldDescriptor(
				  LF_TIME_SUP,
				  FieldDescriptor.FIELD_STRING,	
			      FieldDescriptor.OBLIG_FACULT
		),
		  new FieldDescriptor(
				  LF_IDENTIFIER,
				  FieldDescriptor.FIELD_STRING,	
			      FieldDescriptor.OBLIG_FACULT
		),
		  new FieldDescriptor(
				  LF_SEARCH,
				  FieldDescriptor.FIELD_STRING,	
			      FieldDescriptor.OBLIG_FACULT
		)
	};

//	constructor
	  public LogFilter() {
	    super(LOGFILTER);
	    initialize();
	  }

  public FieldDescriptor[] getFieldDescriptors() {
	    return fieldDescriptors;
   }

  public Vector getCodes() {
	    return (Vector) getVariable(LF_CODE);
  }
  public void setCodes(Vector codes) {
	    setVariable(LF_CODE,codes);
  }
  
  public String getDateInf() {
	    return (String) getVariable(LF_DATE_INF);
  }
  public void setDateInf(String dateInf) {
	    setVariable(LF_DATE_INF,dateInf);
  }
  
  public String getDateSup() {
	    return (String) getVariable(LF_DATE_SUP);
  }
  public void setDateSup(String dateSup) {
	    setVariable(LF_DATE_SUP, dateSup);
  }
  
  public String getTimeInf() {
	    return (String) getVariable(LF_TIME_INF);
  }
  public void setTimeInf(String timeInf) {
	    setVariable(LF_TIME_INF, timeInf);
  }
  
  public String getTimeSup() {
	    return (String) getVariable(LF_TIME_SUP);
}
public void setTimeSup(String timeSup) {
	setVariable(LF_TIME_SUP, timeSup);
}

  public String getIdentifier() {
		return getFacultStringVariable(LF_IDENTIFIER);
}
public void setIdentifier(String identifier) {
	setVariable(LF_IDENTIFIER, identifier);
}
  public String getSearch() {
		return getFacultStringVariable(LF_SEARCH);
}
  public void setSearch(String search) {
	  setVariable(LF_SEARCH, search);
}
	  /**
	   * Method who return a Vector with all links via the association
	   * specified by bpoName.
	   */
	  public Vector getAssociatedBPOs(String bpoName) {
	    return new Vector();
	  }

	  /**
	   * Codes must be set; dates and times must be signed numeric values.
	   */
	  public boolean testParticularCases(Vector errorBuffer) {
		// Missing codes return false at once. No message is added to errorBuffer, and the date,
		// time and Filter checks do not run.
		if ((getCodes()==null)||(getCodes().isEmpty()))
		{
		  return false;
		}
	    boolean back = true;
	    // Each check call sits left of && so it always runs, letting all four fields report into
	    // errorBuffer. A bad dateInf makes back false, yet dateSup, timeInf and timeSup are still
	    // verified.
	    back = verifySignedNumericField(getDateInf(),LF_DATE_INF,errorBuffer);
	    back = verifySignedNumericField(getDateSup(), LF_DATE_SUP, errorBuffer) && back;
	    back = verifySignedNumericField(getTimeInf(), LF_TIME_INF, errorBuffer) && back;
	    back = verifySignedNumericField(getTimeSup(), LF_TIME_SUP, errorBuffer) && back;
	    // Here back is tested first, so the Filter checks run only when all four date and time
	    // fields passed. With a bad timeSup, super.testParticularCases is never called.
	    return back && super.testParticularCases(errorBuffer);
	  }
}
