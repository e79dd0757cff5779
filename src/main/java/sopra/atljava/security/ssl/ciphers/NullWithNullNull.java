/*
 * Describes the initial null suite: the key exchange, cipher and MAC names are all null and every
 * length is zero, with block mode set.
 */
package sopra.atljava.security.ssl.ciphers;

/**
 * No cipher suite at all (initial state)
 *
 */
public class NullWithNullNull extends SSLCipherSuite {

    public NullWithNullNull() {
        super(NULL_WITH_NULL_NULL,
              "NULL_WITH_NULL_NULL",
              null,
              null,
              true,
              null,
              0,
              CM_BLOCK,
              0,
              0,
              true,
              0,
              null,
              0);
    }
}
