/*
 * Abstract ASN.1 reading stream: getInstance maps a format name to a concrete reader, which is
 * given a source through init and fills a supplied ASNObject through readASNObject.
 */
package sopra.atljava.asn1;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;

import sopra.atljava.util.Res;

public abstract class ASNInputStream extends InputStream implements ASNStream
{
	public static ASNInputStream getInstance(String format)
		throws NoSuchAlgorithmException
	{
		// The match is exact and case-sensitive, so "der" is rejected with a localized
		// NoSuchAlgorithmException, and a null format throws NullPointerException.
		if (format.equals("DER"))
			return new DERInputStream();
		else
			throw new NoSuchAlgorithmException(Res.getIntl("ASN",
				"UnknownInStreamType", new Object[] { format }));
	}

	public abstract void init(InputStream istream);

	public abstract int readASNObject(ASNObject asn)
		throws IOException, GeneralSecurityException;
}
