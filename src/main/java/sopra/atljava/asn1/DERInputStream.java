/*
 * Decodes DER bytes into a tree of ASN objects built beforehand: readASNObject reads the tag and
 * length header for each explicit tag of an object, swaps a CHOICE for its chosen alternative, and
 * sends the content to a reader picked by the object's runtime type. Structures recurse through
 * readASNSequence, which fills declared elements in order and clones the last one for each extra
 * SEQUENCE OF or SET OF entry. Every readASNObject call marks the stream first, so
 * handleOptionalAndDefaultObject can rewind when an element is absent and either leave it unset
 * (OPTIONAL) or give it its DEFAULT value. Mark and reset go to the wrapped stream when it
 * supports them; otherwise read() records bytes after a mark and replays them after a reset. Each
 * reader returns the number of bytes it consumed, and these counts are checked against the
 * declared lengths.
 */
package sopra.atljava.asn1;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.util.List;

import sopra.atljava.security.cert.AttributeTypeAndValue;
import sopra.atljava.security.cert.DirectoryString;
import sopra.atljava.security.cert.DistinguishedName;
import sopra.atljava.security.cert.DomainComponent;
import sopra.atljava.security.cert.Pkcs9Email;
import sopra.atljava.security.cert.RelativeDistinguishedName;
import sopra.atljava.security.cert.X520CommonName;
import sopra.atljava.security.cert.X520CountryName;
import sopra.atljava.security.cert.X520DNQualifier;
import sopra.atljava.security.cert.X520LocalityName;
import sopra.atljava.security.cert.X520Name;
import sopra.atljava.security.cert.X520OrganizationName;
import sopra.atljava.security.cert.X520OrganizationalUnitName;
import sopra.atljava.security.cert.X520SerialNumber;
import sopra.atljava.security.cert.X520StateOrProvinceName;
import sopra.atljava.security.cert.X520Title;
import sopra.atljava.security.pkcs.pkcs1.ASNRSAPrivateCrtKey;
import sopra.atljava.security.pkcs.pkcs12.AuthenticatedSafe;
import sopra.atljava.security.pkcs.pkcs12.CertBag;
import sopra.atljava.security.pkcs.pkcs12.CertInfo;
import sopra.atljava.security.pkcs.pkcs12.FriendlyNameValues;
import sopra.atljava.security.pkcs.pkcs12.KeyBag;
import sopra.atljava.security.pkcs.pkcs12.LocalKeyIdValues;
import sopra.atljava.security.pkcs.pkcs12.MacData;
import sopra.atljava.security.pkcs.pkcs12.PFX;
import sopra.atljava.security.pkcs.pkcs12.PKCS12Attribute;
import sopra.atljava.security.pkcs.pkcs12.PKCS8ShroudedKeyBag;
import sopra.atljava.security.pkcs.pkcs12.PbeParams;
import sopra.atljava.security.pkcs.pkcs12.SafeBag;
import sopra.atljava.security.pkcs.pkcs12.SafeContents;
import sopra.atljava.security.pkcs.pkcs7.AlgorithmIdentifier;
import sopra.atljava.security.pkcs.pkcs7.ContentEncryptionAlgorithmIdentifier;
import sopra.atljava.security.pkcs.pkcs7.ContentInfo;
import sopra.atljava.security.pkcs.pkcs7.Data;
import sopra.atljava.security.pkcs.pkcs7.DigestAlgorithmIdentifier;
import sopra.atljava.security.pkcs.pkcs7.DigestInfo;
import sopra.atljava.security.pkcs.pkcs7.DigestedData;
import sopra.atljava.security.pkcs.pkcs7.EncryptedContentInfo;
import sopra.atljava.security.pkcs.pkcs7.EncryptedData;
import sopra.atljava.security.pkcs.pkcs7.EnvelopedData;
import sopra.atljava.security.pkcs.pkcs7.SignedAndEnvelopedData;
import sopra.atljava.security.pkcs.pkcs7.SignedData;
import sopra.atljava.security.pkcs.pkcs8.Attributes;
import sopra.atljava.security.pkcs.pkcs8.EncryptedPrivateKeyInfo;
import sopra.atljava.security.pkcs.pkcs8.EncryptionAlgorithmIdentifier;
import sopra.atljava.security.pkcs.pkcs8.PrivateKeyAlgorithmIdentifier;
import sopra.atljava.security.pkcs.pkcs8.PrivateKeyInfo;
import sopra.atljava.util.ByteArray;
import sopra.atljava.util.Dumper;
import sopra.atljava.util.Res;

/**
* This class is the input stream from which
* DER DataNodes are read.
*/
public class DERInputStream extends ASNInputStream
{
    /**
     * Mutable holder that lets a reader return its byte count while passing the decoded long back
     * through its parameter.
     */
    private class Lng { private long lng = 0L;
        public Lng() { }
        public Lng(long l) { setLng(l); }
        public void setLng(long lng) { this.lng = lng; }
        public long getLng() { return lng; }
    }

    /**
     * Mutable int holder with the same role as Lng, used by readLength to pass the decoded length
     * back.
     */
    private class Int { private int integer = 0;
        public Int() { }
        public Int(int i) { setInt(i); }
        public void setInt(int integer) { this.integer = integer; }
        public int getInt() { return integer; }
    }

    /**
     * Source of all bytes except the cached ones replayed by read(); it stays null with the
     * no-argument constructor until init is called.
     */
    private InputStream inStream;

    /**
     * Nesting depth of readASNObject calls, used only to indent trace output; it starts at -1 so
     * the outermost object is traced at depth 0.
     */
    private int stackDepth = -1;

    /**
     * Set in the static block when the "debug" system property contains DER in any letter case;
     * traceRemainingBytes turns it off after its first dump.
     */
    private static boolean TRACE;

    /**
     * Starting value for the loop in readUndefinedLong: its high bit is set, so the loop body runs
     * at least once.
     */
    private static final byte FIRST_BIT_MASK = (byte)0x80;

    /**
     * Base-128 encoding: the low 7 bits carry data and the high bit is set on every byte except
     * the last.
     */
    private static final byte BODY_MASK = (byte)0x7F;
    private static final byte HAS_NEXT_MASK = (byte)0x80;
    private static final byte HAS_NEXT = (byte)0x80;

    /**
     * In a length octet a set high bit selects the long form, where the low 7 bits give the number
     * of length bytes that follow.
     */
    private static final byte LONG_LENGTH_MASK  = (byte)0x80;
    private static final byte LONG_LENGTH  = (byte)0x80;

    /**
     * Identifier octet layout: two class bits (0xC0), the constructed bit (0x20) and a 5-bit tag
     * number (0x1F).
     */
    private static final byte TAG_CLASS_MASK = (byte)0xC0;
    private static final byte TAG_FORM_MASK = (byte)0x20;
    private static final byte TAG_VALUE_MASK = (byte)0x1F;

    /**
     * A 5-bit tag number of all ones means the real tag number follows in base-128 bytes.
     */
    private static final byte TAG_MAX_SHORT_VALUE = (byte)0x1F;

    private static final int BODY_SHIFT = 7;

    /**
     * Initial buffer size in readContent, so a corrupt huge length does not allocate its full size
     * before any data arrives.
     */
    private static final int READ_CHUNK_SIZE = 8192;

    /**
     * Look-ahead buffer used only when the wrapped stream lacks mark support; it holds the bytes
     * read since the last mark.
     */
    private byte[] cache = null;
    /**
     * cacheSize counts the bytes stored in cache, and cacheIndex is the next one to replay.
     */
    private int cacheSize = 0;
    private int cacheIndex = 0;
    /**
     * cacheing means bytes read from the stream are being recorded; cacheReading means read()
     * serves bytes from cache.
     */
    private boolean cacheing = false;
    private boolean cacheReading = false;

    private static boolean dummy = false;
    static
    {
        referenceCopyConstructors();
        TRACE = (System.getProperty("debug", "no").toUpperCase().indexOf("DER") != -1);
    }


    /**
    * creates a DERInputStream.
    */
    public DERInputStream()
    {
    }

    /**
    * creates a DERInputStream that reads its data from another
    * InputStream.
    */
    public DERInputStream(InputStream is)
    {
        inStream = is;
    }

    /**
     * Rebinds the reader to another stream; only inStream is replaced, and the cache fields keep
     * their current values.
     */
    public void init(InputStream is)
    {
        inStream = is;
    }

    /**
     * Decodes one object and its children from the stream and returns the bytes consumed, which is
     * 0 when an OPTIONAL or DEFAULT element was found absent and the stream was rewound.
     */
    public int readASNObject(ASNObject asnObject) throws IOException, DERException,
        GeneralSecurityException
    {
        stackDepth ++;

        int bytesRead = 0;
        // Stays -1 until a length header is read; each explicit tag overwrites it, so the content
        // is read with the length from the last header.
        Int length = new Int(-1);

        try
        {
            // Marks before any header byte is consumed, so an absent element can be rewound in the
            // handlers below; with the internal cache at most 16 bytes are recorded.
            mark(16);

            // Walks the object's tag list: explicit tags are read from the stream together with
            // their length octets, and other tags are only taken from the list, with no bytes
            // read.
            while (asnObject.hasMoreTags())
            {
                if (asnObject.peekNextTag().isExplicit())
                {
                    ASNTag tag = new ASNTag();

                    bytesRead += readASNTag(tag);
                    asnObject.setNextTag(tag);

                    bytesRead += readLength(length);
                }
                else
                {
                    asnObject.getNextTag();
                }
            }

            // From here on the chosen alternative is decoded in place of the CHOICE, and the catch
            // blocks below also see that alternative.
            if (asnObject instanceof ASNChoice)
            {
                asnObject = ((ASNChoice)asnObject).getChosen();
            }

            // A zero-length structure is treated as a bad tag. The mark is moved past the header
            // first, so a rewind in the handler resumes after those header bytes instead of
            // reading them again.
            if ((length.getInt() == 0) && asnObject instanceof ASNStructureObject)
            {
                mark(16);
                throw new ASNBadTagException(Res.getIntl("ASN", "EmptyStructureObject",
                    new Object[] { asnObject.getTypeName() }));
            }
            else
            {
                // The first matching instanceof wins, so a more specific type must stay above any
                // type it extends; leaf types are traced after reading so their value appears in
                // the trace.
                if (asnObject instanceof ASNOctetString)
                {
                    bytesRead += readASNOctetString((ASNOctetString) asnObject, length.getInt());
                    traceParseOpen(asnObject, stackDepth, length.getInt());
                }
                else
                if (asnObject instanceof ASNInteger)
                {
                    bytesRead += readASNInteger((ASNInteger) asnObject, length.getInt());
                    traceParseOpen(asnObject, stackDepth, length.getInt());
                }
                else
                if (asnObject instanceof ASNBMPString)
                {
                    bytesRead += readASNBMPString((ASNBMPString) asnObject, length.getInt());
                    traceParseOpen(asnObject, stackDepth, length.getInt());
                }
                else
                if (asnObject instanceof ASNUTF8String)
                {
                    bytesRead += readASNUTF8String((ASNUTF8String) asnObject, length.getInt());
                    traceParseOpen(asnObject, stackDepth, length.getInt());
                }
                else
                if (asnObject instanceof ASNString)
                {
                    bytesRead += readASNString((ASNString) asnObject, length.getInt());
                    traceParseOpen(asnObject, stackDepth, length.getInt());
                }
                else
                if (asnObject instanceof ASNObjectIdentifier)
                {
                    bytesRead += readASNObjectIdentifier((ASNObjectIdentifier) asnObject, length.getInt());
                    traceParseOpen(asnObject, stackDepth, length.getInt());
                }
                else
                if (asnObject instanceof ASNNull)
                {
                    // NULL has no content to read: any nonzero length is an error, and bytesRead
                    // only counts the header.
                    traceParseOpen(asnObject, stackDepth, length.getInt());
                    if (length.getInt() > 0)
                        throw new DERException(Res.getIntl("ASN", "NullWithLength"));
                }
                else
                if (asnObject instanceof ASNAttribute)
                {
                    // Structures are traced before their children are read, so the nested trace
                    // lines appear inside this object's opening brace.
                    traceParseOpen(asnObject, stackDepth, length.getInt());
                    bytesRead += readASNAttribute((ASNAttribute) asnObject, length.getInt());
                }
                else
                if ((asnObject instanceof ASNSequence) || (asnObject instanceof ASNSetOf))
                {
                    traceParseOpen(asnObject, stackDepth, length.getInt());
                    bytesRead += readASNSequence((ASNStructureObject) asnObject, length.getInt());
                }
                else
                {
                    throw new DERException(Res.getIntl("ASN", "UnknownDERType", new Object[] { asnObject.getTypeName() }));
                }
                traceParseClose(asnObject, stackDepth);
                // Reached only after a successful decode; an absent element goes through the catch
                // blocks instead.
                asnObject.settingCompleted("DER");
            }
        }
        catch (EOFException eofe)
        {
            try
            {
                handleOptionalAndDefaultObject(asnObject, stackDepth, length.getInt());
                bytesRead = 0;
            }
            catch (ASNBadTagException e1)
            {
                throw new DERException(Res.getIntl("ASN", "DataMissing",
                    new Object[] { asnObject.getTypeName() }));
            }
        }
        catch (ASNBadTagException badTag)
        {
            try
            {
                handleOptionalAndDefaultObject(asnObject, stackDepth, length.getInt());
                if (length.getInt() != 0)
                {
                    bytesRead = 0;
                }
            }
            catch (ASNBadTagException e)
            {
                traceRemainingBytes();
                throw new DERException(badTag.getMessage());
            }
        }
        catch (ASNException a)
        {
            traceRemainingBytes();
            throw new DERException(a.getMessage());
        }
        catch (DERException d)
        {
            traceRemainingBytes();
            throw d;
        }

        // Only the normal path reaches this; every rethrow above leaves the method before it.
        stackDepth --;
        return bytesRead;
    }

    /**
     * Rewinds to the last mark for an OPTIONAL element, leaving it unset, or gives a
     * DEFAULT-valued element its default. Any other element causes an ASNBadTagException, which
     * the caller turns into a DERException.
     */
    private void handleOptionalAndDefaultObject(ASNObject asnObject, int stackDepth, int length)
        throws IOException, DERException, ASNBadTagException
    {
        // OPTIONAL
        if (asnObject.isOptional())
        {
            traceOptional(asnObject, stackDepth);
            reset();
        }
        else
        // DEFAULT
        if (asnObject instanceof ASNValueObject)
        {
            if (((ASNValueObject)asnObject).hasDefaultValue())
            {
                try
                {
                    ((ASNValueObject)asnObject).setValueToDefault();
                    // A length of 0 makes traceParseOpen print "default" for this element.
                    traceParseOpen(asnObject, stackDepth, 0);
                }
                catch (ASNException asnEx)
                {
                    throw new DERException(asnEx.getMessage());
                }
                reset();
            }
            else
            {
                throw new ASNBadTagException();
            }
        }
        else
        {
            throw new ASNBadTagException();
        }
    }

    /**
     * Reads exactly length bytes, growing the buffer by doubling up to length. For example, 20000
     * bytes grow it 8192, 16384, 20000; a length of 0 returns an empty array without reading.
     */
    private byte[] readContent(int length) throws IOException
    {
        byte[] data = new byte[Math.min(length, READ_CHUNK_SIZE)];
        int offset = 0;
        while (offset < length)
        {
            // The buffer is full but more bytes are owed, so it grows before the next read.
            if (offset == data.length)
            {
                byte[] larger = new byte[(int)Math.min((long)length, 2L * data.length)];
                System.arraycopy(data, 0, larger, 0, offset);
                data = larger;
            }
            int count = read(data, offset, data.length - offset);
            // A short stream raises EOFException, which readASNObject treats as a possibly absent
            // element.
            if (count == -1) throw new EOFException("EOF");
            offset += count;
        }
        return data;
    }

    private int readASNOctetString(ASNOctetString octetString, int length)
       throws IOException, DERException, ASNException
    {
        int bytesRead = 0;

        byte[] data = readContent(length);
        bytesRead = data.length;
        octetString.setValue(new ByteArray(data));
        return bytesRead;
    }

    private int readASNInteger(ASNInteger integer, int length)
        throws IOException, DERException, ASNException
    {
        int bytesRead = 0;

        byte[] data = readContent(length);
        bytesRead = data.length;
        // BigInteger reads the bytes as big-endian two's complement: FF gives -1, while 00 FF
        // gives 255.
        integer.setValue(new BigInteger(data));
        return bytesRead;
    }

    private int readASNBMPString(ASNBMPString bmpString, int length)
        throws IOException, DERException, ASNException
    {
        int bytesRead = 0;

        byte[] data = readContent(length);
        bytesRead = data.length;
        // BMPString content is two bytes per character, big-endian, hence UTF-16BE.
        bmpString.setValue(new String(data, "UTF-16BE"));
        return bytesRead;
    }

    private int readASNUTF8String(ASNUTF8String utf8String, int length)
        throws IOException, DERException, ASNException
    {
        int bytesRead = 0;

        byte[] data = readContent(length);
        bytesRead = data.length;
        utf8String.setValue(new String(data, "UTF-8"));
        return bytesRead;
    }

    private int readASNString(ASNString asnString, int length)
        throws IOException, DERException, ASNException
    {
        int bytesRead = 0;

        byte[] data = readContent(length);
        bytesRead = data.length;
        // Other string types are decoded with the platform default charset.
        asnString.setValue(new String(data));
        return bytesRead;
    }

    private int readASNObjectIdentifier(ASNObjectIdentifier objId, int length)
        throws IOException, DERException, ASNException
    {
        int bytesRead = 0;
        // An empty identifier leaves objId unset and consumes nothing.
        if (length == 0) return 0;

        // the first subidentifier (base 128) holds the first two arcs; from 80 on the first arc is 2
        Lng id = new Lng();
        bytesRead += readUndefinedLong(id);
        long first = id.getLng();
        // For example, 2A 86 48 decodes to 42, giving "1.2", then to 840 (6*128+72), giving
        // "1.2.840". A first value of 88 gives "2.8".
        String value = (first < 80) ? "" + (first / 40) + "." + (first % 40) : "2." + (first - 80);
        // Reads base-128 subidentifiers until the content length is used up, appending each one as
        // a dotted arc.
        while (bytesRead < length)
        {
            bytesRead += readUndefinedLong(id);

            value += "." + id.getLng();
        }

        objId.setValue(value);
        return bytesRead;
    }

    /**
     * Fills a structure's elements from length bytes of content and returns the bytes consumed,
     * which must equal length.
     */
    private int readASNSequence(ASNStructureObject asnSequence, int length)
        throws IOException, DERException, GeneralSecurityException
    {
        int bytesRead = 0;

        List elements = asnSequence.getElements();
        ASNObject currentElement = null;
        int elementsCount = 0;

        while (bytesRead < length)
        {
            // Declared elements are read in order. Once they run out, only SEQUENCE OF and SET OF
            // may go on; a plain sequence stops and leaves the leftover bytes to the length check.
            if (elementsCount < elements.size())
            {
                currentElement = (ASNObject)elements.get(elementsCount);
                elementsCount ++;
            }
            else
            if ((asnSequence instanceof ASNSequenceOf) || (asnSequence instanceof ASNSetOf))
            {
                // further elements are copies of the previous one
                try
                {
                    // Each extra repetition is a clone of the previous element, reset and added to
                    // the structure, so every entry has the same shape as the declared template.
                    currentElement = (ASNObject)currentElement.clone();
                }
                catch (CloneNotSupportedException cnse)
                {
                    cnse.printStackTrace();
                    throw new DERException(cnse.getMessage());
                }

                currentElement.reset();
                asnSequence.addElement(currentElement);
                elementsCount ++;
            }
            else
            {
                break;
            }

            bytesRead += readASNObject(currentElement);
        }

        // Declared elements not reached before the content ran out still go through readASNObject,
        // so a trailing OPTIONAL or DEFAULT element is rewound or defaulted. Any bytes they do
        // consume push the total past length, and the check below fails.
        while (elementsCount < elements.size())
        {
            bytesRead += readASNObject((ASNObject)elements.get(elementsCount));

            elementsCount ++;
        }


        // Catches content that was not fully consumed, or that was overrun by a child whose own
        // length ran past this structure's end.
        if (bytesRead != length)
        {
            throw new DERException(Res.getIntl("ASN", "BadLength",
                new Object[] { "" + length, "" + bytesRead }));
        }

        return bytesRead;
    }

    /**
     * An attribute's content is its OID and type first; the rest of its length is read as its
     * sequence of values.
     */
    private int readASNAttribute(ASNAttribute asnAttribute, int length)
        throws IOException, DERException, ASNException, GeneralSecurityException
    {
        // The OID and the type are read in this order, matching their order in the encoding, and
        // their byte counts are subtracted from the length left for the values.
        int bytesRead = readASNObject(asnAttribute.getOID()) +
                        readASNObject(asnAttribute.getType());

        bytesRead += readASNSequence(asnAttribute, length - bytesRead);
        if (bytesRead != length)
        {

            throw new DERException(Res.getIntl("ASN", "BadLength",
                new Object[] { "" + length, "" + bytesRead }));
        }

        return bytesRead;
    }

    /**
     * Decodes an identifier octet. For example, A0 gives class 0x80, constructed form 0x20 and
     * number 0; 1F 81 00 gives number 128 from the base-128 bytes that follow.
     */
    private int readASNTag(ASNTag asnTag) throws IOException, DERException
    {
        int bytesRead = 0;

        int tempByte;
        byte tag;
        if ((tempByte = read()) == -1) throw new EOFException("EOF");
        tag = (byte)tempByte;
        bytesRead ++;

        // Class and form are kept as their masked bit values, not shifted down.
        asnTag.setTagClass((byte)(tag & TAG_CLASS_MASK));
        asnTag.setForm((byte)(tag & TAG_FORM_MASK));

        byte shortTag = (byte)(tag & TAG_VALUE_MASK);
        if (shortTag == TAG_MAX_SHORT_VALUE)
        {
            Lng longTag = new Lng();
            bytesRead += readUndefinedLong(longTag);
            asnTag.setValue(longTag.getLng());
        }
        else
        {
            asnTag.setValue(shortTag);
        }

        return bytesRead;
    }

    /**
     * Decodes a length header and returns its byte count. The short form 05 gives 5 in one byte;
     * the long form 82 01 00 gives 256 in three bytes.
     */
    private int readLength(Int length) throws IOException, DERException
    {
        int bytesRead = 0;

        byte tempByte = (byte)read();
        bytesRead ++;

        if ((tempByte & LONG_LENGTH_MASK) == LONG_LENGTH)
        {
            byte dataBytesCount = (byte)(tempByte & BODY_MASK);
            // More than 4 length bytes cannot fit in an int.
            if (dataBytesCount > 4)
                throw new DERException(Res.getIntl("ASN", "LengthOverflow"));

            int result = 0;
            int next;

            for (int i =0; i < dataBytesCount; i++)
            {
                if ((next = read()) == -1) throw new EOFException("EOF");

                // Length bytes are big-endian, so each new byte shifts the previous ones up by 8
                // bits.
                result = (result << 8) + next;

                bytesRead ++;
            }
            // Four bytes with the top bit set make the int negative.
            if (result < 0)
                throw new DERException(Res.getIntl("ASN", "LengthOverflow"));
            // A long form with no length bytes (80 on its own) is the indefinite-length form,
            // which DER does not allow; it ends here with result 0.
            if (result == 0)
                throw new DERException(Res.getIntl("ASN", "UndefinedLength"));

            length.setInt(result);
        }
        else
        {
            length.setInt(tempByte & BODY_MASK);
        }

        return bytesRead;
    }

    /**
     * Reads one base-128 number, used for OID subidentifiers and long tag numbers, and returns the
     * bytes it took. For example, 86 48 gives (6<<7)+72 = 840 in 2 bytes.
     */
    private int readUndefinedLong(Lng nextLong) throws IOException, DERException
    {
        int bytesRead = 0;

        long result = 0;
        byte currentByte = FIRST_BIT_MASK;
        int nextByte;

        while ((currentByte & HAS_NEXT_MASK) == HAS_NEXT)
        {
            // If shifting left by 7 bits and back changes the value, the next shift would lose
            // high bits, so the number is rejected before it overflows the long.
            if ((result << BODY_SHIFT >> BODY_SHIFT) != result)
                throw new DERException(Res.getIntl("ASN", "LongOverflow"));

            if ((nextByte = read()) == -1) throw new EOFException("EOF");
            currentByte = (byte)nextByte;

            bytesRead ++;

            // Adds the low 7 data bits; the high bit of this same byte decides whether the loop
            // continues.
            result = ((result << BODY_SHIFT) + ((currentByte) & BODY_MASK));
        }

        nextLong.setLng(result);
        return bytesRead;
    }

    /**
     * Reading the next byte or takeing the byte from the cache
     *
     * @return the next byte
     */
    public int read() throws IOException
    {
        int res = 0;
        if (cacheReading)
        {
            res = cache[cacheIndex] & 0xFF;
            cacheIndex++;
            // Replay is done. Without an active mark the recorded bytes are dropped; with one, for
            // example a mark set during replay, they are kept so later bytes are appended after
            // them.
            if (cacheIndex == cacheSize)
            {
                if (!cacheing) cacheSize = 0;
                cacheIndex = 0;
                cacheReading = false;
            }
        }
        else
        {
            res = inStream.read();
            if (cacheing && res != -1)
            {
                // When recording fills the buffer, recording stops, and a reset before the next
                // mark then throws ResetWithoutMark.
                if (cacheSize == cache.length)
                {
                    // cache overflow
                    cacheing = false;
                }
                else
                {
                    cache[cacheSize++] = (byte)res;
                }
            }
        }
        return res;
    }

    public void close() throws IOException
    {
        inStream.close();
    }

    public int available() throws IOException
    {
        // Reports only the wrapped stream; cached bytes still waiting to be replayed are not
        // counted.
        return inStream.available();
    }

    /**
     * Uses the wrapped stream's mark when it has one; otherwise starts recording up to readlimit
     * bytes into the cache.
     */
    public void mark(int readlimit)
    {
        if (inStream.markSupported())
        {
            inStream.mark(readlimit);
        }
        else
        {
            // Marking during replay keeps the bytes not yet replayed at the front of a new buffer
            // with readlimit more slots. For example, size 10 at index 4 keeps 6 bytes in a
            // 22-byte buffer when readlimit is 16.
            if (cacheReading)
            {
                // Resizing the cache, keeping only the bytes not yet replayed
                byte[] newCache = new byte[cacheSize - cacheIndex + readlimit];
                for (int i = cacheIndex; i < cacheSize; i++) newCache[i - cacheIndex] = cache[i];
                cache = newCache;
                cacheSize -= cacheIndex;
                cacheIndex = 0;
                cacheing = true;
            }
            else
            {
                // Outside replay the previous recording is discarded and a fresh buffer of
                // readlimit bytes is used.
                cache = new byte[readlimit];
                cacheSize = 0;
                cacheing = true;
                cacheReading = false;
            }
        }
    }

    /**
     * Goes back to the last mark. With the internal cache it stops recording and replays
     * everything recorded since the mark; it throws if nothing is being recorded, which happens
     * when no mark was set or the cache overflowed.
     */
    public void reset() throws IOException
    {
        if (inStream.markSupported())
        {
            inStream.reset();
        }
        else
        {
            if (cacheing)
            {
                cacheing = false;
                // Nothing cached since the mark (mark set right before EOF, or just after an
                // empty structure's header): there is nothing to replay.
                cacheReading = cacheSize > 0;
                cacheIndex = 0;
            }
            else
            {
                throw new IOException(Res.getIntl("ASN", "ResetWithoutMark"));
            }
        }
    }

    /**
     * Always true, because mark and reset fall back to the internal cache when the wrapped stream
     * cannot mark.
     */
    public boolean markSupported()
    {
        return true;
    }

    /**
     * Prints one indented line per decoded object: at depth above 0 its name and first explicit
     * tag, then its type, its length (or "default" for 0), and either an opening brace or its
     * value. OIDs also show their registered name.
     */
    private void traceParseOpen(ASNObject asnObject, int stackDepth, int length)
    {
        if (!TRACE) return;

        String outPut = traceIndent(stackDepth);

        if (stackDepth > 0)
        {
            outPut += asnObject.getASNName() + " ";
            outPut += asnObject.peekFirstExplicitTag().toString() + " ";
        }

        outPut += asnObject.getTypeName() + " ";

        outPut += "(" + (length == 0 ? "default" : ("" + length)) + ")";

        if (asnObject instanceof ASNStructureObject)
        {
            outPut += " {";
        }
        else
        if ((asnObject instanceof ASNValueObject) && (((ASNValueObject)asnObject).getValue() != null))
        {
            String value = ((ASNValueObject)asnObject).getValue().toString();

            outPut += " = " + value;

            if (asnObject instanceof ASNObjectIdentifier)
            {
                outPut += " (" + OIDs.getName(value) + ")";
            }
        }
        System.out.println(outPut);
    }

    /**
     * Only structures get a closing line, matching the brace printed by traceParseOpen.
     */
    private void traceParseClose(ASNObject asnObject, int stackDepth)
    {
        if (!TRACE) return;

        if (asnObject instanceof ASNStructureObject)
        {
            System.out.println(traceIndent(stackDepth) + "}");
        }
    }

    /**
     * Trace line for an OPTIONAL element that was found absent and rewound.
     */
    private void traceOptional(ASNObject asnObject, int stackDepth)
    {
        if (!TRACE) return;

        String outPut = traceIndent(stackDepth);

        if (stackDepth > 0)
        {
            outPut += asnObject.getASNName() + " ";
            outPut += asnObject.peekFirstExplicitTag().toString() + " ";
        }

        outPut += asnObject.getTypeName() + " ";

        outPut += "OPTIONAL and not present";

        System.out.println(outPut);
    }

    /**
     * Four spaces per nesting level, so depth 2 gives eight spaces.
     */
    private String traceIndent(int stackDepth)
    {
        int INDENT_SIZE = 4;
        String result = "";
        for (int level = 0; level < stackDepth; level++)
        {
            for (int space = 0; space < INDENT_SIZE; space++)
            {
                result +=  " ";
            }
        }
        return result;
    }

    /**
     * Rewinds to the last mark and dumps what the wrapped stream reports as available, read
     * directly from it and bypassing the cache. Tracing is then switched off so outer levels
     * rethrowing the same error do not dump again. Failures are ignored because this is tracing
     * only.
     */
    private void traceRemainingBytes()
    {
        if (!TRACE) return;
        try
        {
            reset();
            byte[] rest = new byte[inStream.available()];
            inStream.read(rest);
            System.out.println("\nbytes unread:");
            System.out.println(Dumper.bytesToDumpString(rest, ""));
            TRACE = false;
        }
        catch (Exception e)
        {
        }

    }

    /**
     * Builds one instance of each listed ASN type through its copy constructor from a fresh
     * default instance; the catch covers the CloneNotSupportedException that these constructors
     * declare.
     */
    private static void referenceCopyConstructors()
    {
        // Does nothing unless dummy is true.
        if (!dummy) return;
        try
        {
            ASNAny any = new ASNAny(new ASNAny());

            ASNAttribute asnAttribute = new ASNAttribute(new ASNAttribute());
            ASNAttributeSet asnAttributeSet = new ASNAttributeSet(new ASNAttributeSet());
            ASNBMPString asnBMPString = new ASNBMPString(new ASNBMPString());
            ASNGeneralizedTime asnGeneralizedTime = new ASNGeneralizedTime(new ASNGeneralizedTime());
            ASNGeneralString asnGeneralString = new ASNGeneralString(new ASNGeneralString());
            ASNGraphicString asnGraphicString = new ASNGraphicString(new ASNGraphicString());
            ASNIA5String asnIA5String = new ASNIA5String(new ASNIA5String());
            ASNInteger asnInteger = new ASNInteger(new ASNInteger());
            ASNNull asnNull = new ASNNull(new ASNNull());
            ASNNumericString asnNumericString = new ASNNumericString(new ASNNumericString());
            ASNObjectDescriptor asnObjectDescriptor = new ASNObjectDescriptor(new ASNObjectDescriptor());
            ASNObjectIdentifier asnObjectIdentifier = new ASNObjectIdentifier(new ASNObjectIdentifier());
            ASNOctetString asnOctetString = new ASNOctetString(new ASNOctetString());
            ASNPrintableString asnPrintableString = new ASNPrintableString(new ASNPrintableString());
            ASNSequence asnSequence = new ASNSequence(new ASNSequence());
            ASNSequenceOf asnSequenceOf = new ASNSequenceOf(new ASNSequenceOf());
            ASNSetOf asnSetOf = new ASNSetOf(new ASNSetOf());
            ASNTeletexString asnTeletexString = new ASNTeletexString(new ASNTeletexString());
            ASNUniversalString asnUniversalString = new ASNUniversalString(new ASNUniversalString());
            ASNUTCTime asnUTCTime = new ASNUTCTime(new ASNUTCTime());
            ASNUTF8String asnUTF8String = new ASNUTF8String(new ASNUTF8String());
            ASNVideotexString asnVideotexString = new ASNVideotexString(new ASNVideotexString());
            ASNVisibleString asnVisibleString = new ASNVisibleString(new ASNVisibleString());

            ASNRSAPrivateCrtKey aSNRSAPrivateCrtKey = new ASNRSAPrivateCrtKey(new ASNRSAPrivateCrtKey());

            AuthenticatedSafe authenticatedSafe = new AuthenticatedSafe(new AuthenticatedSafe());
            CertBag certBag = new CertBag(new CertBag());
            CertInfo certInfo = new CertInfo(new CertInfo());
            FriendlyNameValues friendlyNameValues = new FriendlyNameValues(new FriendlyNameValues());
            KeyBag keyBag = new KeyBag(new KeyBag());
            LocalKeyIdValues localKeyIdValues = new LocalKeyIdValues(new LocalKeyIdValues());
            MacData macData = new MacData(new MacData());
            PbeParams pbeParams = new PbeParams(new PbeParams());
            PFX pFX = new PFX(new PFX());
            PKCS12Attribute pKCS12Attribute = new PKCS12Attribute(new PKCS12Attribute());
            PKCS8ShroudedKeyBag pKCS8ShroudedKeyBag = new PKCS8ShroudedKeyBag(new PKCS8ShroudedKeyBag());
            SafeBag safeBag = new SafeBag(new SafeBag());
            SafeContents safeContents = new SafeContents(new SafeContents());

            AlgorithmIdentifier algorithmIdentifier = new AlgorithmIdentifier(new AlgorithmIdentifier());
            ContentEncryptionAlgorithmIdentifier contentEncryptionAlgorithmIdentifier =
                new ContentEncryptionAlgorithmIdentifier(new ContentEncryptionAlgorithmIdentifier());
            ContentInfo contentInfo = new ContentInfo(new ContentInfo());
            Data data = new Data(new Data());
            DigestAlgorithmIdentifier digestAlgorithmIdentifier =
                new DigestAlgorithmIdentifier(new DigestAlgorithmIdentifier());
            DigestedData digestedData = new DigestedData(new DigestedData());
            DigestInfo digestInfo = new DigestInfo(new DigestInfo());
            EncryptedContentInfo encryptedContentInfo = new EncryptedContentInfo(new EncryptedContentInfo());
            EncryptedData encryptedData = new EncryptedData(new EncryptedData());
            EnvelopedData envelopedData = new EnvelopedData(new EnvelopedData());
            SignedAndEnvelopedData signedAndEnvelopedData =
                new SignedAndEnvelopedData(new SignedAndEnvelopedData());
            SignedData signedData = new SignedData(new SignedData());

            Attributes attributes = new Attributes(new Attributes());
            EncryptedPrivateKeyInfo encryptedPrivateKeyInfo =
                new EncryptedPrivateKeyInfo(new EncryptedPrivateKeyInfo());
            EncryptionAlgorithmIdentifier encryptionAlgorithmIdentifier =
                new EncryptionAlgorithmIdentifier(new EncryptionAlgorithmIdentifier());
            PrivateKeyAlgorithmIdentifier privateKeyAlgorithmIdentifier =
                new PrivateKeyAlgorithmIdentifier(new PrivateKeyAlgorithmIdentifier());
            PrivateKeyInfo privateKeyInfo = new PrivateKeyInfo(new PrivateKeyInfo());

            AttributeTypeAndValue attributeTypeAndValue =
                new AttributeTypeAndValue(new AttributeTypeAndValue());
            DirectoryString directoryString = new DirectoryString(new DirectoryString());
            DistinguishedName distinguishedName = new DistinguishedName(new DistinguishedName());
            DomainComponent domainComponent = new DomainComponent(new DomainComponent());
            Pkcs9Email pkcs9Email = new Pkcs9Email(new Pkcs9Email());
            RelativeDistinguishedName relativeDistinguishedName =
                new RelativeDistinguishedName(new RelativeDistinguishedName());
            X520CommonName x520CommonName = new X520CommonName(new X520CommonName());
            X520CountryName x520CountryName = new X520CountryName(new X520CountryName());
            X520DNQualifier x520DNQualifier = new X520DNQualifier(new X520DNQualifier());
            X520LocalityName x520LocalityName = new X520LocalityName(new X520LocalityName());
            X520Name x520Name = new X520Name(new X520Name());
            X520OrganizationalUnitName x520OrganizationalUnitName =
                new X520OrganizationalUnitName(new X520OrganizationalUnitName());
            X520OrganizationName x520OrganizationName =
                new X520OrganizationName(new X520OrganizationName());
            X520SerialNumber x520SerialNumber = new X520SerialNumber(new X520SerialNumber());
            X520StateOrProvinceName x520StateOrProvinceName =
                new X520StateOrProvinceName(new X520StateOrProvinceName());
            X520Title x520Title = new X520Title(new X520Title());

        }
        catch (CloneNotSupportedException e)
        {
        }
    }
}
