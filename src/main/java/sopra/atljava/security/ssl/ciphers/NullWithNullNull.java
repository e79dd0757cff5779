package sopra.atljava.security.ssl.ciphers;

/**
 * No cipher suite at all (initial state)
 *
 */
public class NullWithNullNull extends SSLCipherSuite {

    public NullWithNullNull() {
        super(0,
              "NULL_WITH_NULL_NULL",
              null,
              null,
              true,
              null,
              0,
              2,
              0,
              0,
              true,
              0,
              null,
              0);
    }
}
