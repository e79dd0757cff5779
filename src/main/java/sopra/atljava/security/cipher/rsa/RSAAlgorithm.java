package sopra.atljava.security.cipher.rsa;

import java.math.BigInteger;

/**
 *
 * A class for RSA cryptographic operation.
 *
 */
public final class RSAAlgorithm
{
        private static final BigInteger ONE = BigInteger.valueOf(1);
        private RSAAlgorithm()
        {
        }

        /**
         * Cryptographic core of the algorithm with CRT (Chinese Remainder
         * Theorem) optimization.
         *
         * @param msg complete or combined message
         *
         * @param n modulus
         *
         * @param e public exponent or private key
         *
         * @param p the first prime factor of n
         *
         * @param q the second prime factor of n
         *
         * @param u the CRT coefficient: the inverse of q modulo p,
         * or of p modulo q
         *
         */
        public static BigInteger rsa(BigInteger msg, BigInteger n, BigInteger e, BigInteger p, BigInteger q, BigInteger u)
        {

                if (p == null)
                {
                return rsa(msg, n, e);
                }

                BigInteger dp = e.mod(p.subtract(ONE));
                BigInteger dq = e.mod(q.subtract(ONE));

                return rsa(msg, n, e, p, q, dp, dq, u);
        }


        /**
         * Helper for the cryptographic operation with CRT.
         * For decryption and signing.
         *
         * Normalizes input so that u is the inverse of q to modulus p
         *
         * (q * u)%p = 1
         *
         * @param msg complete or combined message
         *
         *@param n modulus
         *
         * @param e public exponent or private key
         *
         * @param p the first prime factor of n
         *
         * @param q the second prime factor of n
         *
         * @param dP private exponent mod (p - 1)
         *
         * @param dQ private exponent mod (q - 1)
         *
         * @param u the CRT coefficient: the inverse of q modulo p,
         * or of p modulo q
         *
         */
        public static BigInteger rsa(BigInteger msg, BigInteger n, BigInteger e, BigInteger p, BigInteger q, BigInteger dP, BigInteger dQ, BigInteger u)
        {

                BigInteger mP, hP;
                BigInteger mQ;

                /**
                 * Require u to be the inverse of q -- the theorem holds true for both.
                 */
                if (!u.equals(q.modInverse(p)))
                {
                        BigInteger pt;
                        pt = p;
                        p = q;
                        q = pt;
                        pt = dP;
                        dP = dQ;
                        dQ = pt;
                }

                mP = msg.mod(p);
                mP = mP.modPow(dP, p);

                mQ = msg.mod(q);
                mQ = mQ.modPow(dQ, q);

                if (mP.equals(mQ))
                return mQ;

                // Compute h <-- ((mP - mQ) * u) mod p
                hP = mP.subtract(mQ).mod(p);
                hP = hP.multiply(u).mod(p);

                return q.multiply(hP).add(mQ);
        }

        /**
         * Cryptographic core of the algorithm
         *
         * @param msg complete or combined message
         *
         * @param n modulus
         *
         * @param e public exponent or private key
         *
         */
        public static BigInteger rsa(BigInteger msg, BigInteger n, BigInteger e)
        {
                return msg.modPow(e, n);
        }
}
