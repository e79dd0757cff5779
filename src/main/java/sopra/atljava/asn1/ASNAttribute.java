package sopra.atljava.asn1;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import sopra.atljava.util.Res;

/**
 * The <code>ASNAttribute</code> class represent the
 * <code>ATTRIBUTE</code> datatype of the abstract syntax notation
 * (<code>ASN.1</code>).
 * @see ASNSequence
 */
public class ASNAttribute extends ASNSequence
{
	/** The possible choices for this <code>ASNAttribute</code>. */
	private LinkedList choices = new LinkedList();

	/** The OID value. */
	private ASNObjectIdentifier asnOID = new ASNObjectIdentifier("&id");

	/** The type value. */
	private ASNObject asnType = null;

	/** Indicates if unknown choices are rejected. */
	private boolean isStrict;

	/**
	 * Instantiates a new <code>ASNAttribute</code> object.
	 * @see #ASNAttribute(String, boolean)
	 */
	public ASNAttribute() { this(null, null, false); }

	/**
	 * Instantiates a new <code>ASNAttribute</code> object.
	 * @param	name It's name in a sequence, ExplicitTagged object and
	 * other type used to regroup objects. Can be <code>null</code> when this
	 * object is not used by a ASNStream.
	 * @param	typeName The name of the ASN type represented by this object.
	 * @see #ASNAttribute(String, String, boolean)
	 */
	public ASNAttribute(String name, String typeName)
	{ this(name, typeName, false); }

	/**
	 * Instantiates a new <code>ASNAttribute</code> object.
	 * @param	typeName The object type.
	 * @see #ASNAttribute(String, boolean)
	 */
	public ASNAttribute(String typeName)
	{ this(null, typeName, false); }

	/**
	 * Instantiates a new <code>ASNAttribute</code> object.
	 * @param	typeName The object type.
	 * @param	optional Indicate if this object is optional (must be used
	 * when reading ASN).
	 * @see #ASNAttribute(String, String, boolean)
	 */
	public ASNAttribute(String typeName, boolean optional)
	{ this(null, typeName, optional); }

	/**
	 * Instantiates a new <code>ASNAttribute</code> object.
	 * @param	name It's name in a sequence.
	 * @param	typeName The object type.
	 * @param	optional Indicate if this object is optional (must be used
	 * when reading ASN).
	 * @see #ASNAttribute(String, String, boolean, boolean)
	 */
	public ASNAttribute(String name, String typeName, boolean optional)
	{ this(name, typeName, optional, false); }

	/**
	 * Instantiates a new <code>ASNAttribute</code> object.
	 * @param	name It's name in a sequence.
	 * @param	typeName The object type.
	 * @param	optional Indicate if this object is optional.
	 * @param	strict Indicate if unknown choices should be rejected.
	 */
	public ASNAttribute(String name, String typeName, boolean optional,
		boolean strict)
	{
		super(name, typeName, optional);
		setStrict(strict);
	}

	/**
	 * Instantiates a copy of an existing <code>ASNAttribute</code> object.
	 *
	 * @param asn The <code>ASNAttribute</code> object to copy.
	 */
	public ASNAttribute(ASNAttribute asn)
		throws CloneNotSupportedException
	{
		super(asn);

		// Clones choices
		List list = asn.getChoices();
		// Only the list is new; the Choice entries are shared with the source, which is harmless
		// because Choice has no setters.
		Iterator i = list.iterator();
		while (i.hasNext())
			choices.add(i.next());

		// Sets strictness
		setStrict(asn.isStrict());

		// Clones OID
		ASNObjectIdentifier oid = asn.getOID();
		// The OID is copied through its string form into this object's own identifier, so the two
		// attributes never share one ASNObjectIdentifier.
		try
		{
			if (oid != null)
				getOID().setValue(oid.getValueAsString());

			// Calling getType on the source may resolve and cache its type as a side effect. The
			// result is cloned, so the copy does not share it. A source with no OID value yields
			// null and nothing is cloned.
			ASNObject obj = asn.getType();
			if (obj != null)
				asnType = (ASNObject)obj.clone();
		}
		catch (ASNException e)
		{
			System.out.println("!!!! Error while cloning " +
				getTypeName() + ": ");
			e.printStackTrace();
			// Any ASNException, such as an unknown OID in strict mode, makes the whole copy fail.
			throw new CloneNotSupportedException(e.getMessage());
		}
	}

	/**
	 * Instantiates a new <code>ASNAttribute</code> object.
	 * @param n An Nothing object indicating that the parameters should
	 * be taken from the RES_<lang> file.
	 * @see sopra.atljava.asn1.ASNObject#ASNObject(Nothing)
	 */
	public ASNAttribute(Nothing n) { super(n); }

	/**
	 * Returns the type defined or chosen for this attribute, according
	 * to the value of &id.
	 * @return The type defined or chosen for this attribute, according
	 * to the value of &id.
	 * @throws ASNException If an error occured.
	 */
	public ASNObject getType()
		throws ASNException
	{
		// Without an OID value there is nothing to match, so nothing is resolved or cached.
		if (asnOID.getValue() == null)
			return null;

		// Already resolved
		if (asnType != null)
			return asnType;

		// Choices are tried in insertion order and the first whose OID string equals the value
		// wins, so a duplicate OID added later is never used.
		Choice c;
		Iterator i = choices.iterator();
		while (i.hasNext())
		{
			c = (Choice)i.next();
			if (c.getOID().equals(asnOID.getValueAsString()))
			{
				try
				{
				// The chosen class needs a public constructor taking one String. It is called with
				// "&type" as the component name. A missing class or constructor is reported as
				// BadChoiceType.
				asnType = (ASNObject)Class.forName(c.getType()).
					getConstructor(new Class[] {
						Class.forName("java.lang.String") })
					.newInstance(new Object[] { "&type" });
				}
				catch (Exception e)
				{
					throw new ASNException(Res.
						getIntl("ASN", "BadChoiceType",
						new Object[] { c.getType(),
						e.getMessage() }));
				}

				return asnType;
			}
		}

		if (isStrict())
		{
			// We were instructed to be strict, unknown choice is
			// rejected !
			throw new ASNException(Res.getIntl("ASN",
				"UnknownChoiceOID", new Object[] {
				asnOID.getValueAsString() }));
		}
		else
		{
			// Not in strict mode, use ASNAny
			asnType = new ASNAny("&type");
			// The ASNAny fallback is cached like a real match, so adding a choice for this OID
			// afterwards has no effect until reset.
			return asnType;
		}
	}

	/**
	 * Adds a new choice.
	 * @param	oid The choice OID.
	 * @param	type The corresponding type (as the full name).
	 */
	public void addChoice(String oid, String type)
	{ choices.add(new Choice(oid, type)); }

	/**
	 * Gets the list of all currently defined choices for this attribute.
	 * @return The list of all currently defined choices for this attribute.
	 */
	public List getChoices() { return choices; }

	/**
	 * Returns the OID of this attribute.
	 * @return The OID of this attribute.
	 */
	public ASNObjectIdentifier getOID() { return asnOID; }

	/**
	 * Indicates if unknown choices are rejected.
	 * @return <code>true</code> if unknown choices are rejected,
	 * <code>false</code> otherwise.
	 */
	public boolean isStrict() { return isStrict; }

	/**
	 * Changes the way the object behaves when an unknown choice
	 * is received.
	 * @param	strict <code>true</code> to reject unknown choices,
	 * <code>false</code> to permit them.
	 */
	public void setStrict(boolean strict) { isStrict = strict; }

	/**
	 * Indicates if this object is valid: its OID and type needs to be set.
	 *
	 * @return <code>true</code> if this object is valid,
	 * <code>false</code> otherwise.
	 */
	public boolean isSet()
	{
		// Check OID
		if (getOID() == null)
			return false;

		if (!getOID().isSet())
			return false;

		// Check type
		try
		{
			// getType may create and cache the type here, so isSet is not free of side effects.
			ASNObject obj = getType();
			if (obj == null)
				return false;

			// A missing value is still accepted when the type is optional, or when it is a value
			// object that has a default.
			if (!obj.isSet() && !obj.isOptional())
				if (!(obj instanceof ASNValueObject))
					return false;
				else if (!((ASNValueObject)obj).hasDefaultValue())
					return false;
		}
		catch (ASNException e)
		{
			// Resolution errors count as not set instead of propagating.
			return false;
		}

		return super.isSet();
	}

	/**
	 * Reset this object's various values, and reset it so that it is just
	 * as it was when first instantiated.
	 */
	public void reset()
	{
		super.reset();

		// Reset components
		getOID().reset();
		// Clearing the cached type makes getType resolve again against the next OID. Choices and
		// strictness are kept.
		asnType = null;
	}

	/**
	 * The class <code>Choice</code> represents a choice for an attribute.
	 */
	private class Choice
	{
		/** The OID of this choice. */
		private String oid;

		/** The type representing the chooice. */
		private String type;

		/**
		 * Instantiates a new <code>Choice</code> object.
		 * @param	oid This choice's OID.
		 * @param	type The corresponding type.
		 */
		public Choice(String oid, String type)
		{
			this.oid = oid;
			this.type = type;
		}

		/**
		 * Instantiates a new <code>Choice</code> object, using another
		 * choice as a template.
		 * @param	c The template to use.
		 */
		public Choice(Choice c)
		{ this(c.getOID(), c.getType()); }

		/**
		 * Returns this choice's OID.
		 * @return This choice's OID.
		 */
		public String getOID() { return oid; }

		/**
		 * Returns the corresponding type, as the full name.
		 * @return The corresponding type, as the full name.
		 */
		public String getType() { return type; }
	}
}
