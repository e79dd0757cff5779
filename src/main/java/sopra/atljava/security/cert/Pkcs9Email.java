/*
 * Defines the PKCS 9 email value as an IA5 string type. The constructors only supply a default
 * type name, the optional flag and an expected tag before passing to ASNIA5String.
 * AttributeTypeAndValue registers this class as the choice for its email address attribute.
 */
package sopra.atljava.security.cert;

import sopra.atljava.asn1.ASNIA5String;
import sopra.atljava.asn1.ASNTag;
import sopra.atljava.asn1.Nothing;

//	Pkcs9Email ::= IA5String
public class Pkcs9Email extends ASNIA5String
{

    public Pkcs9Email()
    {
        // With a null name the chain ends with type name Pkcs9Email and the optional flag false.
        this((String) null);
    }

    public Pkcs9Email(
            String name)
    {
        this(name, "Pkcs9Email");
    }

    public Pkcs9Email(
            String name,
            String typeName)
    {
        this(name, typeName, false);
    }

    public Pkcs9Email(
            String name,
            String typeName,
            ASNTag tag)
    {
        this(name, typeName, tag, false);
    }

    public Pkcs9Email(
            String name,
            String typeName,
            ASNTag tag,
            boolean isOptional)
    {
        this(name, typeName, isOptional);
        addExpectedTag(tag);
    }

    public Pkcs9Email(
            String name,
            String typeName,
            boolean isOptional)
    {
        super(name, typeName, isOptional);
    }

    public Pkcs9Email(Pkcs9Email toClone)
            throws CloneNotSupportedException
    {
        super(toClone);
    }

    /**
     * AttributeTypeAndValue builds an instance this way only to read its class name.
     */
    public Pkcs9Email(Nothing nothing)
    {
        super(nothing);
    }

}
