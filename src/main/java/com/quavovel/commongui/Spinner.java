/*
 * Provides a pair of stacked arrow buttons that emit step requests as action events with command
 * UP or DOWN, each followed by a change event. A press starts a repeat timer for that button and a
 * release stops it. A click that no timer tick preceded gives a single step. Mouse listeners are
 * attached on addNotify and detached on removeNotify. The repeated flag links the press, tick and
 * click handlers.
 */
package com.quavovel.commongui;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class Spinner extends JComponent implements MouseListener
{
	private EventListenerList 	listenerList = new EventListenerList();

	private JButton up = new JButton(new ArrowIcon(ArrowIcon.UP,3));
	private JButton down = new JButton(new ArrowIcon(ArrowIcon.DW,3));

	/**
	 * After the 500 ms initial delay set in initDefault, each timer ticks every 50 ms while its
	 * button is held.
	 */
	protected Timer upTimer = new Timer(50,new ACTION_SpinUp());
	protected Timer downTimer = new Timer(50,new ACTION_SpinDown());
	/**
	 * Set by any timer tick since the last press; mouseClicked skips its step when it is set, so a
	 * long hold does not add one extra step on release.
	 */
	private boolean repeated = false;

	public Spinner()
	{
		setLayout(new BorderLayout(0,0));
		add("North",up);
		add("South",down);

		initDefault();
	}
	public void setEnabled(boolean value)
	{
		super.setEnabled(value);
		up.setEnabled(value);
		down.setEnabled(value);
	}
	private void initDefault()
	{
		up.setMargin(new Insets(0,2,0,2));
		up.setOpaque(true);
		up.setFocusPainted(false);

		down.setMargin(new Insets(0,2,0,2));
		down.setOpaque(true);
		down.setFocusPainted(false);

		upTimer.setInitialDelay(500);
		downTimer.setInitialDelay(500);
	}
	/**
	 * Re-applies margins, focus painting and timer delays after a look-and-feel update.
	 */
	public void updateUI()
	{
		super.updateUI();
		initDefault();
	}
	/**
	 * Listeners are attached while the component is in a displayed hierarchy. Pairing this with
	 * removeNotify keeps them from being added twice when the component is removed and added
	 * again.
	 */
	public void addNotify()
	{
		super.addNotify();

		up.addMouseListener(this);
		down.addMouseListener(this);
	}
	public void removeNotify()
	{
		super.removeNotify();

		up.removeMouseListener(this);
		down.removeMouseListener(this);
	}
	/**
	 * The action is sent before the change event; NumSpinner steps its value on the action.
	 */
	protected void upRequest()
	{
		fireActionPerformed("UP");
		fireStateChanged();
	}
	protected void dwRequest()
	{
		fireActionPerformed("DOWN");
		fireStateChanged();
	}

	//
	// From MouseListener
	//
	public void mouseClicked(MouseEvent ev)
	{
		// Example: press and release within 500 ms, and no tick runs, repeated stays false and the
		// click makes one step. Hold for 600 ms, and one tick has already stepped and set
		// repeated, so the click does nothing.
		if(!isEnabled() || repeated)
			return;

		if(ev.getSource() == up)
		{
			upRequest();
		}
		else
		if(ev.getSource() == down)
		{
			dwRequest();
		}
	}
	public void mouseEntered(MouseEvent ev)
	{
	}
	public void mouseExited(MouseEvent ev){}
	public void mousePressed(MouseEvent ev)
	{
		// Cleared on each press so a tick from an earlier hold does not suppress this click.
		repeated = false;
		if(ev.getSource() == up)
		{
			upTimer.start();
		}
		else
		if(ev.getSource() == down)
		{
			downTimer.start();
		}
	}
	public void mouseReleased(MouseEvent ev)
	{
		if(ev.getSource() == up)
		{
			upTimer.stop();
		}
		else
		if(ev.getSource() == down)
		{
			downTimer.stop();
		}
	}

 	static Class actionListenerClass = null;
 	public void addActionListener(ActionListener l)
 	{
 		listenerList.add(actionListenerClass==null ? (actionListenerClass = classForName("java.awt.event.ActionListener")) : actionListenerClass, l);
 	}
	public void removeActionListener(ActionListener l)
 	{
 		listenerList.remove(actionListenerClass==null ? (actionListenerClass = classForName("java.awt.event.ActionListener")) : actionListenerClass, l);
 	}
 	protected void fireActionPerformed(String cmd)
 	{
  		// Guaranteed to return a non-null array
		Object[] listeners = listenerList.getListenerList();

  		// Process the listeners last to first, notifying
		// those that are interested in this event
		ActionEvent ev = null;
		// i visits the class slot of each class and listener pair from last to first; i+1 holds
		// the listener.
		for (int i = listeners.length-2; i>=0; i-=2)
		{
			if(listeners[i]==(actionListenerClass==null ? (actionListenerClass = classForName("java.awt.event.ActionListener")) : actionListenerClass))
			{
	    		// Lazily create the event:
	    		if(ev == null)
				{
					ev = new ActionEvent(this, ActionEvent.ACTION_PERFORMED,cmd);
				}
				((ActionListener)listeners[i+1]).actionPerformed(ev);
			}
		}
 	}
 	static Class changeListenerClass = null;
 	public void addChangeListener(ChangeListener l)
 	{
 		listenerList.add(changeListenerClass==null ? (changeListenerClass = classForName("javax.swing.event.ChangeListener")) : changeListenerClass, l);
 	}
	public void removeChangeListener(ChangeListener l)
 	{
 		listenerList.remove(changeListenerClass==null ? (changeListenerClass = classForName("javax.swing.event.ChangeListener")) : changeListenerClass, l);
 	}
 	protected void fireStateChanged()
 	{
  		// Guaranteed to return a non-null array
		Object[] listeners = listenerList.getListenerList();

		ChangeEvent ev = null;
		for (int i = listeners.length-2; i>=0; i-=2)
		{
			if(listeners[i]==(changeListenerClass==null ? (changeListenerClass = classForName("javax.swing.event.ChangeListener")) : changeListenerClass))
			{
	    		// Lazily create the event:
	    		if(ev == null)
				{
					ev = new ChangeEvent(this);
				}
				((ChangeListener)listeners[i+1]).stateChanged(ev);
			}
		}
 	}
	static Class classForName(String s)
	{
		try
		{
			return Class.forName(s);
		}
		catch(ClassNotFoundException cnfe)
		{
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}
	private class ACTION_SpinUp implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// Marks the hold as repeating before stepping; while the component is disabled the
			// tick requests no step.
			repeated = true;
			if(isEnabled())
				upRequest();
		}
	}
	private class ACTION_SpinDown implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			repeated = true;
			if(isEnabled())
				dwRequest();
		}
	}
}
