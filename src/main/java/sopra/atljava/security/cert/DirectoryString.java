/*
 * Defines the directory-string choice among the five string types listed below. The constructors
 * taking a name, type name, tag or optional flag all end in the three-argument constructor, which
 * registers the alternatives. The tag variants add their expected tag after that. The copy and
 * Nothing constructors go straight to ASNChoice instead.
 */
package sopra.atljava.security.cert;

import sopra.atljava.asn1.ASNBMPString;
import sopra.atljava.asn1.ASNChoice;
import sopra.atljava.asn1.ASNPrintableString;
import sopra.atljava.asn1.ASNTag;
import sopra.atljava.asn1.ASNTeletexString;
import sopra.atljava.asn1.ASNUTF8String;
import sopra.atljava.asn1.ASNUniversalString;
import sopra.atljava.asn1.Nothing;

//DirectoryString ::= CHOICE {
//	      TeletexString		(SIZE (1..MAX)),
//	      PrintableString		(SIZE (1..MAX)),
//	      UniversalString		(SIZE (1..MAX)),
//	      UTF8String		(SIZE (1..MAX)),
//	      BMPString			(SIZE (1..MAX)) }
public class DirectoryString extends ASNChoice
{
    public DirectoryString()
    {
        this((String) null);
    }

    public DirectoryString(
            String name)
    {
        this(name, "DirectoryString");
    }

    public DirectoryString(
            String name,
            String type)
    {
        this(name, type, false);
    }

    public DirectoryString(
            String name,
            String type,
            ASNTag tag)
    {
        this(name, type, tag, false);
    }

    public DirectoryString(
            String name,
            String type,
            ASNTag tag,
            boolean optional)
    {
        this(name, type, optional);
        // addExpectedTag has to come after this(...), because a delegating call must be the first
        // statement of a constructor.
        addExpectedTag(tag);
    }

    public DirectoryString(
            String name,
            String type,
            boolean optional)
    {
       super(name, type, optional) ; 
       // Each alternative is given by the class name of an instance built from a Nothing object;
       // only getClass().getName() of that throwaway instance is kept.
       addChoice(new ASNTeletexString( new Nothing()).getClass().getName());
       addChoice(new ASNPrintableString( new Nothing()).getClass().getName());
       addChoice(new ASNUniversalString( new Nothing()).getClass().getName());
       addChoice(new ASNUTF8String( new Nothing()).getClass().getName());
       addChoice(new ASNBMPString( new Nothing()).getClass().getName());

    
    }

    /**
     * Copies source through the ASNChoice copy constructor; unlike the named constructors, it
     * registers no alternatives itself.
     */
    public DirectoryString(DirectoryString source)
    {
        super(source);
    }

    public DirectoryString(Nothing nothing)
    {
        super(nothing);
    }

}
