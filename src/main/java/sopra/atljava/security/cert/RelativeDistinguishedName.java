package sopra.atljava.security.cert;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import sopra.atljava.asn1.ASNObject;
import sopra.atljava.asn1.ASNSetOf;
import sopra.atljava.asn1.ASNTag;
import sopra.atljava.util.Res;

/**
 * RelativeDistinguishedName DER encoding
 * <pre>
 * RelativeDistinguishedName 	::= 	Set
 * 				{AttributeTypeAndValue...}
 * </pre>
 */
public class RelativeDistinguishedName
    extends ASNSetOf
{
    static private final String SEPARATOR="+";

	/**
	 * RelativeDistinguishedName - Constructor with no name
	 */
	public RelativeDistinguishedName()
	{
		// The cast selects the String constructor. A bare null would be ambiguous with the copy
		// constructor.
		this((String) null);
	}

	/**
	 * RelativeDistinguishedName - Constructor with name and default type name
	 * @param name The ASN name of this object
	 */
	public RelativeDistinguishedName(String name)
	{
		this(name, "RelativeDistinguishedName");
	}

	/**
	 * RelativeDistinguishedName - Constructor with name and type name
	 * @param name The ASN name of this object
	 * @param typeName The type name of this object
	 */
	public RelativeDistinguishedName(String name, String typeName)
	{
		this(name, typeName, false);
	}

	/**
	 * RelativeDistinguishedName - Constructor with name, type name and
	 * expected tag
	 * @param name The ASN name of this object
	 * @param typeName The type name of this object
	 * @param tag A tag that must match the expected value
	 */
	public RelativeDistinguishedName(String name, String typeName, ASNTag
		tag)
	{
		this(name, typeName, tag, false);
	}

	/**
	 * RelativeDistinguishedName - Constructor with name, type name,
	 * expected tag, and optional indicator
	 * @param name The ASN name of this object
	 * @param typeName The type name of this object
	 * @param tag A tag that must match the expected value
	 * @param isOptional true if this object is an optional element of a sequence
	 */
	public RelativeDistinguishedName(String name, String typeName, ASNTag
		tag, boolean isOptional)
	{
		this(name, typeName, isOptional);
		addExpectedTag(tag);
	}

	/**
	 * RelativeDistinguishedName - Constructor with name, type name, and
	 * optional indicator
	 * @param name The ASN name of this object
	 * @param typeName The type name of this object
	 * @param isOptional true if this object is an optional element of a sequence
	 */
	public RelativeDistinguishedName(String name, String typeName, boolean
		isOptional)
	{
		super(name, typeName, isOptional);
		// This goes through the overridden addElement, so even this first element passes the
		// duplicate check. fromRfc1485String clears it again before parsing.
		addElement(new AttributeTypeAndValue("ava"));
	}

	/**
	 * RelativeDistinguishedName - Deep copy constructor
	 * @param source The object to be copied
	 */
	public RelativeDistinguishedName(RelativeDistinguishedName source) throws
		CloneNotSupportedException
	{
		super( source );
	}

	/**
	 * Adds an element to the RelativeDistinguishedName set, unless an equal
	 * AttributeTypeAndValue is already present.
	 * @param element The element to be appended
	 */
	public void addElement(ASNObject element)
	{
		// An equal pair is dropped silently, which lets equals compare sizes. An element that is
		// not an AttributeTypeAndValue fails the cast with ClassCastException.
		if ( !contains((AttributeTypeAndValue)element) ) {
			super.addElement(element);
		}
	}

	/**
	 * Returns an RDN object from an RFC 1485 representation of the RDN
	 * @param rfc1485String The RFC 1485 String representation of the RDN
	 */
	public static RelativeDistinguishedName fromRfc1485String(String rfc1485String)
		throws DNException
	{
		RelativeDistinguishedName rdn = new RelativeDistinguishedName("rdn");
        // Removes the element the constructor added, so only parsed pairs remain. Empty input
        // therefore yields an RDN with no elements.
        rdn.getElements().clear();

        try {

    		// Delimiters come back as tokens. For example, cn=a+o="x+y" gives two pairs, cn=a and
    		// o="x+y", and the quotes stay in the second value.
    		StringTokenizer st = new StringTokenizer(rfc1485String, "+\"",true);
        String token_SEPARATOR="+";
        String token_QUOTES="\"";
        String token="";
    		String tempAVA = new String("");

    		while ( st.hasMoreTokens() ) {
    			// The delimiters are reset on every pass because the quoted branch narrows them to
    			// the quote alone.
    			token=st.nextToken(token_SEPARATOR+token_QUOTES);
    			if (token.equals(token_QUOTES)){
            // A quote with no key text before it, as in a leading quote, is rejected.
            if (tempAVA.length() < 1)
              throw new NoSuchElementException(Res.getIntl("ASN", "NoAVAKey"));
            try{
    				// With only the quote as delimiter, a "+" inside the quotes stays part of the
    				// value.
    				String tok_tmp=st.nextToken(token_QUOTES);
    				token+=tok_tmp;
    				// This token must be the closing quote. Running out of tokens is also reported
    				// as QuotesNotClosed.
    				tok_tmp=st.nextToken();
    				if (! tok_tmp.equals(token_QUOTES)){
    					throw new NoSuchElementException();
    				}else
    					token+=tok_tmp;
            }catch(NoSuchElementException e){
              throw new NoSuchElementException(Res.getIntl("ASN", "QuotesNotClosed"));
            }
    			}
    			// Only a lone "+" ends a pair. A quoted run never matches here and is appended.
    			if (token_SEPARATOR.indexOf(token)!=-1){
            // A leading or doubled "+" fails here. A trailing "+" is accepted, because the check
            // after the loop skips an empty pair.
            if (tempAVA.length() < 1)
              throw new NoSuchElementException(Res.getIntl("ASN", "NoAVAKey"));
            rdn.addElement(AttributeTypeAndValue.fromRfc1485String(tempAVA.trim()));
    				tempAVA=new String("");
    			}else{
    				tempAVA+=token;
    			}
    		}

    		if ( tempAVA.length() > 0)
    			rdn.addElement(AttributeTypeAndValue.fromRfc1485String(tempAVA.trim()));

       } catch (NoSuchElementException e) {
          // Tokenizer, key and quote errors all reach the caller as a DNException that names the
          // input and the reason.
          throw new DNException(
              Res.getIntl("ASN", "RDNParsing", new Object[] {rfc1485String, e.getMessage()}));
       }
       return rdn;
    }

	/**
	 * Returns the RFC 1485 string representation of an RDN attribute value.
	 * @param key The RFC 1485 String representation for the RDN attribute
	 * @return String The RFC 1485 string representation of an RDN attribute
	 *      value.
	 */
	public String getRfc1485Value( String key )
	{
		// The values of every pair whose key matches exactly are joined with " - ". Two matching
		// pairs with values a and b give "a - b". No match gives null.
		String value = new String("");
		for (Iterator i = this.getElements().iterator(); i.hasNext();) {
			AttributeTypeAndValue atv = (AttributeTypeAndValue) i.next();
			if (atv.getRfc1485Key().equals(key)) {
				if (value.length() > 0) {
					value += " - ";
				}
				value += atv.getRfc1485Value();
			}
		}
		if (value.length() < 1)
			return null;
		else
			return value;
	}

	/**
	 * Determines if an RelativeDistinguishedName object is equal to this object
	 * @param obj The object to compare with
	 * @return boolean True if they are the same object and false otherwise
	 */
	public boolean equals(Object obj) {
		RelativeDistinguishedName newRdn;
		if (obj != null && obj instanceof RelativeDistinguishedName ) {
			newRdn = (RelativeDistinguishedName) obj;
			// Order does not matter: equal sizes plus containment of every pair. This works as a
			// set test because addElement drops duplicates.
			if (this.getElements().size() != newRdn.getElements().size()) {
				return false;
			}
			for (Iterator i = this.getElements().iterator(); i.hasNext();) {
				AttributeTypeAndValue ava = (AttributeTypeAndValue) i.next();
				if (!newRdn.contains(ava)) {
					return false;
				}
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns a string representation of the RDN.  This is not an RFC 1485
    	representation; it's a simple human readable format.
     	* @return String A string representation of the RDN.
	 */
    public String toString(){
      	// Pairs are joined with " + ". An RDN with no pairs gives null, not an empty string.
      	StringBuffer buf = new StringBuffer();
	      AttributeTypeAndValue ava;
	      for (Iterator i = this.getElements().iterator(); i.hasNext();) {
		        ava = (AttributeTypeAndValue) i.next();
		        if (buf.length() > 0)
			          buf.append(" + ");
		        buf.append(ava.toString());
        }

        if (buf.length() < 1)
        	return null;
        else
        	return buf.toString();
    }

	/**
	 * Indicates whether the RDN contains the specified AttributeTypeAndValue
	 * @param attTypAndVal The AttributeTypeAndValue to search for
	 * @return boolean True if rdn contains the attTypAndVal, and false otherwise
	 */
	public boolean contains(AttributeTypeAndValue attTypAndVal)
	{
		// With no elements this returns false, even for a null argument. Otherwise a null argument
		// throws NullPointerException.
		for (Iterator i = this.getElements().iterator(); i.hasNext();)
		{
			AttributeTypeAndValue ava = (AttributeTypeAndValue) i.next();
			if (attTypAndVal.equals(ava))
			{
				return true;
			}
		}
		return false;
	}
}
