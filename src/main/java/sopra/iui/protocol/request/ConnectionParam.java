package sopra.iui.protocol.request;

/**
 * Parameters of a successful monitor login, kept by XTSRequester so that reconnectMonitor can log
 * in again without asking for the password. A session marked dead is not reconnected.
 */
public class ConnectionParam
{
	private String	user;
	private String	group;
	private String	password;
	private boolean	trace;
	private boolean	dead	= false;

	public ConnectionParam(String user,String group,String password,boolean encryptAutorized)
	{
		this.user=user;
		this.group=group;
		this.password=password;
		this.trace=encryptAutorized;
	}

	public String getUser()
	{
		return user;
	}

	public String getGroup()
	{
		return group;
	}

	public String getPassword()
	{
		return password;
	}

	/**
	 * The flag given as fourth argument, passed back as the same argument of connectMonitor.
	 */
	public boolean getTrace()
	{
		return trace;
	}

	public void setDead(boolean dead)
	{
		this.dead=dead;
	}

	public boolean isDead()
	{
		return dead;
	}
}
