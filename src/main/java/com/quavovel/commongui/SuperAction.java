package com.quavovel.commongui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Method;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

/**
 * Factories that wrap a public method of any object into an Action or ActionListener called by
 * reflection. The method must take one ActionEvent.
 */
public class SuperAction
{
	/**
	 * actionEventClass has no initializer, so the value stored here is not overwritten when its
	 * own declaration is reached later in static initialization.
	 */
	private static final Class[] SIGNATURE = new Class[]{SuperAction.actionEventClass==null ? (SuperAction.actionEventClass = classForName("java.awt.event.ActionEvent")) : SuperAction.actionEventClass};
	/**
	* The method used for creating a Action via the interface Action.
	* The method "executeMethodName" require as argument a ActionEvent object.<br>
	* example in an anonymous way
	* <code><pre>
	*
	* Constructor : 
	*
	* Action ex = SuperAction.createSuperAction(label,icon,"actionPerformed",new ActionListener()
	*
	*													{
	*                                                   public void actionPerformed(ActionEvent ev)
	*                                                   {
	*														System.out.println("Action invoked :"+ev);
	*                                                   }
	*													});
	* Menu/Button 
	* jbutton.addActionListener(ex)
	*
	* </pre></code>
	*
	* in a more classical way 
    *
	* Constructor : 
	*
	* class TEST implements ActionListener
	* {
	* Action ex = SuperAction.createSuperAction(label,icon,"actionPerformed",this);
	*
	* public void actionPerformed(ActionEvent ev)
	* {
	*	System.out.println("Action invoked :"+ev);
	* }
	*
	* Menu/Button 
	* jbutton.addActionListener(ex);
	*
	* Or using a Menu
	*
	* jbutton.setAction(ex);
	* </pre>
	* </code>
	*@param executeMethodName the public method name for Action execution the method must take a ActionEvent as argument
	*/
	public static final Action createSuperAction(String label, Icon icon, String executeMethodName,Object executor)
	{
		try
		{
			// getMethod searches the runtime class and finds only public methods whose single
			// parameter is exactly ActionEvent, inherited ones included. A missing method, a null
			// executor or a null name is caught, printed and turned into a null result, so callers
			// must check for null.
			Method methodAction = executor.getClass().getMethod(executeMethodName,SIGNATURE);
			return new AdapterAction(label,icon,methodAction,executor);
		}
		catch(Exception e)
		{
			System.out.println("SuperAction creation error :"+e);
			return null;
		}
	}
	/**
	* The method used for creating a Action via the interface Action.
	* The method "executeMethodName" require as argument a ActionEvent object.<br>
	* example in an anonymous way
	* <code><pre>
	*
	* Constructor : 
	*
	* Action ex = SuperAction.createSuperAction(label,icon,"actionPerformed",new ActionListener()
	*
	*													{
	*                                                   public void actionPerformed(ActionEvent ev)
	*                                                   {
	*														System.out.println("Action invoked :"+ev);
	*                                                   }
	*													});
	* Menu/Button 
	* jbutton.addActionListener(ex)
	*
	* </pre></code>
	*
	* in a more classical way 
    *
	* Constructor : 
	*
	* class TEST implements ActionListener
	* {
	* Action ex = SuperAction.createSuperAction(label,icon,"actionPerformed",this);
	*
	* public void actionPerformed(ActionEvent ev)
	* {
	*	System.out.println("Action invoked :"+ev);
	* }
	*
	* Menu/Button 
	* jbutton.addActionListener(ex);
	*
	* Or using a Menu
	*
	* jbutton.setAction(ex);
	* </pre>
	* </code>
	*@param executeMethodName the public method name for Action execution the method must take a ActionEvent as argument
	*/
	public static final Action createSuperAction(String label, Icon icon, String executeMethodName,Object executor,boolean enabled)
	{
		try
		{
			// Same lookup and failure rule as above; enabled sets the initial state of the
			// returned Action.
			Method methodAction = executor.getClass().getMethod(executeMethodName,SIGNATURE);
			return new AdapterAction(label,icon,methodAction,executor,enabled);
		}
		catch(Exception e)
		{
			System.out.println("SuperAction creation error :"+e);
			return null;
		}
	}
	/**
	* The method used for creating a ActionListener via the JComponent.
	* The method "executeMethodName" require as argument a ActionEvent object
	* example in an anonymous way
	* <code><pre>
	*
	* Constructor : 
	*
	* ActionListener ex = SuperAction.createActionListener("actionPerformed",new ActionListener()
	*
	*													{
	*                                                   public void actionPerformed(ActionEvent ev)
	*                                                   {
	*														System.out.println("Action invoked :"+ev);
	*                                                   }
	*													});
	* Menu/Button 
	* jbutton.addActionListener(ex)
	*
	* </pre></code>
	*
	* in a more classical way 
	*
    *
	* class TEST implements ActionListener
	* {
	* ActionListener ex = SuperAction.createActionListener("actionPerformed",this);
	*
	* public void actionPerformed(ActionEvent ev)
	* {
	*	System.out.println("Action invoked :"+ev);
	* }
	*
	* jbutton.addActionListener(ex);
	*
	* </pre>
	* </code>
	*@param executeMethodName the public method name for Action execution the method must take a ActionEvent as argument
	*/
	public static final ActionListener createActionListener(String executeMethodName,Object executor)
	{
		try
		{
			// Same lookup and null-on-failure rule as above.
			Method methodAction = executor.getClass().getMethod(executeMethodName,SIGNATURE);
			return new AdapterActionListener(methodAction,executor);
		}
		catch(Exception e)
		{
			System.out.println("SuperAction creation error :"+e);
			return null;
		}
	}
	static Class actionEventClass;
	static Class classForName(String s)
	{
		try{return Class.forName(s);}catch(ClassNotFoundException cnfe){throw new NoClassDefFoundError(cnfe.getMessage());}
	}
	private static class AdapterActionListener implements ActionListener
	{
		private Method method;
		private Object target;
		/**
		 * One argument array is reused for every call; its slot is overwritten before each invoke.
		 */
		private Object[] param = new Object[1];
		AdapterActionListener(Method method,Object obj)
		{
			this.method = method;
			target = obj;
		}
		public void actionPerformed(ActionEvent ev)
		{
			param[0] = ev;
			try
			{
				// An exception from the target method arrives wrapped in InvocationTargetException
				// and is printed here, so it never reaches the event source.
				method.invoke(target,param);
			}
			catch(Exception e){System.out.println("Invoke error :"+e);e.printStackTrace();}
		}
	}
	private static class AdapterAction extends AbstractAction
	{
		private Method method;
		private Object target;
		private Object[] param = new Object[1];
		AdapterAction(String label,Icon icon,Method method,Object obj)
		{
			// AbstractAction stores label as the action's NAME and icon as its SMALL_ICON; the
			// factories pass their label argument here.
			super(label,icon);
			this.method = method;
			target = obj;
		}
		AdapterAction(String label,Icon icon,Method method,Object obj,boolean enabled)
		{
			this(label,icon,method,obj);
			setEnabled(enabled);
		}
		public void actionPerformed(ActionEvent ev)
		{
			param[0] = ev;
			try
			{
				method.invoke(target,param);
			}
			catch(Exception e){System.out.println("Invoke error :"+e);e.printStackTrace();}
		}
	}
}
