package sopra.atljava.security.cert;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import sopra.atljava.asn1.ASNSequenceOf;
import sopra.atljava.asn1.ASNTag;
import sopra.atljava.security.ExtendedPrincipal;
import sopra.atljava.util.Res;

/**
 * This class encapsulates the ASN.1 DER Name structure. This is similar to a
 * X.500 distinguished name.
 * 
 */

public class DistinguishedName extends ASNSequenceOf
        implements
            ExtendedPrincipal
{
    /**
     * <code>String</code> of chars that separate the RDNs in an RFC 1485
     * string
     */
    private static final String SEPARATORS = ",;";

    /** separator placed between RDNs when printing */
    private static final String SEPARATOR = ",";

    /**
     * Separator between values joined into a single alias or value string
     */
    public static final String ALIAS_SEPARATOR = " - ";

    /**
     * Groups of keys tried in order when generating an alias; the values of
     * the keys of a group are joined by <code>ALIAS_SEPARATOR</code>
     */
    private String[][] aliasKeySearch = { { "CN" }, { "O", "OU" },
                    { "EmailAddress" } };

    /**
     * Constructor for a new empty <code>ASNObject</code> without a name.
     * <p>
     * This <code>ASNObject</code> will be unset until it got a value.
     * </p>
     * 
     */
    public DistinguishedName()
    {
        this((String) null);
    }

    /**
     * Use this to create a new <code>ASNObject</code> as part of a
     * <code>ASNType</code>.
     * <p>
     * This <code>ASNObject</code> will be unset until it got a value.
     * </p>
     * 
     * @param name
     *            The name of this <code>ASNObject</code>.
     * 
     */
    public DistinguishedName(
            String name)
    {
        this(name, "DistinguishedName");
    }

    /**
     * Constructor for a new empty <code>ASNObject</code>.
     * <p>
     * This <code>ASNObject</code> will be unset until it got a value.
     * </p>
     * 
     * @param name
     *            The name of this <code>ASNObject</code>.
     * @param typeName -
     *            Set the name of the type.
     */
    public DistinguishedName(
            String name,
            String typeName)
    {
        this(name, typeName, false);
    }

    /**
     * Constructor for a new empty <code>ASNObject</code>.
     * <p>
     * This <code>ASNObject</code> will be unset until it got a value.
     * </p>
     * 
     * @param name
     *            The name of this <code>ASNObject</code>.
     * @param typeName -
     *            Set the name of the type.
     * @param tag -
     *            the expected tag
     */
    public DistinguishedName(
            String name,
            String typeName,
            ASNTag tag)
    {
        this(name, typeName, tag, false);
    }

    /**
     * Constructor for a new empty <code>ASNObject</code>.
     * <p>
     * This <code>ASNObject</code> will be unset until it got a value.
     * </p>
     * 
     * @param name
     *            The name of this <code>ASNObject</code>.
     * @param typeName -
     *            Set the name of the type.
     * @param tag -
     *            the expected tag
     * @param isOptional -
     *            whether this object is an optional element of a sequence
     */
    public DistinguishedName(
            String name,
            String typeName,
            ASNTag tag,
            boolean isOptional)
    {
        this(name, typeName, isOptional);
        addExpectedTag(tag);
    }

    /**
     * Constructor for a new empty <code>ASNObject</code>.
     * <p>
     * This <code>ASNObject</code> will be unset until it got a value.
     * </p>
     * 
     * @param name
     *            The name of this <code>ASNObject</code>.
     * @param typeName -
     *            Set the name of the type.
     * @param isOptional -
     *            whether this object is an optional element of a sequence
     */
    public DistinguishedName(
            String name,
            String typeName,
            boolean isOptional)
    {
        super(name, typeName, isOptional);
        // Every instance starts with one unset RDN named rdn; fromRfc1485String clears it before
        // adding the parsed RDNs.
        addElement(new RelativeDistinguishedName("rdn"));
    }

    /**
     * Constructor that clones an existing <code>ASNObject</code>.
     * 
     * @param toClone -
     *            The <code>ASNObject</code> from which this object will be
     *            cloned.
     * @throws CloneNotSupportedException
     */
    public DistinguishedName(DistinguishedName toClone)
            throws CloneNotSupportedException
    {
        super(toClone);
    }

    /**
     * Constructs a <code>DistinguishedName</code> from the passed rfc1485 string
     * <p>
     * The RDNs in the string are separated by one of the chars in
     * <code>SEPARATORS</code>.
     * </p>
     * 
     * @param distinguishedNameAsString
     *            String in rfc1485 format for the dn
     * @return <code>DistinguishedName</code> generated with the passed parameter
     * @exception DNException
     *                On error of parsing <code>DNException</code> has
     *                been thrown which wraps the Parsing exception.
     */
    public static DistinguishedName fromRfc1485String(
            String distinguishedNameAsString)
            throws DNException
    {
        // Keeps the RDNs in the order they appear in the string.
        return fromRfc1485String(distinguishedNameAsString, false);
    }

    /**
     * Constructs a <code>DistinguishedName</code> from the passed rfc1485 string
     * <p>
     * The RDNs in the string are separated by one of the chars in
     * <code>SEPARATORS</code>.
     * </p>
     * 
     * @param distinguishedNameAsString
     *            String in rfc1485 format for the dn
     * @param normalOrder
     *            <code>true</code> each RDN is inserted at the front, so the
     *            RDNs end up in reverse string order, <code>false</code> the
     *            RDNs keep the order of the string
     * @return <code>DistinguishedName</code> generated with the passed parameter
     * @exception DNException
     *                On error of parsing <code>DNException</code> has
     *                been thrown which wraps the Parsing exception.
     */
    public static DistinguishedName fromRfc1485String(
            String distinguishedNameAsString,
            boolean normalOrder)
            throws DNException
    {
        DistinguishedName newDistinguishedName = new DistinguishedName( "dn");
        String reducedString;
        // Drops the template RDN added by the constructor, so only parsed RDNs remain and an empty
        // string yields a name without elements.
        newDistinguishedName.getElements().clear();
        
        try
        {
            // Delimiters are returned as tokens so separators and quotes can be told apart from
            // text. Each nextToken(delims) call changes the delimiter set for all later calls on
            // this tokenizer.
            StringTokenizer dnStringTokenizer = new StringTokenizer(
                    distinguishedNameAsString,
                    SEPARATORS + "\"", true);
            String quotes = null;
            reducedString = new String( "");
            // Text is buffered in reducedString until a separator outside quotes ends one RDN.
            while (dnStringTokenizer.hasMoreTokens() == true)
            {
                // looking for a quotation mark or one of the separator chars
                String currentToken = dnStringTokenizer.nextToken(SEPARATORS
                        + "\"");
                // A quote opens a quoted value. Its content, separators included, is buffered
                // verbatim together with both quotes, so CN="a,b",O=x yields the RDN strings
                // CN="a,b" and O=x. A quote with nothing buffered before it has no key and is
                // rejected.
                if (currentToken.equals("\""))
                {// a quotationmark according to a string opener has been
                    // found
                    if (reducedString.length() < 1) // empty incomplete key
                                                    // string before
                        throw new NoSuchElementException(Res.getIntl("ASN","NoAVAKey"));
                    // trying to get the string between the both quotation
                    // marks
                    try
                    {
                        // The delimiters switch to the quote alone, so commas and semicolons
                        // inside the quotes stay in the token. The next loop pass switches back to
                        // SEPARATORS plus the quote.
                        quotes = reducedString + currentToken
                                + dnStringTokenizer.nextToken("\"");
                        // looking for another quotationmark
                        currentToken = dnStringTokenizer.nextToken();
                        if (currentToken.equals("\""))
                            reducedString = quotes + currentToken;
                        else
                            throw new NoSuchElementException();
                    } catch (NoSuchElementException nsee)
                    {
                        // A missing closing quote, including input that ends inside the quotes, is
                        // reported as unclosed quotes.
                        throw new NoSuchElementException(Res.getIntl("ASN","QuotesNotClosed"));
                    }
                } else if (SEPARATORS.indexOf(currentToken) != -1)
                {// one of the separator chars has been found
                    // A leading separator or two separators in a row leave the buffer empty and
                    // are rejected instead of producing an empty RDN.
                    if (reducedString.length() < 1) // empty key string
                        // before separator char
                        throw new NoSuchElementException(Res.getIntl("ASN","NoAVAKey"));
                    // With normalOrder each RDN is put at the front, so "CN=a,O=b" is stored as
                    // O=b followed by CN=a. toString prints the stored order.
                    if (normalOrder)
                        newDistinguishedName
                                .addElementFirst(RelativeDistinguishedName
                                        .fromRfc1485String(reducedString
                                                .trim()));
                    else
                        newDistinguishedName
                                .addElement(RelativeDistinguishedName
                                        .fromRfc1485String(reducedString
                                                .trim()));
                    reducedString = new String("");
                } else
                    // no opener ( quotationmark ) nor separator char has been
                    // found, so add the current token to the buffer
                    reducedString += currentToken;
            }
            // Text after the last separator forms the final RDN and is trimmed like the others. A
            // trailing separator leaves nothing here.
            if (reducedString.length() > 0)
            {
                if (normalOrder)
                    newDistinguishedName
                            .addElementFirst(RelativeDistinguishedName
                                    .fromRfc1485String(reducedString.trim()));
                else
                    newDistinguishedName
                            .addElement(RelativeDistinguishedName
                                    .fromRfc1485String(reducedString.trim()));
            }
            return newDistinguishedName;
        } catch (NoSuchElementException nsee)
        {
            // Every NoSuchElementException, including the localized ones thrown above, is wrapped
            // in a DNException together with the whole input string.
            throw new DNException(Res.getIntl("ASN","DNParsing",
                    new Object[] { distinguishedNameAsString, nsee.getMessage() }));
        }
    }

    /**
     * creates a string of the values of the RDNs in this list corresponding
     * to the passed key (name of the oid) in rfc1485 format
     * 
     * @param key
     *            name of the oid for the attribute the string has to be build
     *            for
     * @return null if no value for the key has been found within this list,
     *         otherwise the values joined by <code>ALIAS_SEPARATOR</code> in
     *         the same order as in the list
     */
    public String getRfc1485Value(
            String key)
    {
        String result = new String("");
        String resultString;
        Iterator iterator = getElements().iterator();
        // The values of all RDNs matching the key are joined, so two OU values x and y give "x -
        // y".
        while (iterator.hasNext() == true)
            if ((resultString = ((RelativeDistinguishedName) iterator.next()).getRfc1485Value(key)) != null)
            {
                if (result.length() > 0)
                    result += ALIAS_SEPARATOR;
                result += resultString;
            }
        if (result.length() < 1)
            return null;
        else
            return result;
    }

    /**
     * Generates an alias by trying the key groups of
     * <code>aliasKeySearch</code> in order.
     * 
     * @return the first non null alias of a key group, or null if none has
     *         been found
     */
    public String autoAlias()
    {
        String result = null;
        // Groups are tried in order, so CN wins. Only without CN are O and OU joined, e.g. "Org -
        // Unit", and EmailAddress comes last.
        for (int i = 0; i < aliasKeySearch.length; i++)
        {
            if ((result = autoAlias(aliasKeySearch[i])) != null)
                return result;
        }
        return null;
    }

    /**
     * Generates an alias from the values of the given keys.
     * 
     * @param keySearchIn -
     *            ordered array of keys whose values are joined by
     *            <code>ALIAS_SEPARATOR</code>
     * @return the joined values, or null if none of the keys has a value
     */
    public String autoAlias(
            String[] keySearchIn)
    {
        String result = "";
        String searchResult;
        for (int i = 0; i < keySearchIn.length; i++)
        {
            // Keys without a value are skipped without adding a separator.
            if ((searchResult = getRfc1485Value(keySearchIn[i])) != null)
            {
                if (result.length() > 0)
                    result += ALIAS_SEPARATOR ;
                result += searchResult;
            }
        }
        if (result.length() > 0)
            return result;
        else
            return null;
    }

    public boolean equals(
                           Object objectOne)
    {
        if (objectOne == null ||objectOne instanceof DistinguishedName == false)
            return false ;
        DistinguishedName other = (DistinguishedName)objectOne ;
        List myElements = getElements();
        List otherElements = other.getElements();
        // RDNs are compared by position, so the same RDNs in a different order make the names
        // unequal.
        if (myElements.size()!=otherElements.size() )
            return false ;
        for (int i = 0 ; i < myElements.size(); i++)
        {
            if (((RelativeDistinguishedName)myElements.get(i)).equals((RelativeDistinguishedName)otherElements.get(i))==false )
                return false ;
        }
        return true ;
    }

    /* (non-Javadoc)
     * @see sopra.atljava.security.ExtendedPrincipal#getName()
     */
    public String getName()
    {
        // A name without RDNs gives null, not an empty string.
        return toString();
    }
    
    public String toString()
    {
        String toStringBuffer = "";
        Iterator iterator;
        iterator = getElements().iterator();
        while (iterator.hasNext() == true)
        {
            // RDNs are joined by a comma and a space, e.g. "CN=a, O=b".
            if (toStringBuffer.length() > 0)
                toStringBuffer += SEPARATOR + " ";
            toStringBuffer += ((RelativeDistinguishedName)iterator.next()).toString();
        }
        if (toStringBuffer.length() < 1)
            return null ;
        else
            return toStringBuffer ;
    }

}
