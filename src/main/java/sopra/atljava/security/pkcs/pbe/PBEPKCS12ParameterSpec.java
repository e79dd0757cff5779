/*
 * Salt and iteration count spec that also carries the PKCS #12 ID byte choosing key, IV or MAC
 * output.
 */
package sopra.atljava.security.pkcs.pbe;

import javax.crypto.spec.PBEParameterSpec;

public class PBEPKCS12ParameterSpec extends PBEParameterSpec {

    private byte id;


    public PBEPKCS12ParameterSpec(byte[] salt, int iterationCount, byte idkey) {
        super(salt, iterationCount);

        this.id = idkey;
    }


    public PBEPKCS12ParameterSpec(PBEParameterSpec pS, byte idkey) {
        // Copies the salt and count from a plain spec and adds the ID.
        this(pS.getSalt(), pS.getIterationCount(), idkey);

    }


    public byte getID() {
        return this.id;
    }


}
