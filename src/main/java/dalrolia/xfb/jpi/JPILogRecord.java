/*
 * Holds one log line returned by a log request, split into date, time, severity, code and message,
 * with the raw line kept for toString.
 */
package dalrolia.xfb.jpi;

import java.util.NoSuchElementException;

/*****************************************************************/

/** JPILogRecord contains information about one XFB log record 
 */
 
public class JPILogRecord
{
	/*-----------------------------------------------------------*/
	
	static final String SEVERITY_ERROR= "E";
	/**
	 * These severity letters are package-private and are not read inside this class.
	 */
	static final String SEVERITY_WARNING = "W";
	static final String SEVERITY_INFORMATION = "I";
		
	/*-----------------------------------------------------------*/
	
	private String record = "";
	/**
	 * Every field is overwritten by the constructor, so the empty defaults only last until the
	 * split succeeds.
	 */
	private String date = "";
	private String time = "";
	private String severity = "";
	private String code = "";
	private String message = "";
	
	/*-----------------------------------------------------------*/
	
	JPILogRecord(String record)
	{	
		this.record = record;
		
		// The record must hold five ';'-separated fields, or NoSuchElementException
		// is thrown. Empty fields are kept in place. A ';'
		// inside the message stays part of the message.
		String[] fields = record.split( ";", 5);
		if (fields.length < 5)
			throw new NoSuchElementException();
		
		// For "d;t;E;42;a;b" the fields are "d", "t", "E", "42" and "a;b", because the split stops
		// after four separators.
		date = fields[0];
		time = fields[1];
		severity = fields[2];
		code = fields[3];
		message = fields[4];	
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
		// Returns the line exactly as it was received, not a rebuilt one.
		return record;
	}
	
	/*-----------------------------------------------------------*/	
}

/*****************************************************************/
