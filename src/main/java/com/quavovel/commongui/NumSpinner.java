/*
 * Builds a numeric entry control: a text field, with an optional unit label, inside a bordered
 * panel, next to a Spinner of up and down buttons. Spinner action events arrive in
 * actionPerformed. It steps the field's value by inc, wrapping between min and max, and then
 * re-fires the same command to this component's own action listeners. Text edits reach change
 * listeners through a deferred call to fireStateChanged, which fires only when the text differs
 * from the text it last reported. Values are written back through GuiUtil.padSpace or
 * GuiUtil.padZero with width digit, chosen by padspace.
 */
package com.quavovel.commongui;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.EventListenerList;

public class NumSpinner extends JComponent implements FocusListener,ActionListener
{
	/**
	 * Action commands matched in actionPerformed and passed on by fireActionPerformed; their
	 * values equal the literals that Spinner sends.
	 */
	public static final String GO_UP = "UP";
	public static final String GO_DOWN = "DOWN";
	private EventListenerList 	listenerList = new EventListenerList();

	protected JTextField textField;
	private JPanel panel = new JPanel();
	private Spinner spinner = new Spinner();
	/**
	 * The field that last gained focus; goUp and goDown step only when it is textField. The
	 * constructor sets it to textField as its last step.
	 */
	private JTextField focusable = null;

	private int digit = 2;
	private int min = 0;
	private int max = 99;
	private int inc = 1;
	private String unite = null;
	/**
	 * Text reported by the last fireStateChanged; it starts empty, so the first differing text
	 * fires an event.
	 */
	private String old = "";

	/**
	 * Adds minus removes of change listeners; while it is zero, document edits queue no
	 * fireStateChanged.
	 */
	private int changeListenerCount = 0;
	private int actionListenerCount = 0;
	private boolean padspace = false;

	public NumSpinner()
	{
		this(2);
	}
	public NumSpinner(int digit)
	{
		// Starts at value 0 with range 0 to 99 and no unit label.
		this(digit,0,0,99,null,false);
	}
	public NumSpinner(String unite)
	{
		this(2,0,0,99,unite,false);
	}
	public NumSpinner(int digit,int value,int min,int max)
	{
		this(digit,value,min,max,null,false);
	}
	public NumSpinner(int digit,int min,int max,String unite)
	{
		this(digit,0,min,max,unite,false);
	}
	/**
	 * value only sets the initial text and is not checked against min or max.
	 */
	public NumSpinner(int digit,int value,int min,int max,String unite,boolean padspace)
	{
        GridPlacement placement = new GridPlacement(panel,new Insets(0,0,0,0));

		this.digit = digit;
		this.min = min;
		this.max = max;
		this.unite = unite;
		this.padspace = padspace;

		// Both branches give the field a document from FDocument sized by digit and the initial
		// value formatted to width digit; the column count is also digit.
		if(padspace)
		{
			textField = new JTextField(FDocument.createDoc(digit),GuiUtil.padSpace(""+value,digit),digit);
		}
		else
		{
			textField = new JTextField(FDocument.createDigitDoc(digit),GuiUtil.padZero(""+value,digit),digit);
		}

        placement.add(textField,"0,0,false,N,NW,1,1");

		// A unit label, when given, sits in the next grid column inside the same bordered panel as
		// the field.
		if(unite != null)
        {
			JLabel label = placement.add(unite,"1,0,false,H,W,1,1");
			GuiUtil.boldFont(label,0);
			label.setForeground(UIManager.getColor("TextField.Foreground"));

            label.setHorizontalTextPosition(JLabel.CENTER);
			label.setHorizontalAlignment(JLabel.LEFT);

		}


		setLayout(new BorderLayout(1,0));
		add("Center",panel);
		add("East",spinner);

        spinner.addActionListener(this);

		// Every document edit passes through DOCUMENT, which turns it into a deferred change
		// notification.
		textField.getDocument().addDocumentListener(new DOCUMENT());

		initDefault();
		focusable = textField;
	}
	/**
	 * The field drops its own border and the panel takes the look-and-feel's password field border
	 * plus 2 pixels left and right, so one frame surrounds both the field and the unit label.
	 */
	protected void initDefault()
	{
		textField.setBorder(null);
		// Registered here only on textField; focusGained casts its event source to JTextField.
		textField.addFocusListener(this);

		panel.setBorder(UIManager.getBorder("PasswordField.border"));

		panel.setBorder(BorderFactory.createCompoundBorder(panel.getBorder(),BorderFactory.createEmptyBorder(0,2,0,2)));
		panel.setOpaque(true);
		panel.setBackground(UIManager.getColor("TextField.background"));
	}
	public void setUnitIncrement(int inc)
	{
		this.inc = inc;
	}
	/**
	 * Not clamped to min or max. A negative value is written as a minus sign followed by its
	 * absolute value formatted to width digit.
	 */
	public void setValue(int value)
	{
		if(value >= 0)
		{
			if(padspace)
			{
				textField.setText(GuiUtil.padSpace(""+value,digit));
			}
			else
			{
				textField.setText(GuiUtil.padZero(""+value,digit));
			}
		}
		else
		{
			if(padspace)
			{
				textField.setText("-"+GuiUtil.padSpace(""+(-value),digit));
			}
			else
			{
				textField.setText("-"+GuiUtil.padZero(""+(-value),digit));
			}
		}
	}
	/**
	 * Parses the trimmed text. On any parse failure, such as empty text, the field is reset to min
	 * and min is returned; that reset is itself a document edit and can lead to a change
	 * notification.
	 */
	public int getValue()
	{
		int v;

		try
		{
			v = Integer.parseInt(textField.getText().trim());
		}
		catch(Exception e)
		{
			if(padspace)
			{
				textField.setText(GuiUtil.padSpace(""+min,digit));
			}
			else
			{
				textField.setText(GuiUtil.padZero(""+min,digit));
			}
			v = min;
		}

		return v;
	}
	public void setMin(int min)
	{
		this.min = min;
	}
	public void setTextEnabled(boolean value)
	{
		textField.setEnabled(value);
	}
	public int getMin()
	{
		return min;
	}
	public void setMax(int max)
	{
		this.max = max;
	}
	public int getMax()
	{
		return max;
	}
	/**
	 * Adds inc and wraps past max to min: with min 0, max 99 and inc 1, a value of 99 gives 100,
	 * which exceeds 99, so the field shows 0. Only the upper bound is checked here.
	 */
	protected void goUp()
	{
		if(focusable == null)
		{
			return;
		}
		if(focusable == textField)
		{
			int v = getValue();
			v += inc;

			if(v > max)
			{
				v = min;
			}
			if(padspace)
			{
				textField.setText(GuiUtil.padSpace(""+v,digit));
			}
			else
			{
				textField.setText(GuiUtil.padZero(""+v,digit));
			}
		}
	}
	/**
	 * Mirror of goUp: subtracts inc and wraps below min to max, so 0 in a range of 0 to 99 becomes
	 * 99. Only the lower bound is checked here.
	 */
	protected void goDown()
	{
		if(focusable == null)
		{
			return;
		}
		if(focusable == textField)
		{
			int v = getValue();
			v -= inc;

			if(v < min)
			{
				v = max;
			}
			if(padspace)
			{
				textField.setText(GuiUtil.padSpace(""+v,digit));
			}
			else
			{
				textField.setText(GuiUtil.padZero(""+v,digit));
			}
		}
	}
	//
	// from ActionListener
	//
    public void actionPerformed(ActionEvent ev)
    {
        // The field is updated before re-firing, so action listeners of this component already see
        // the new text.
        if(ev.getActionCommand().equals(NumSpinner.GO_UP))
        {
			goUp();
			fireActionPerformed(NumSpinner.GO_UP);
        }
	    else
        if(ev.getActionCommand().equals(NumSpinner.GO_DOWN))
        {
			goDown();
			fireActionPerformed(NumSpinner.GO_DOWN);
        }
    }

	//
	// From FocusListener
	//
    public void focusGained(FocusEvent e)
    {
		focusable = (JTextField)e.getSource();
    }
    public void focusLost(FocusEvent e)
    {
    }
	/**
	 * Propagates to both children so the buttons and the field follow this component's state.
	 */
	public void setEnabled(boolean value)
	{
		super.setEnabled(value);
		spinner.setEnabled(value);
		textField.setEnabled(value);
	}
	static Class changeListenerClass = null;
	static Class actionListenerClass = null;
 	public void addChangeListener(ChangeListener l)
 	{
 		// The Class object is looked up once and cached in the static field; listenerList keys
 		// each listener by it.
 		listenerList.add(changeListenerClass==null ? (changeListenerClass = classForName("javax.swing.event.ChangeListener")) : changeListenerClass, l);
		changeListenerCount++;
 	}
 	public void removeChangeListener(ChangeListener l)
 	{
		listenerList.remove(changeListenerClass==null ? (changeListenerClass = classForName("javax.swing.event.ChangeListener")) : changeListenerClass, l);
		changeListenerCount--;
 	}
 	public void addActionListener(ActionListener l)
 	{
		listenerList.add(actionListenerClass==null ? (actionListenerClass = classForName("java.awt.event.ActionListener")) : actionListenerClass, l);
		actionListenerCount++;
 	}
 	public void removeActionListener(ActionListener l)
 	{
 		listenerList.remove(actionListenerClass==null ? (actionListenerClass = classForName("java.awt.event.ActionListener")) : actionListenerClass, l);
		actionListenerCount--;
 	}
	public void addDocumentListener(DocumentListener l)
 	{
 		textField.getDocument().addDocumentListener(l);
 	}
	public void removeDocumentListener(DocumentListener l)
 	{
 		textField.getDocument().removeDocumentListener(l);
 	}

 	protected void fireActionPerformed(String cmd)
 	{
  		// Guaranteed to return a non-null array
		Object[] listeners = listenerList.getListenerList();

  		// Process the listeners last to first, notifying
		// those that are interested in this event
		ActionEvent ev = null;
		// EventListenerList stores class and listener pairs, so i walks the class slots from the
		// last pair back and i+1 holds the listener.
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
 	protected void fireStateChanged()
 	{
  		// Guaranteed to return a non-null array
		Object[] listeners = listenerList.getListenerList();

  		// Process the listeners last to first, notifying
		// those that are interested in this event
		ChangeEvent ev = null;
		// Several queued runs for one edit collapse here: when the text already equals old, no
		// event is sent.
		if(textField.getText().equals(old))
			return;
		old = textField.getText();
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
	public void setToolTipText(String text)
	{
		super.setToolTipText(text);
		textField.setToolTipText(text);
	}
	/**
	 * A ClassNotFoundException becomes a NoClassDefFoundError, so callers handle no checked
	 * exception.
	 */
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



    /**
     * Each document event schedules run on the event dispatch thread instead of firing at once, so
     * listeners read the text after the edit completes. setText replaces text with a remove and an
     * insert. If both queued runs execute afterward, the first one fires and the second finds the
     * text equal to old and returns.
     */
    private class DOCUMENT implements DocumentListener,Runnable
    {
	    public void changedUpdate(DocumentEvent e)
	    {
			if(changeListenerCount > 0)
		    	SwingUtilities.invokeLater(this);
	    }
	    public void insertUpdate(DocumentEvent e)
	    {
			if(changeListenerCount > 0)
		    	SwingUtilities.invokeLater(this);
	    }
	    public void removeUpdate(DocumentEvent e)
	    {
			if(changeListenerCount > 0)
		    	SwingUtilities.invokeLater(this);
	    }
	    public void run()
	    {
			fireStateChanged();
	    }
	}
}
