package dalrolia.xfb.jpi;

import java.util.StringTokenizer;

/*****************************************************************/

/** JPILogRecord contains information about one XFB log record 
 */
 
public class JPILogRecord
{
	/*-----------------------------------------------------------*/
	
	static final String SEVERITY_ERROR= "E";
	static final String SEVERITY_WARNING = "W";
	static final String SEVERITY_INFORMATION = "I";
		
	/*-----------------------------------------------------------*/
	
	private String record = "";
	private String date = "";
	private String time = "";
	private String severity = "";
	private String code = "";
	private String message = "";
	
	/*-----------------------------------------------------------*/
	
	JPILogRecord(String record)
	{	
		// The raw line is kept so that toString returns it unchanged.
		this.record = record;
		
		// The record must hold five ';'-separated fields, or nextToken throws
		// NoSuchElementException. Empty fields are skipped, which shifts later values. A ';'
		// inside the message keeps only its first part.
		StringTokenizer st = new StringTokenizer( record,";");
		
		date = st.nextToken();
		time = st.nextToken();
		severity = st.nextToken();
		code = st.nextToken();
		message = st.nextToken();	
	}
	
	/*-----------------------------------------------------------*/

	public String getDate()
	{
		return date;
	}
	
	/*-----------------------------------------------------------*/
	
	public String getTime()
	{
		return time;
	}

	/*-----------------------------------------------------------*/
	
	public String getSeverity()
	{
		return severity;
	}
	
	/*-----------------------------------------------------------*/
	
	public String getCode()
	{
		return code;
	}
	
	/*-----------------------------------------------------------*/
	
	public String getMessage()
	{
		return message;
	}
	
	/*-----------------------------------------------------------*/
	
	public String toString()
	{
		return record;
	}
	
	/*-----------------------------------------------------------*/	
}

/*****************************************************************/
