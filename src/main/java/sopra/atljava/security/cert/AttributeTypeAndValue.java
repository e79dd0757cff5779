package sopra.atljava.security.cert;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import sopra.atljava.asn1.ASNAttribute;
import sopra.atljava.asn1.ASNChoice;
import sopra.atljava.asn1.ASNException;
import sopra.atljava.asn1.ASNObject;
import sopra.atljava.asn1.ASNObjectIdentifier;
import sopra.atljava.asn1.ASNPrintableString;
import sopra.atljava.asn1.ASNString;
import sopra.atljava.asn1.ASNTag;
import sopra.atljava.asn1.ASNValueObject;
import sopra.atljava.asn1.Nothing;
import sopra.atljava.asn1.OIDs;
import sopra.atljava.util.ByteArray;
import sopra.atljava.util.Res;

/**
 * An instance of this type is an <em>attribute type and value</em>. In this
 * context this means a single <em>type</em> of an attribute with only one
 * <em>value</em>. The type is a choice of all supported attribute types and
 * the value is then a string with the corresponding type.
 * <p>
 * 
 * As each instance consists of a single type, value pair we can present the
 * attribute type in two ways. As an <em>oid numberpath</em> e.g.
 * <code>2.5.4.12</code> or its <em>textual key</em> e.g.
 * <code>T</code>. The attribute type can be read and set as an oid or a textual
 * key. Passing it an oid it will connect it to the textual key. Passing it a
 * textual key it will search for the corresponding oid.
 * 
 * <p>
 * This type is also the place for the translation to the RFC 1485
 * attribute and value representation also known as the DN string
 */
public class AttributeTypeAndValue
        extends
            ASNAttribute
{
	/** Values containing one of these characters are enclosed in quotation marks */
    char[] specialChars = { ',', '=', '"', '\r', '+', '<', '>', '#', ';' };

    /** The separator for the <em>key=value</em> representation */
    public static final String SEPARATOR = "=";

    /**
     * This array provides a standard conversion from the numberpath oid to the
     * textual key.
     */
    private static final String[][] oidArray = {
                    { "2.5.4.3", "CN" }, // 0
                    { "2.5.4.6", "C" }, // 1
                    { "2.5.4.7", "L" }, // 2
                    { "2.5.4.8", "ST" }, // 3
                    { "2.5.4.10", "O" }, // 4
                    { "2.5.4.11", "OU" }, // 5
                    { "1.2.840.113549.1.9.1", "EmailAddress" }, // 6
                    { "2.5.4.12", "T" }, // 7
                    { "0.9.2342.19200300.100.1.25", "DC" }, // 8
                    { "2.5.4.4", "SURNAME" }, // 9
                    { "2.5.4.9", "STREET" }, // 10
                    { "2.5.4.18", "PostOfficeBox" }, // 11
                    { "2.5.4.42", "GIVENNAME" }, // 12
    };

    /** The column index of oid */
    private static final int OID_COL = 0;

    /** The column index of key name */
    private static final int NAME_COL = 1;

    /**
     * Constructor for an empty instance without a definite name, type name and
     * it is not set.
     * 
     * @see #AttributeTypeAndValue(String)
     */
    public AttributeTypeAndValue()
    {
        this((String) null);
    }

    /**
     * Constructor for an empty instance with a definite name and not set
     * 
     * @param name
     *            in-tree name of this <code>ASNObject</code>, valuename from
     *            type definition, content of an <code>OF</code> type, content
     *            of a <code>TAGGED</code> type,...
     * @see #AttributeTypeAndValue(String, String)
     */
    public AttributeTypeAndValue(String name)
    {
        this(name, "AttributeTypeAndValue");
    }

    /**
     * Constructor for an empty instance with a definite name and type name and
     * it is not set.
     * 
     * @param name
     *            in-tree name of this <code>ASNObject</code>, valuename from
     *            type definition, content of an <code>OF</code> type, content
     *            of a <code>TAGGED</code> type,...
     * @param typeName
     *            name of the <code>ASNObject</code>'s tree node and bit stream
     *            column
     * @see #AttributeTypeAndValue(String, String, boolean)
     */
    public AttributeTypeAndValue(String name, String typeName)
    {
        this(name, typeName, false);
    }

    /**
     * Constructor for an empty instance with an expected tag.
     * 
     * @param name
     *            in-tree name of this <code>ASNObject</code>
     * @param typeName
     *            name of the <code>ASNObject</code>'s tree node
     * @param tag
     *            the expected tag
     */
    public AttributeTypeAndValue(String name, String typeName, ASNTag tag)
    {
        this(name, typeName, tag, false);
    }

    /**
     * Constructor for an empty instance with an expected tag.
     * 
     * @param name
     *            in-tree name of this <code>ASNObject</code>
     * @param typeName
     *            name of the <code>ASNObject</code>'s tree node
     * @param tag
     *            the expected tag
     * @param isOptional
     *            whether this object is an optional element of a sequence
     */
    public AttributeTypeAndValue(String name, String typeName, ASNTag tag, boolean isOptional)
    {
        this(name, typeName, isOptional);
        addExpectedTag(tag);
    }

    /**
     * @param name
     *            in-tree name of this <code>ASNObject</code>, valuename from
     *            type definition, content of an <code>OF</code> type, content
     *            of a <code>TAGGED</code> type,...
     * @param typeName
     *            name of the <code>ASNObject</code>'s tree node and bit stream
     *            column
     * @param isOptional
     *            whether this object is an optional element of a sequence
     */
    public AttributeTypeAndValue(String name, String typeName, boolean isOptional)
    {
        super(name, typeName, isOptional);
        addChoice(OIDs.DN_NAME, new X520Name(new Nothing()).getClass()
                .getName());
        addChoice(OIDs.DN_SURNAME, new X520Name(new Nothing()).getClass().getName());
        addChoice(OIDs.DN_GIVEN_NAME, new X520Name(new Nothing()).getClass().getName());
        addChoice(OIDs.DN_INITIALS, new X520Name(new Nothing()).getClass().getName());
        addChoice(OIDs.DN_GENERATION_QUALIFIER, new X520Name(new Nothing()).getClass().getName());
        addChoice(OIDs.DN_COMMON_NAME,
                          new X520CommonName(new Nothing())
                                  .getClass().getName());
        addChoice(OIDs.DN_LOCALITY_NAME,
                          new X520LocalityName(new Nothing())
                                  .getClass().getName());
        addChoice(OIDs.DN_STATE_OR_PROVINCE,                
                          new X520StateOrProvinceName(new Nothing())
                                  .getClass().getName());
        addChoice(OIDs.DN_ORGANIZATION_NAME,
                          new X520OrganizationName(new Nothing())
                                  .getClass().getName());
        addChoice(OIDs.DN_ORGANIZATIONAL_UNIT_NAME,
                          new X520OrganizationalUnitName(
                                  new Nothing()).getClass().getName());
        addChoice(OIDs.DN_TITLE, new X520Title(new Nothing())
                .getClass().getName());
        addChoice(OIDs.DN_DN_QUALIFIER,
                          new X520DNQualifier(new Nothing())
                                  .getClass().getName());
        addChoice(OIDs.DN_COUNTRY_NAME, new X520CountryName(new Nothing())
                .getClass().getName());
        addChoice(OIDs.DN_SERIAL_NUMBER,
                          new X520SerialNumber(new Nothing())
                                  .getClass().getName());
        addChoice(OIDs.DN_DOMAIN_COMPONENT, new DomainComponent(
                new Nothing()).getClass().getName());
        addChoice(OIDs.DN_EMAIL_ADDRESS,
                          new Pkcs9Email(new Nothing())
                                  .getClass().getName());
        addChoice(OIDs.DN_STREET,
                          new X520Street(new Nothing())
                                  .getClass().getName());
        addChoice(OIDs.DN_POST_OFFICE_BOX,
                          new X520PostOfficeBox( new Nothing())
                                  .getClass().getName());
    }

    /**
     * Constructor to copy an entire AttributeTypeAndValue object
     * 
     * @param attValue -
     *            The object that will be cloned.
     * @throws CloneNotSupportedException
     *             the clone operation is not supported
     */
    public AttributeTypeAndValue(AttributeTypeAndValue attValue)
            throws CloneNotSupportedException
    {
        super(attValue);
    }

    /**
     * @param rfc1485String
     *            a single <em>key=value</em> pair in RFC 1485 format
     * @return the newly build <code>AttributeTypeAndValue</code>
     * @throws DNException
     *             if the string cannot be parsed
     */
    public static AttributeTypeAndValue fromRfc1485String(
                                                           String rfc1485String)
                                                           throws DNException
    {
        AttributeTypeAndValue newAttributeTypeAndValue = new AttributeTypeAndValue(
                "ava");
        String key = null, value = null;
        try
        {
            StringTokenizer stringTokenizer = new StringTokenizer(
                    rfc1485String, SEPARATOR, true);
            // getting the key string
            try
            {
                key = stringTokenizer.nextToken().trim();
            } catch (NoSuchElementException nse)
            {
                throw new NoSuchElementException(Res.getIntl("ASN","NoAVAKey"));
            }
            // getting the separator string
            try
            {
                if (stringTokenizer.nextToken().equals(SEPARATOR) == false)
                    throw new NoSuchElementException();
                // getting the value string
                String initialValue = stringTokenizer
                        .nextToken(SEPARATOR + "\"");
                if (initialValue.trim().length() < 1) // whitespaces before?
                    initialValue = stringTokenizer.nextToken(SEPARATOR
                            + "\"");
                if (initialValue.equals("\"")) // starting quotation marks
                                                // found?
                {
                    try
                    {
                        value = stringTokenizer.nextToken("\"");
                        // removing the closing quotationmarks
                        if (stringTokenizer.nextToken().equals("\"") == false)
                            throw new NoSuchElementException();
                    } catch (NoSuchElementException nse)
                    {
                        throw new DNException(Res.getIntl("ASN",
                                "QuotesNotClosed"));
                    }
                } else
                    value = initialValue.trim();
            } catch (NoSuchElementException nse)
            {
                throw new NoSuchElementException(Res.getIntl("ASN","NoAVAValue"));
            }
            if (stringTokenizer.hasMoreElements())
                throw new DNException(Res.getIntl("ASN","ExtraString",
                        new Object[] { stringTokenizer.nextToken("\u0000") }));
        } catch (NoSuchElementException e)
        {
            throw new DNException(Res.getIntl("ASN","AVAParsing",
                    new Object[] { rfc1485String, e.getMessage() }));
        } catch (DNException e)
        {
            throw new DNException(Res.getIntl("ASN","AVAParsing",
                    new Object[] { rfc1485String, e.getMessage() }));
        }
        newAttributeTypeAndValue.setRfc1485Key(key);
        newAttributeTypeAndValue.setRfc1485Value(key, value);
        return newAttributeTypeAndValue;
    }

    /**
     * set the the rfc1485 key
     * 
     * @param key
     *            an oid or a textual key
     * @throws DNException
     */
    private void setRfc1485Key(String key) throws DNException
    {
        try
        {
            if (isAnOID(key))
                getOID().setValue(key);
            else
                getOID().setValue(getKeyOID(key));
        } catch (ASNException asne)
        {
            throw new DNException(asne.getMessage());
        }
    }

    /**
     * Provides a translation of the internal type to the textual key e.g.
     * <code>T</code>
     * 
     * @return the string in <em>RFC 1485</em> format, i.e. the key
     *         string or oid of the value
     */
    public String getRfc1485Key()
    {
        return getKeyName(getOID().getValueAsString());
    }

    /**
     * gets the rfc1485 value string
     * 
     * @return the string in <em>RFC 1485</em> format, i.e. the real
     *         content of the value. The returned string depends on the type the
     *         choice chooses
     */
    public String getRfc1485Value()
    {
        try
        {
            ASNObject type = getType();
            if (type instanceof ASNChoice)
                type = ((ASNChoice) type).getChosen();
            return ((ASNValueObject) type).getValue().toString();
        } catch (ASNException asne)
        {
            asne.printStackTrace();
            throw new RuntimeException(asne.getMessage());
        }catch (NullPointerException npe)
        {
            return null;
        }
    }

    /**
     * Converts the <em>RFC 1485</em> string provided to the internal value.
     * A choice is set to a printable string; string types get the value
     * directly, other types get its bytes.
     * 
     * @param key
     *            the key, used in the error message
     * @param value
     *            the value string
     */
    private void setRfc1485Value(
                                 String key,
                                 String value)
    {
        try
        {
            ASNObject type = getType();
            if (type instanceof ASNChoice)
            {
                ((ASNChoice) type).setChosen(new ASNPrintableString(
                        "value"));
                type = ((ASNChoice) type).getChosen();
            }
            
            if (type instanceof ASNString)
            {
                ((ASNValueObject) type).setValue(value);
            }
            else
            {
            	if (type == null)
                    throw new ASNException("Unsupported attribute: '" + key + "'");
            	((ASNValueObject) type).setValue(new ByteArray(value.getBytes()));
            }
                        
        } catch (ASNException asne)
        {
            asne.printStackTrace();
            throw new RuntimeException(asne.getMessage());
        }
    }

    /**
     * Finds the textual key for the given object ID, ignoring leading and
     * trailing white spaces.
     * 
     * @param objectID
     *            must fit the number path of an oid
     * @return the textual key of the value. If no corresponding key can be 
     *         found but the string is a valid oid, <code>"OID."</code>
     *         followed by the oid is returned, otherwise null
     */
    private static String getKeyName(String objectID)
    {
        int r;
        String trimmedOID;
        trimmedOID = objectID.trim();
        for (r = 0; r < oidArray.length; r++)
        {
            if (oidArray[r][OID_COL].equalsIgnoreCase(trimmedOID))
                return oidArray[r][NAME_COL];
        }
        if (isAnOID(trimmedOID))
            return "OID." + trimmedOID;
        else
            return null;
    }

    /**
     * @param valueKey
     *            the key e.g. T for the title, or <code>"OID."</code>
     *            followed by an oid number path
     * @return the oid number path for the key; case is ignored. If no such key
     *         or no valid oid has been found null is returned
     */
    private static String getKeyOID(String valueKey)
    {
        String key = valueKey.trim();
        if (key.startsWith("OID."))
        {
            String validOID = key.substring(4);
            if (isAnOID(validOID))
                return validOID;
        }
        for (int r = 0; r < oidArray.length; r++)
        {
            if (oidArray[r][NAME_COL].equalsIgnoreCase(key))
                return oidArray[r][OID_COL];
        }
        return null ;
    }
    /**
     * @param aString
     *            String to be checked
     * @return true, if aString can be parsed into ASN.1 OID.
     */
    private static boolean isAnOID(String aString)
    {
        if (aString == null)
            return false;
        StringTokenizer stringTokenizer;
        stringTokenizer = new StringTokenizer(aString, ".");
        try
        {
            while (stringTokenizer.hasMoreTokens())
            {
                Integer.parseInt(stringTokenizer.nextToken());
            }
            return true;
        }catch (NumberFormatException nfe)
        {
            return false;
        }
    }

    public boolean equals(
                           Object objectOne)
    {
        if (objectOne == null ||objectOne instanceof AttributeTypeAndValue == false)
            return false ;
        AttributeTypeAndValue other = (AttributeTypeAndValue)objectOne ;
        if (getRfc1485Key() == null ? other.getRfc1485Key() != null : other.getRfc1485Key() == null )
           return false;
        if (getRfc1485Key().toLowerCase().equals(other.getRfc1485Key().toLowerCase())== false)
            return false ;
        if (getRfc1485Value() == null ? other.getRfc1485Value() != null : other.getRfc1485Value() == null )
           return false;
        if (getRfc1485Value() != null && getRfc1485Value().toLowerCase().equals(other.getRfc1485Value().toLowerCase())== false)
            return false ;
        return true;    
    }

    public int hashCode()
    {
        String key = getRfc1485Key();
        String value = getRfc1485Value();
        int hash = key == null ? 0 : key.toLowerCase().hashCode();
        return 31 * hash + (value == null ? 0 : value.toLowerCase().hashCode());
    }

    public String toString()
    {
        String text = "";
        String value;
        boolean enclosed;
        String key = getRfc1485Key();
        if (key == null)
            return null ;
        text += key + SEPARATOR; // Text "key=" successfully built now, it's
                                // time for the value string
        enclosed = false;
        value = getRfc1485Value();
        if (value == null)
            return null ;
        if (value.startsWith(" ") || value.endsWith(" ")
                || value.indexOf("  ") != -1)
        {// beginning and / or ending with one or more whitespaces maybe
            // inbetween
            text += "\"" + value + "\"";// string with leading or trailing
                                        // spaces or at least one time a
                                        // subsequence of spaces has to be
                                        // embeded in quotation marks
            enclosed = true;
        } else
            // string that doesn't have leading or trailing spaces and does
            // not hold double spaces has to be enclosed by quotation marks
            // if one of the special characters is embeded
            for (int i = 0; i < specialChars.length; i++)
                if (value.indexOf(specialChars[i]) != -1)
                {
                    text += "\"" + value + "\"";
                    enclosed = true;
                    break;
                }
        if (enclosed == false)
            text += value;
        if (text.length() > 0)
        {
            return text;
        } else
        {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see sopra.atljava.asn1.ASNAttribute#getOID()
     */
    public ASNObjectIdentifier getOID()
    {
        ASNObjectIdentifier nextObject = super.getOID();
        if (nextObject == null)
            return null ;
        if (nextObject.isSet() == true)
            return nextObject;
        nextObject.setASNName("type");
        return nextObject;
    }

    /* (non-Javadoc)
     * @see sopra.atljava.asn1.ASNAttribute#getType()
     */
    public ASNObject getType() throws ASNException
    {
        ASNObject nextObject = super.getType();
        if (nextObject ==null)
            return null ;
        if (nextObject.isSet() == true)
            return nextObject;
        nextObject.setASNName("value");
        return nextObject;
    }

}
