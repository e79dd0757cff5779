package sopra.atljava.asn1;

import java.util.EmptyStackException;
import java.util.LinkedList;
import java.util.List;

import sopra.atljava.util.Res;

/**
 * The <code>ASNChoice</code> class represents a choice for the abstract
 * syntax notation (<code>ASN.1</code>).
 * @see sopra.atljava.asn1.ASNObject
 */
public abstract class ASNChoice extends ASNObject
{
	/** The list of the type this object can represent. */
	private LinkedList choices = new LinkedList();

	/** The chosen type. */
	private ASNObject chosen = null;

	/**
	 * Instantiates a new <code>ASNChoice</code> object.
	 * @param	typeName The object type.
	 * @see #ASNChoice(String, boolean)
	 */
	public ASNChoice(String typeName)
	{ this(typeName, false); }

	/**
	 * Instantiates a new <code>ASNChoice</code> object.
	 * @param	typeName The object type.
	 * @param	optional Indicate if this object is optional (must be used
	 * when reading ASN).
	 * @see #ASNChoice(String, String, boolean)
	 */
	public ASNChoice(String typeName, boolean optional)
	{ this(null, typeName, optional); }

	/**
	 * Instantiates a new <code>ASNChoice</code> object.
	 * @param	name It's name in a sequence, ExplicitTagged object and
	 * other type used to regroup objects. Can be <code>null</code> when this
	 * object is not used by a ASNStream.
	 * @param	typeName The object type.
	 * @param	optional Indicate if this object is optional (must be used
	 * when reading ASN).
	 */
	public ASNChoice(String name, String typeName, boolean optional)
	{ super(name, typeName, optional); }

	/**
	 * Instantiates a copy of an existing <code>ASNChoice</code> object.
	 *
	 * @param asn The <code>ASNChoice</code> object to copy.
	 */
	public ASNChoice(ASNChoice asn)
	{
		// The source must have a chosen object, because setChosen dereferences it. The chosen
		// object is shared with the source, not cloned.
		super(asn);
		// The list is copied, but setChosen then appends the chosen class name again, so the copy
		// can hold that name twice.
		choices = new LinkedList(asn.getChoices());
		setChosen(asn.getChosen());
	}

	/**
	 * Instantiates a new <code>ASNChoice</code> object.
	 * @param n An Nothing object indicating that the parameters should
	 * be taken from the RES_<lang> file.
	 * @see sopra.atljava.asn1.ASNObject#ASNObject(Nothing)
	 */
  public ASNChoice(Nothing n)
  { super(n); }

	/**
	 * Returns the chosen object.
	 * <p><strong>This method must not be called before a stream
	 * reading data associate this object with another.</strong></p>
	 * @return The object chosen, or <code>null</code>.
	 */
	public ASNObject getChosen() { return chosen; }

	/**
	 * Indicates which object has been chosen for this object. This call is
	 * equivalent to lanching a stream reading data to <i>set</i> this
	 * object.
	 * @param	asn The object chosen for this object.
	 * @see #getChosen
	 */
	public void setChosen(ASNObject asn)
	{
		// Null is not accepted, since the class-name lookup dereferences asn. The chosen class is
		// also recorded as a choice, with no duplicate check.
		chosen = asn;
		addChoice(asn.getClass().getName());
	}

	/**
	 * Adds a new choice.
	 * @param	type The corresponding type (as the full name).
	 */
	public void addChoice(String type)
	{ choices.add(new Choice(type)); }

	/**
	 * Gets the list of all currently defined choices for this object.
	 * @return The list of all currently defined choices for this object.
	 */
	protected List getChoices() { return choices; }

	/**
	 * May be called to check tags bounds. It's <code>true</code> if this
	 * object's <code>nextTag</code> is not the last tag in one of
	 * this object's tag stack.
	 * @return <code>true</code> if <code>nextTag</code> have a value,
	 * <code>false</code> otherwise.
	 */
	public boolean hasMoreTags()
	{
		// Before a choice is made, a non-empty choice list is enough to report more tags, since
		// any candidate may still match.
		if (chosen != null)
			return chosen.hasMoreTags();
		else if (choices.size() == 0)
			return false;
		else
		{
			// Any of the defined choices may still match
			return true;
		}
	}

	/**
	 * Returns the next tag value from this object. Note that the first
	 * call to this method returns the <i>first</i> tag in the sequence.
	 * Every subsequent call to this method returns the next subsequent
	 * tag in the sequence, until there are no more tags in the sequence.
	 * @return The current value of <code>nextTag</code>.
	 * @throws EmptyStackException If this object's <code>nextTag</code>
	 * has no more tags left.
	 */
	public ASNTag peekNextTag()
		throws EmptyStackException
	{
		// With nothing chosen, a placeholder tag with zero fields and true as its last argument is
		// returned instead of throwing.
		if (chosen != null)
			return chosen.peekNextTag();
		else
			return new ASNTag((byte)0, (byte)0, 0L, true);
	}

	/**
	 * Returns the next tag value from this object. Note that the first
	 * call to this method returns the <i>first</i> tag in the sequence.
	 * Every subsequent call to this method returns the next subsequent
	 * tag in the sequence, until there are no more tags in the sequence.
	 * This method is identical to <code>peekNextTag</code>, except that
	 * the object's current <code>nextTag</code> pointer will be pointing to
	 * the next tag if the last tag was popped off the end of the
	 * <code>tagsEncountered</code> stack. If this occurs this object or
	 * one of its contained objects must be reread to push more tags!
	 * @return The current value of <code>nextTag</code>.
	 * @throws EmptyStackException If this object's <code>nextTag</code>
	 * has no more tags left.
	 * @see #peekNextTag
	 */
	public ASNTag getNextTag()
		throws EmptyStackException
	{
		// Unlike peekNextTag, this requires a prior choice and throws IllegalStateException
		// otherwise.
		if (chosen != null)
			return chosen.getNextTag();
		else
			throw new IllegalStateException("Pick one first");
	}

	/**
	 * Retrieves the first explicit tag associated with this object
	 * without altering the stack position of <code>nextTag</code>.
	 * Has no effect on the object's stack position, no matter
	 * what tags are present on the stack. Will always return the LAST
	 * explicit tag, if present, from <code>tags</code>. If none
	 * are explicit, the topmost tag on the stack will be returned.
	 * If none are present, <code>nextTag</code> should be returned.
	 * @return The first explicit tag.
	 */
	public ASNTag peekFirstExplicitTag()
		throws EmptyStackException
	{
		if (chosen != null)
			return chosen.peekFirstExplicitTag();
		else
			throw new IllegalStateException("Pick one first");
	}

	/**
	 * Sets this object's <code>nextTag</code> field to the indicated
	 * <code>ASNTag</code>. Note that if the indicated tag is already set
	 * to a matching class/format/tag value, there is no need to push the
	 * original <code>nextTag</code> on the <code>tagsEncountered</code>
	 * stack.
	 * <p><strong>Be sure to use <code>toFirstTag</code> before this function
	 * is called by the </code>ASNStream</code>, or new tags will be added
	 * to the front of any existing tag sequence. Or at least have it be
	 * <code>setNextTag</code>'s duty to be called only when a parsing
	 * <code>Stream</code> is in the process of decoding.</strong></p>
	 * @param tag An <code>ASNTag</code> with the tag values to be assigned
	 * to this object's <code>nextTag</code> field.
	 * @throws EmptyStackException If this object's <code>nextTag</code>
	 * has no more tags left.
	 */
	public void setNextTag(ASNTag tag)
		throws ASNBadTagException, EmptyStackException
	{
		// Once a choice is made, the tag is forwarded to it and the candidate search is skipped.
		if (chosen != null)
		{
			chosen.setNextTag(tag);
			return;
		}

		// To know which type has been chosen, we must pick one and check
		// if there is only one tag left or not
		if (!hasMoreTags())
			throw new EmptyStackException();

		ASNBadTagException last = null;
		ASNObject obj;
		// Candidates are tried in list order. The first one whose setNextTag accepts the tag
		// becomes the chosen object, so earlier choices take precedence.
		for (int i=0; i<choices.size(); i++)
		{
			try
			{
				// Each candidate class needs a public no-argument constructor. A reflection
				// failure is rethrown as RuntimeException instead of moving on to the next
				// candidate.
				obj = (ASNObject)Class.forName(((Choice)
					choices.get(i)).getType()).
					newInstance();
			}
			catch (Exception e)
			{
				e.printStackTrace();
				throw new RuntimeException(e.getMessage());
			}
			obj.toFirstTag();

			// Candidates that expect no tags are skipped.
			if (!obj.hasMoreTags())
				continue;

			try
			{
				obj.setNextTag(tag);
				chosen = obj;
				return;
			}
			catch (ASNBadTagException e)
			{
				// Only the last rejection is kept and rethrown. If every candidate was skipped,
				// last is still null, and a bad-tag error naming the read tag is thrown instead.
				last = e;
			}
		}

		if (last == null)
			throw new ASNBadTagException(Res.getIntl("ASN", "UnexpectedTag", new Object[] {
				ASNTag.toString(tag.getTagClass(), tag.getForm(), tag.getValue()), "CHOICE" }));

		// No tag matched :(
		throw last;
	}

	/**
	 * Adds an explicit tag to this object's tag list.
	 * @param	tag The explicit tag to add.
	 */
	public void addExpectedTag(ASNTag tag)
	{
		// This and the other tag operations below act only on the chosen object. Before a choice
		// is made they do nothing.
		if (chosen != null)
			chosen.addExpectedTag(tag);
	}

	/**
	 * Resets the object's stack position to the first tag pushed onto it.
	 */
	public void toFirstTag()
	{
		if (chosen != null)
			chosen.toFirstTag();
	}

	/**
	 * Clears this object's tag list.
	 */
	public void resetTags()
	{
		if (chosen != null)
			chosen.resetTags();
	}

	/**
	 * Clear all currently defined tags on the stack, making them all
	 * implicit. Primarily named such as to not override any equivalent
	 * methods in a subclass that share the same name. Also, make sure
	 * it is known that this is only to be used when tags used are
	 * constant.
	 */
	public void setAllTagsImplicit()
	{
		if (chosen != null)
			chosen.setAllTagsImplicit();
	}

	/**
	 * Indicates if this object is valid: its chosen object must be valid.
	 * @return <code>true</code> if this object is valid,
	 * <code>false</code> otherwise.
	 */
	public boolean isSet()
	{
		// Set if the base object is set on its own, or if the chosen object is set.
		if (super.isSet())
			return true;
		else if (chosen != null && chosen.isSet())
			return true;
		else
			return false;
	}

	/**
	 * Reset this object's chosen type and choices, but no other values.
	 */
	public void reset()
	{
		// super.reset is not called, so only the choice state is cleared. The choice list is
		// emptied too, so candidates must be added again before the next decode.
		chosen = null;
		choices = new LinkedList();
	}

	/**
	 * The class <code>Choice</code> represents a choice for an ASNChoice.
	 */
	private class Choice
	{
		/** The corresponding type (full name). */
		private String type;

		/**
		 * Instantiates a new <code>Choice</code> object.
		 * @param	type The corresponding type.
		 */
		public Choice(String type)
		{
			this.type = type;
		}

		/**
		 * Instantiates a new <code>Choice</code> object, using another
		 * choice as a template.
		 * @param	c The template to use.
		 */
		public Choice(Choice c)
		{ this(c.getType()); }

		/**
		 * Returns the corresponding type, as the full name.
		 * @return The corresponding type, as the full name.
		 */
		public String getType() { return type; }
	}
}
