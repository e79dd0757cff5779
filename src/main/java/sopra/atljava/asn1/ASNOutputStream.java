package sopra.atljava.asn1;

import java.io.IOException;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;

import sopra.atljava.util.Res;

/**
 * The ASNOutputStream class is the superclass of all classes that represent an output stream of encoded ASN.1
 * objects.
 */
public abstract class ASNOutputStream extends java.io.OutputStream implements ASNStream {

    /**
     * Creates an ASNOutputStream of the requested type.
     * 
     * @param encoding
     *            The type of encoding that the ASNOutputStream should use.
     * @return An ASNOutputStream of the type requested.
     * @exception NoSuchAlgorithmException
     *                if the requested type is not supported.
     */
    public static ASNOutputStream getInstance(String encoding)
            throws NoSuchAlgorithmException {

        // DER is the only known type. The name must equal DER_TYPE exactly, case included, and a
        // null name throws NullPointerException. Each call returns a new stream, which needs init
        // before anything is written.
        if (encoding.equals(DER_TYPE))
            return new DEROutputStream();
        else
            throw new NoSuchAlgorithmException(Res.getIntl("ASN", "UnknownOutStreamType", new Object[]{encoding}));
    }

    /**
     * Writes an ASNObject and all interior objects to this output stream.
     * 
     * @param asnobj
     *            the object to be written to the the output stream.
     * 
     * @exception IOException
     *                if an I/O error occurs
     * @exception GeneralSecurityException
     *                if one of the elements specifies a sub-algorithm that is not
     *                supported.
     */
    public abstract void writeASNObject(sopra.atljava.asn1.ASNObject asnobj)
	throws IOException, GeneralSecurityException;

    /**
     * Initialize this ASNOutputStream. The underlying OutputStream is
     * set to the passed in OutputStream.
     * 
     * @param out
     *            the OutputStream to write encoded information to.
     */
    public abstract void init(OutputStream out);
}
