package sopra.atljava.util.hash;

import java.security.MessageDigest;

/**
 * SHA-0 message digest: the Secure Hash Algorithm as first published in FIPS 180, whose message
 * schedule lacks the one-bit rotation that SHA-1 added. It gives 20 bytes and is used for the
 * hash codes of the configuration objects.
 */
public class SHA0 extends MessageDigest {

	private final int[] h = new int[5];
	private final byte[] block = new byte[64];
	private int blockLen;
	private long count;

	public SHA0() {
		super("SHA-0");
		engineReset();
	}

	protected void engineReset() {
		h[0] = 0x67452301;
		h[1] = 0xEFCDAB89;
		h[2] = 0x98BADCFE;
		h[3] = 0x10325476;
		h[4] = 0xC3D2E1F0;
		blockLen = 0;
		count = 0;
	}

	protected int engineGetDigestLength() {
		return 20;
	}

	protected void engineUpdate(byte b) {
		block[blockLen++] = b;
		count++;
		if (blockLen == 64)
			processBlock();
	}

	protected void engineUpdate(byte[] b, int off, int len) {
		for (int i = 0; i < len; i++)
			engineUpdate(b[off + i]);
	}

	protected byte[] engineDigest() {
		// padding: one bit, zeros, then the message length in bits on 8 bytes, big-endian
		long bits = count * 8;
		engineUpdate((byte)0x80);
		while (blockLen != 56)
			engineUpdate((byte)0);
		for (int i = 7; i >= 0; i--)
			engineUpdate((byte)(bits >>> (8 * i)));
		byte[] out = new byte[20];
		for (int i = 0; i < 20; i++)
			out[i] = (byte)(h[i / 4] >>> (24 - 8 * (i % 4)));
		engineReset();
		return out;
	}

	private void processBlock() {
		int[] w = new int[80];
		for (int t = 0; t < 16; t++)
			w[t] = (block[4 * t] << 24) | ((block[4 * t + 1] & 0xFF) << 16)
				| ((block[4 * t + 2] & 0xFF) << 8) | (block[4 * t + 3] & 0xFF);
		// SHA-0: no rotation here, which is all that tells it from SHA-1
		for (int t = 16; t < 80; t++)
			w[t] = w[t - 3] ^ w[t - 8] ^ w[t - 14] ^ w[t - 16];
		int a = h[0], b = h[1], c = h[2], d = h[3], e = h[4];
		for (int t = 0; t < 80; t++) {
			int f, k;
			if (t < 20) { f = (b & c) | (~b & d); k = 0x5A827999; }
			else if (t < 40) { f = b ^ c ^ d; k = 0x6ED9EBA1; }
			else if (t < 60) { f = (b & c) | (b & d) | (c & d); k = 0x8F1BBCDC; }
			else { f = b ^ c ^ d; k = 0xCA62C1D6; }
			int temp = Integer.rotateLeft(a, 5) + f + e + k + w[t];
			e = d;
			d = c;
			c = Integer.rotateLeft(b, 30);
			b = a;
			a = temp;
		}
		h[0] += a;
		h[1] += b;
		h[2] += c;
		h[3] += d;
		h[4] += e;
		blockLen = 0;
	}
}
