/*
 * Defines the domain component value as an IA5 string type with no added behaviour. The
 * constructors only fix a default type name, the optional flag and an expected tag before passing
 * to ASNIA5String. AttributeTypeAndValue registers this class as the choice for its
 * domain-component attribute.
 */
package sopra.atljava.security.cert;

import sopra.atljava.asn1.ASNIA5String;
import sopra.atljava.asn1.ASNTag;
import sopra.atljava.asn1.Nothing;

public class DomainComponent extends ASNIA5String
{

    public DomainComponent()
    {
        // A null name falls through the chain, giving the type name DomainComponent and a
        // non-optional object.
        this((String) null);
    }

    public DomainComponent(
            String name)
    {
        this(name, "DomainComponent");
    }

    public DomainComponent(
            String name,
            String typeName)
    {
        this(name, typeName, false);
    }

    public DomainComponent(
            String name,
            String typeName,
            ASNTag tag)
    {
        this(name, typeName, tag, false);
    }

    public DomainComponent(
            String name,
            String typeName,
            ASNTag tag,
            boolean isOptional)
    {
        this(name, typeName, isOptional);
        addExpectedTag(tag);
    }

    public DomainComponent(
            String name,
            String typeName,
            boolean isOptional)
    {
        super(name, typeName, isOptional);
    }

    public DomainComponent(DomainComponent toClone)
            throws CloneNotSupportedException
    {
        super(toClone);
    }

    /**
     * AttributeTypeAndValue uses this form to obtain the class name for its choice list.
     */
    public DomainComponent(Nothing nothing)
    {
        super(nothing);
    }

}
