package sopra.iui.gui.util;

import java.util.Vector;

/**
 * Classe de Thread s'occupant des taches longues de l'interface IUI
 *
 */


public class IUIThread extends Thread
{
	/** MAX nombre max de thread occupes simultanement */
	public static final int MAXTHREADS=6;
    /** Nom des threads IUI*/
	private static final String XFBIUI_THREAD="XFBIUIThread";

	private static Vector iuiThreads=new Vector<>();

	private static ThreadGroup threadGroup;

	private boolean alreadyInUsedOnMonitor=false;


	private String monitorConnection = null;

	private volatile boolean isBusy=false;

    /**
     * Constructeur de la classe
     * @param monitorConnection la connexion au monitor distant
     */
    public IUIThread(String monitorConnection)
    {
       // init() must run first. With a null group the thread joins the caller's group, where
       // getIUIThread and getActiveCount never look.
       super(threadGroup, XFBIUI_THREAD);
       this.monitorConnection=monitorConnection;
       setName("XFBIUIThread : "+this.monitorConnection);
    }

 
    /**
     * Demarre le thread
     * @return retourne true si le nb de threads occupes est inferieur a MAXTHREADS
     */
    public boolean startIUIThread()
    {
	// Only threads marked busy count toward MAXTHREADS. Running but idle threads do not block a
	// start.
	if(getActiveCount()>=MAXTHREADS)
	{
	    return false;
	}
        super.start();
	return true;
    }

    /** Ne fait rien
	@return false
    */
    public boolean kill(){
	return false;
    }

    /**
    @return la connexion monitor
    */
    public String getMonitorConnection(){
	return this.monitorConnection;
    }

    /**
	@param object objet a comparer
	@return true si meme connexion monitor
     */
    public boolean equals(Object object){
	if(object instanceof IUIThread){
	    return getMonitorConnection().equals(((IUIThread)object).getMonitorConnection());
	}
	return super.equals(object);
    }

    /**
	@param monitorConnection
	@return IUIThread
     */
    public static IUIThread getIUIThread(String monitorConnection){
	// Every thread in the group is cast to IUIThread, so nothing else may join it. activeCount is
	// an estimate, and only the nb slots filled by enumerate are read.
	Thread [] threadsToSearch=new Thread[threadGroup.activeCount()];
	int nb=threadGroup.enumerate(threadsToSearch);
	for(int cpt=0;cpt<nb;cpt++){
	    if(threadsToSearch[cpt]!=null){
		if(((IUIThread)threadsToSearch[cpt]).getMonitorConnection().equals(monitorConnection)){
		    return (IUIThread)threadsToSearch[cpt];
		}
	    }
	}
	return null;
    }

    /** Initialise la classe en créeant le ThreadGroup
     */
    public  static void init()
    {
		threadGroup=new ThreadGroup("XFBIUIThreadGroup")
			{
				
			    // Uncaught exceptions are printed to standard output instead of going to the
			    // default handler.
			    public void uncaughtException(Thread t,Throwable e)
				{				
				    System.out.println("Catch Exception on Thread : "+t.getName()+"\n"+e+"\n______" );		
				}
			};
    }
	
	public String toString(){
		return this.getName();
	}
	
	public void setBusy(boolean isBusy){
		this.isBusy=isBusy;
	}
	
	public boolean isBusy(){
		return this.isBusy;
	}
	
	/** appelle kill sur tous les threads du groupe */
	public static void destroyIUIThreads(){
		// kill returns false without acting, so this leaves every thread running.
		if(threadGroup.isDestroyed())
			return;
		Thread threads[]=new Thread[threadGroup.activeCount()];
		threadGroup.enumerate(threads);
		for(int cpt=0;cpt<threads.length;cpt++){
			if(threads[cpt]!=null)
			    ((sopra.iui.gui.util.IUIThread)threads[cpt]).kill();
		}

	}
	
	public static int getActiveCount(){
		// Before init() no group exists, the count is 0, and startIUIThread always allows a start.
		if(threadGroup==null)
			return 0;
		Thread threads[]=new Thread[threadGroup.activeCount()];
		int nb=threadGroup.enumerate(threads);
		int actives=0;
		for(int cpt=0;cpt<nb;cpt++)
			if(((IUIThread)threads[cpt]).isBusy())
				actives++;
		return actives;
	}


   
}
