/*
 * Moves records between the socket and the SSL sub-protocols. Outgoing bytes are split by sendSync
 * into fragments of at most 16384 bytes under sendLock, and each fragment goes through sendRecord,
 * which appends a MAC, pads and encrypts once a write state exists before writing header and body.
 * sendChangeCipherSpec sends its one-byte message under the old state and then installs the
 * pending write key, IV and MAC secret from the handshake, so only later records are protected.
 * Incoming records are read by readNextRecord, which reads the header and exactly length body
 * bytes, then decrypts, strips padding and checks the MAC. readNextDataRecord hands alert,
 * handshake and change_cipher_spec records to their handlers and returns the content of the first
 * application data record, while a received change_cipher_spec installs the read state in the same
 * way.
 */
package sopra.atljava.security.ssl.record;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

import sopra.atljava.security.exit.ssl.SSLBadRecordMacException;
import sopra.atljava.security.exit.ssl.SSLDecodeErrorException;
import sopra.atljava.security.exit.ssl.SSLDecryptionFailedException;
import sopra.atljava.security.exit.ssl.SSLException;
import sopra.atljava.security.exit.ssl.SSLProtocolVersionException;
import sopra.atljava.security.exit.ssl.SSLRecordOverflowException;
import sopra.atljava.security.exit.ssl.SSLUnexpectedMsgException;
import sopra.atljava.security.ssl.SSLContext;
import sopra.atljava.security.ssl.SSLSecretKeyFactory;
import sopra.atljava.security.ssl.ciphers.SSLCipherSuite;
import sopra.atljava.security.ssl.handshake.SSLHandshake;
import sopra.atljava.util.ByteArray;
import sopra.atljava.util.Res;

public class SSLRecordLayer {
    
    /**
     * Largest plaintext fragment (2^14); sendSync splits longer input and sendRecord rejects
     * anything above it.
     */
    private static final int MAX_PLAIN_CONTENT_SIZE      = 16384; // 2^14      = 16384 bytes                       for non-encrypted records
    private static final int MAX_COMPRESSED_CONTENT_SIZE = MAX_PLAIN_CONTENT_SIZE + 1024; // =  17408 bytes                      for compressed records
    /**
     * Allows 1024 extra bytes for compression and 1024 for MAC and padding; incoming lengths above
     * this raise record_overflow, and sendRecord sizes its buffer with it so MAC and padding fit
     * in place.
     */
    private static final int MAX_ENCRYPTED_CONTENT_SIZE  = MAX_COMPRESSED_CONTENT_SIZE + 1024; // =  18432                     for encrypted records
    private static final int MAX_RECORD_SIZE             = 5+MAX_ENCRYPTED_CONTENT_SIZE; // =  18437 (header + encrypted content)
    
    private static final int HEADER_SIZE =  5;        // type (1), version (2) and length (2)
    
    /**
     * Values carried in header byte 0 and used to route received records.
     */
    private static final byte CT_CHANGE_CIPHER_SPEC = 20; // change_cipher_spec protocol
    private static final byte CT_ALERT              = 21; // alert protocol
    private static final byte CT_HANDSHAKE          = 22; // handshake protocol
    private static final byte CT_DATA               = 23; // application data protocol

    
    private SSLContext context;
    private Socket socket;

    private OutputStream netOut;
    private InputStream netIn;

    /**
     * Stay null until a change_cipher_spec is sent or received; addMac and removeMac do nothing
     * while they are null.
     */
    private SSLMac writeMac;              // now null
    private SSLMac readMac;               // now null
    
    /**
     * Null until change_cipher_spec, and also afterwards when the suite has no bulk cipher name;
     * encrypt and decrypt then pass records through unchanged.
     */
    private Cipher encryptCipher;              // now null
    private Cipher decryptCipher;              // now null   

    private byte[] writeMacSecret;              // now null
    private byte[] readMacSecret;               // now null
    private byte[] rawWriteKey;                 // now null
    private byte[] rawReadKey;                  // now null
    private byte[] rawWriteIV;                  // now null
    private byte[] rawReadIV;                   // now null
    
    SecretKey readKey, writeKey;                // now null

    /**
     * Serialises record writes; sending stays true while sendSync is writing, and flushOutput
     * waits for it to drop.
     */
    private Object sendLock = new Object();
    private boolean sending = false;
    private boolean outputClosed = false;
    private boolean inputClosed = false;
    
    /***********************************************************************************************************************************************************
    * Methods
    ***********************************************************************************************************************************************************/   
    
    public SSLRecordLayer(SSLContext context, Socket socket) throws IOException {
        
    	this.context = context;
        context.setRecordLayer(this);
        
        this.socket = socket; 
        // Both streams are fetched once here and used for every read and write.
        netOut = socket.getOutputStream();
        netIn  = socket.getInputStream();  
    }

    public String getHostName() {
        
    	return socket.getInetAddress().getHostName();
    }
    
    public int getPort() {
        
    	return socket.getPort();
    }
    
    /**
     * Callers may pass larger blocks; sendSync still splits them into fragments of this size.
     */
    public int getMaxDataBlockSize() {
    	
        return MAX_PLAIN_CONTENT_SIZE;
    }

    private void initCipher(Cipher cipher, int opcode, SecretKey key, byte[] rawIV) throws SSLException {
        
    	// Uses the whole array as the IV.
    	initCipher(cipher, opcode, key, rawIV, 0, rawIV.length);
    }

    /**
     * A null cipher is left untouched; block mode takes the IV from the slice of rawIV starting at
     * offset, stream mode ignores the IV, and JCE key or IV errors become SSLExceptions with
     * localised messages.
     */
    private void initCipher(Cipher cipher, int opcode, SecretKey key, byte[] rawIV, int offset, int length) throws SSLException {
        if (cipher == null) { 
        	
        	return;
        }
        
        try {
            if ( context.getCipherSuite().getBulkCipherMode() == SSLCipherSuite.CM_BLOCK ) { // if BlockMode
                cipher.init(opcode, key, new IvParameterSpec(rawIV, offset, length));
                
            } else {
               cipher.init(opcode, key);
            }
        	
        } catch (InvalidAlgorithmParameterException e) {
            throw new SSLException(Res.getIntl("SSL","BadCipherIV",e.toString()));

        } catch (InvalidKeyException e) {
            
        	throw new SSLException(Res.getIntl("SSL","BadCipherKey",e.toString()));
        }
    }
    
    /***********************************************************************************************************************************************************
    * Methods that send data
    ***********************************************************************************************************************************************************/   

    public void sendData(byte[] content) throws IOException {
    
        // Application data records use content type 23.
        sendSync(content, CT_DATA);
    }
    
    public void sendData(byte[] content, int offset, int length) throws IOException {
        
    	sendSync(content, offset, length,CT_DATA);
    }
    
    public void sendHandshake(byte[] content) throws IOException {
        
    	sendSync(content,CT_HANDSHAKE);
    }
    
    public void sendAlert(byte[] content) throws IOException {
        
    	sendSync(content,CT_ALERT);
    }
    
    public void sendChangeCipherSpec() throws IOException, SSLException {
        try {
        	// The message and the switch to new write keys happen under one lock, so no other
        	// record can be sent between them.
        	synchronized(sendLock) {
        
        		// Sent before the new keys are installed, so change_cipher_spec itself still goes
        		// out under the old write state.
        		sendRecord(new byte[] { 0x01 }, CT_CHANGE_CIPHER_SPEC);             // send change_cipher_spec message
        	
        		context.getTracer().println("Sent change_cipher_spec");
            
                SSLHandshake handshake = context.getHandshakeProtocol();
                // New write material comes from the handshake's pending state.
                rawWriteKey   = handshake.getPendingWriteKey();
                rawWriteIV    = handshake.getPendingWriteIV(); // used only if block cipher is used
                writeMacSecret = handshake.getPendingWriteMacSecret();

                try {
                    // SSLMac.getInstance picks the SSLv3 or TLS MAC from the protocol version;
                    // from here on addMac appends a MAC to every record.
                    writeMac = SSLMac.getInstance(context, context.getCipherSuite().getMacName());
           
                } catch (NoSuchAlgorithmException e) {
                	context.getTracer().printStackTrace(e);
                	throw new SSLException(Res.getIntl("SSL","MacAlgUnknown",context.getCipherSuite().getMacName()));
                }       
            
                try { writeMac.init(writeMacSecret); } catch (InvalidKeyException e) { 
                	throw new SSLException(Res.getIntl("SSL","BadMacSecret",e.toString()));
                }
            
                context.getTracer().println("Mac: " + writeMac.getName());

                String bulkCipherName = context.getCipherSuite().getBulkCipherName();
            
                // A null bulk cipher name means no encryption, and encryptCipher keeps its earlier
                // value.
                if ( bulkCipherName != null ) {
                	try { 
                		context.getTracer().println("SSLRecordLayer: requesting Cipher \"" + bulkCipherName + "\"");
                		encryptCipher = Cipher.getInstance(bulkCipherName);
                		context.getTracer().println("SSLRecordLayer: got Cipher \"" + encryptCipher.getClass().getName() + "\" from " + encryptCipher.getProvider().toString());
               
                	} catch (Exception e) {
                		
                		context.getTracer().printStackTrace(e);
                		throw new SSLException(Res.getIntl("SSL","CipherAlgUnknown",bulkCipherName));
                	}
                	
                	try {
                		// The key is built for the provider that supplied the cipher.
                		writeKey = SSLSecretKeyFactory.getSecretKey(rawWriteKey, bulkCipherName, encryptCipher.getProvider());
                	   
                	} catch (InvalidKeyException e) {
                		throw new SSLException(Res.getIntl("SSL","BadCipherKey",e.toString()));
                   
                	} catch (NoSuchAlgorithmException e) {
                		throw new SSLException(Res.getIntl("SSL","CipherAlgUnknown",bulkCipherName));
                	}
                				
                	// Only the first record uses the handshake IV; encrypt installs each later IV
                	// from the previous ciphertext.
                	initCipher(encryptCipher, Cipher.ENCRYPT_MODE, writeKey, rawWriteIV);
                }
                
                context.getTracer().println("Cipher: " + bulkCipherName);
        	}
        	
        } catch (SSLException e) {
                        // Any SSLException raised while switching keys is handed to the alert
                        // protocol instead of the caller.
                        context.getAlertProtocol().sendAlert(e);
        }
    }
    
 
    private void sendSync(byte[] data, byte contentType) throws IOException, SSLException {
        
    	sendSync(data, 0, data.length, contentType);
    }
    
    /**
     * Fragments by recursion. Example: 40000 bytes go out as 16384 bytes from offset 0, 16384 from
     * 16384 and 7232 from 32768, one call level per fragment.
     */
    private void sendSync(byte data[], int offset, int length, byte contentType) throws IOException, SSLException {
    
    	synchronized(sendLock) {
            sending = true;
            try {
            int chunkLength = length;
            if (chunkLength > MAX_PLAIN_CONTENT_SIZE) {
            	chunkLength = MAX_PLAIN_CONTENT_SIZE;
            }
            
            try {
            	synchronized(sendLock) {
            		sendRecord(data, offset, chunkLength, contentType);
            	}
            	
            } catch (SSLException e) {
            	// An SSLException from one fragment is passed to the alert protocol rather than
            	// thrown from here.
            	context.getAlertProtocol().sendAlert(e);
            }
           
            if (chunkLength < length) {
            	sendSync(data, offset + chunkLength, length - chunkLength, contentType);
            	
            } else {
            	
            	synchronized(sendLock) {
            		sending = false;
            	}
            }
            } finally {
            	// Clears the flag even when a write throws, so flushOutput does not wait forever.
            	sending = false;
            }
    	}
    }
    
    private void sendRecord(byte[] data, byte contentType) throws IOException, SSLException {
      
    	sendRecord(data, 0, data.length, contentType);
    }

    private void sendRecord(byte[] data, int offset, int length, byte contentType) throws IOException, SSLException { 
    
    	// Precondition: callers fragment first, since one record may carry at most 16384 plaintext
    	// bytes.
    	if (length > MAX_PLAIN_CONTENT_SIZE)
    		
    		throw new RuntimeException("Record layer: sendRecord does not fragment");
        
    	// Sized for the largest encrypted body so MAC and padding can be appended in place; the
    	// record length starts at the plaintext length.
    	byte[] buffer = new byte[MAX_ENCRYPTED_CONTENT_SIZE];
        System.arraycopy(data, offset, buffer, 0, length);

        SSLRecord record = new SSLRecord(contentType, context.getProtocolVersion(), length, buffer);
        
          // MAC first, then encryption: the MAC covers the plaintext, and padding and encryption
          // cover plaintext plus MAC.
          addMac(record);
          encrypt(record);

        try {
        	context.getTracer().println("SSL sending " + record.getEncoded().length + " bytes");
            // Writes the header plus only the first length bytes of the buffer.
            netOut.write(record.getEncoded());
            context.getTracer().println("... Sent");

        } catch (IOException e) {
            
        	// A failed write marks output as closed before the exception goes on to the caller.
        	outputClosed = true;
            throw e;
        }
    }
    
    private void addMac(SSLRecord record) {
        
    	if (writeMac == null) { return; }
        // Computed over the record as it stands, before padding and encryption.
        byte[] mac = writeMac.generate(record);
        // Appended right after the current content. Example: 100 plaintext bytes with a 20-byte
        // MAC give length 120.
        System.arraycopy(mac, 0, record.getContent(), record.getLength(), mac.length);
        record.setLength(record.getLength() + mac.length);
    }
    
    private void encrypt(SSLRecord record) throws IOException, SSLException { // record: SSLPlainText struct

        // Without a cipher only the plaintext record is traced.
        if (encryptCipher == null) {
            
        	context.getTracer().printBytes(record.getEncoded());
            return;
        }
        
        // Padding goes on before encryption so the block cipher input is a whole number of blocks.
        addPad(record);
        context.getTracer().printBytes(record.getEncoded());
    
        byte [] encryptedContent = null;
        try {
            // Encrypts plaintext, MAC and padding, which are the first length bytes.
            encryptedContent = encryptCipher.doFinal(record.getContent(), 0, record.getLength());
            if ( context.getCipherSuite().getBulkCipherMode() == SSLCipherSuite.CM_BLOCK ) {       // if BlockMode: last cipher block becomes the next IV
				// doFinal ends the cipher operation, so it is re-initialised with the last
				// ciphertext block as IV to chain across records. Example: 48 ciphertext bytes
				// with a 16-byte IV use bytes 32 to 47.
				initCipher(encryptCipher, Cipher.ENCRYPT_MODE, writeKey,encryptedContent, encryptedContent.length-encryptCipher.getIV().length, encryptCipher.getIV().length);
            }
        
        } catch (Exception e) {
            throw new SSLException(Res.getIntl("SSL","EncryptError",new Object[] {e.toString()}));
        }
        // The ciphertext overwrites the buffer from offset 0, and the record length is left as it
        // was.
        System.arraycopy(encryptedContent, 0, record.getContent(), 0, encryptedContent.length); // replace content
    }
    

    private void addPad(SSLRecord record) {

        if ( context.getCipherSuite().getBulkCipherMode() != SSLCipherSuite.CM_BLOCK ) { return; }
        
        int blockSize = context.getCipherSuite().getBulkCipherBlockSize();

        // padLength is always between 1 and blockSize. Example: blockSize 8 and length 21 give 8 -
        // 29 % 8 = 3; length 24 gives a full block of 8.
        int padLength = blockSize- (record.getLength()+blockSize) % blockSize  ;     // +blockSize: avoid modulo negative!

        // Each padding byte holds padLength - 1 (2 for 3 bytes of padding), so the reader learns
        // the count from the last byte.
        byte paddingByte = (byte)((padLength - 1) & 0xFF);

        byte[] padding = new byte[padLength];
        java.util.Arrays.fill(padding, paddingByte);
        System.arraycopy(padding, 0, record.getContent(), record.getLength(), padding.length); // append padding after the mac

        record.setLength(record.getLength()+padLength);
    }
       

      
    /***********************************************************************************************************************************************************
    * Methods that read received data
    *
    * Records are passed on to the pertinent (sub)protocol, which handles them.
    ***********************************************************************************************************************************************************/    
	
    public byte[] readNextDataRecord() throws IOException, EOFException, SSLException {

        // Loops until an application data record arrives; every other type is handled here and the
        // next record is read.
        SSLRecord record = readNextRecord();

        while (true) {

            switch (record.getContentType()) {
            	case CT_ALERT: 
            		context.getAlertProtocol().readAlert(record.getContent()); break;
            	
            	case CT_HANDSHAKE: 
            		context.getHandshakeProtocol().readHandshakeMsg(record.getContent()); break;
            	
            	case CT_CHANGE_CIPHER_SPEC: 
            		readChangeCipherSpec(); break;
            	        	
            	case CT_DATA:
            		// Data that arrives before the handshake is done is reported with an
            		// unexpected_message alert.
            		if (context.getHandshakeProtocol().handshakeDone() == false) {
            			
            			String message = Res.getIntl("SSL","DataWithoutHS");
            			context.getAlertProtocol().sendAlert(new SSLUnexpectedMsgException(message));
            		}
       
            		return record.getContent();
            	
            	default: {
            		
            		// An unknown content type is reported, and the loop then reads the next
            		// record.
            		String message = Res.getIntl("SSL","ContentTypeUnknown" , new Object[] { "" + record.getContentType() });
            		context.getAlertProtocol().sendAlert(new SSLUnexpectedMsgException(message));
            	}
            }
            
            record = readNextRecord();
        }
    }
    
    private void readChangeCipherSpec() throws IOException, SSLException {
        
    	context.getTracer().println("Received change_cipher_spec");

        SSLHandshake handshake = context.getHandshakeProtocol();
        // The handshake is told first, then the pending read state is installed; records after
        // this one are decrypted and MAC-checked.
        handshake.changeCipherSpecReceived();
        
        rawReadKey   = handshake.getPendingReadKey();
        rawReadIV    = handshake.getPendingReadIV(); // used only if block cipher is used
        readMacSecret = handshake.getPendingReadMacSecret();
        
        try {
            // Mirrors the send side: the MAC follows the protocol version and is keyed with the
            // pending read secret.
            readMac = SSLMac.getInstance(context, context.getCipherSuite().getMacName());
       
        } catch (NoSuchAlgorithmException e) {
        	
        	context.getTracer().printStackTrace(e);
        	sendAlert(new SSLException(Res.getIntl("SSL","MacAlgUnknown",context.getCipherSuite().getMacName())));     
        }       
        
        try { readMac.init(readMacSecret); } catch (InvalidKeyException e) { 
        	sendAlert(new SSLException(Res.getIntl("SSL","BadMacSecret",e.toString())));           
        }
        
        context.getTracer().println("Mac: " + readMac.getName());

        String bulkCipherName = context.getCipherSuite().getBulkCipherName();
    
        if (bulkCipherName != null) {
        	try { 
        		decryptCipher = Cipher.getInstance(bulkCipherName); 
          
        	} catch (Exception e) {
        		
        		context.getTracer().printStackTrace(e);
        		sendAlert(new SSLException(Res.getIntl("SSL","CipherAlgUnknown",bulkCipherName)));
        	}
        	
            try {
            	readKey = SSLSecretKeyFactory.getSecretKey(rawReadKey, bulkCipherName, decryptCipher.getProvider());
           
            } catch (InvalidKeyException e) {            	
            	throw new SSLException(Res.getIntl("SSL","BadCipherKey",e.toString()));
            
            } catch (NoSuchAlgorithmException e) {
            	throw new SSLException(Res.getIntl("SSL","CipherAlgUnknown",bulkCipherName));
            }
                
            // The first read IV comes from the handshake; decrypt takes later ones from the
            // received ciphertext.
            initCipher(decryptCipher, Cipher.DECRYPT_MODE, readKey, rawReadIV);
        }
        
        context.getTracer().println("Cipher: " + bulkCipherName);
    }
   
    private SSLRecord readNextRecord() throws IOException, EOFException, SSLException {

        // Header fields are read in wire order: type, version, length.
        byte contentType = readByte();
        int protVers = readInt(2);
        int length   = readInt(2);

        
        if (protVers != context.getProtocolVersion()) {
            
        	// A version mismatch is only reported once the handshake has fixed the version, so
        	// earlier records may carry another version.
        	if ( context.getHandshakeProtocol().versionSet() == true ) {
                sendAlert(new SSLProtocolVersionException(Res.getIntl("SSL","PeerVersRollback")));
        	}
        }
        
        // Lengths above 18432 raise record_overflow.
        if (length > MAX_ENCRYPTED_CONTENT_SIZE) {
            sendAlert(new SSLRecordOverflowException(Res.getIntl("SSL","RecordOverflow")));
        }
        
        SSLRecord record = null;
        
        try {
            
        	// The content buffer is exactly the declared length, and readBytes fills all of it.
        	record = new SSLRecord(contentType, protVers, length);            // memory is allocated
            readBytes(record.getContent());
            
            context.getTracer().println("SSL received " + record.getEncoded().length + " bytes");
                        
            // Receive order is the reverse of sending: decrypt (which also strips padding), check
            // and strip the MAC, then trim the buffer to the payload.
            decrypt(record);
            
            removeMac(record);
            record.trimContent();

        } catch (ArrayIndexOutOfBoundsException e) {            
        	
            // Index errors from malformed records are reported as decode_error.
            String message = Res.getIntl("SSL","DecodeError");
            context.getAlertProtocol().sendAlert(new SSLDecodeErrorException(message));
        }

        return record;
    }
    

    private void decrypt(SSLRecord record) throws IOException, SSLException {

        if (decryptCipher==null) {
            
        	context.getTracer().printBytes(record.getEncoded());
            return;
        }
       
        byte [] decryptedContent = null;
        try {
        	byte[] content = record.getContent();
            // Decrypts the whole body, which readNextRecord sized to the record length.
            decryptedContent = decryptCipher.doFinal(content, 0, record.getLength());
            if ( context.getCipherSuite().getBulkCipherMode() == SSLCipherSuite.CM_BLOCK ){ // if BlockMode
                // The next IV is the last ciphertext block, read from content before the copy
                // below overwrites it with plaintext; swapping these steps would chain from
                // plaintext.
                initCipher(decryptCipher, Cipher.DECRYPT_MODE, readKey, content, content.length-decryptCipher.getIV().length, decryptCipher.getIV().length);
            }
            
        } catch (Exception e) {
            
        	String message = Res.getIntl("SSL","DecryptError",new Object[] {e.toString()});
            sendAlert(new SSLDecryptionFailedException(message));
        }
        
        // Plaintext replaces ciphertext in place; padding is then stripped by lowering the length.
        System.arraycopy(decryptedContent, 0, record.getContent(), 0, decryptedContent.length);
        context.getTracer().printBytes(record.getEncoded());
        
        removePad(record);
    }

	  private void removePad(SSLRecord record) {
	        
		  // Stream ciphers add no padding.
		  if ( context.getCipherSuite().getBulkCipherMode() != SSLCipherSuite.CM_BLOCK ) { return; } 
	        
		  int length = record.getLength();
		  if (length <= 0) { return; }

		  byte[] content = record.getContent();

		  // last byte holds the padding length, +1 for the length byte itself
		  int padValue = content[length-1] & 0xFF;
		  // Example: length 32 with last byte 3 gives 4 padding bytes, and the length becomes 28.
		  int paddingLength = padValue + 1;

		  // Padding longer than the record is never accepted.
		  boolean padOk = paddingLength <= length;
		  if (context.getProtocolVersion() == SSLContext.SSL_3) {
			  // SSLv3: padding bytes are arbitrary, padding must not exceed one block
			  padOk = padOk && paddingLength <= context.getCipherSuite().getBulkCipherBlockSize();
		  } else if (padOk) {
			  // TLS: every padding byte holds the padding length value
			  int diff = 0;
			  // For the example, bytes 28 to 30 must each equal 3; mismatches are ORed together
			  // instead of ending the loop early.
			  for (int i = length - paddingLength; i < length - 1; i++) {
				  diff |= (content[i] & 0xFF) ^ padValue;
			  }
			  padOk = diff == 0;
		  }

		  // a malformed padding is reported through the MAC check, not separately
		  if (!padOk) {
			  // With bad padding the length is kept as is.
			  paddingLength = 0;
		  }
		  record.setLength(length - paddingLength ); 
	}
    
    /**
     * Must run after padding removal, because the MAC is taken from the last hashSize bytes of the
     * remaining content.
     */
    private void removeMac(SSLRecord record) throws IOException, SSLException {
        if (readMac == null) { return; }
        
        int hashSize = context.getCipherSuite().getHashSize();
        byte[] mac = new byte[hashSize];

        // A body too short to hold a MAC is reported as bad_record_mac without comparing.
        if (record.getLength() < hashSize) {
            sendAlert(new SSLBadRecordMacException(Res.getIntl("SSL","BadRecordMac")));
            return;
        }
        
        System.arraycopy(record.getContent(), record.getLength()-hashSize, mac, 0, hashSize); // copy mac bytes
        // Lowered before generate, so the expected MAC covers only the payload and the header
        // length it is computed over matches the sender's.
        record.setLength(record.getLength()-hashSize);                                                           // reduce recordlength

        if ( ! Arrays.equals(mac,readMac.generate(record)) ) { 
            sendAlert(new SSLBadRecordMacException(Res.getIntl("SSL","BadRecordMac")));
        }
    }

    /**
     * Used for the 2-byte version and length fields; the bytes are converted by ByteArray.toInt.
     */
    private int readInt(int length) throws IOException, EOFException { 
        
    	byte[] rawInt = new byte[length];
        readBytes(rawInt,0,length);      
        
    	return ByteArray.toInt(rawInt);    
    }
    
   private void readBytes(byte[] b) throws IOException, EOFException {
	   
		readBytes(b,0,b.length);
    }
    
    /**
     * Repeats the read with the rest of the range until it is filled. End of stream before any
     * byte is an EOFException; end of stream after a partial read becomes an IOException with the
     * NetCrash message, so a cut-off record is told apart from a clean end.
     */
    private void readBytes(byte[] b, int offset, int length) throws IOException, EOFException {
        
    	int n = 0;

        n = netIn.read(b, offset, length);  // may return fewer bytes than requested
        if (n == -1) { 
        	throw new EOFException("End of socket");
        }
        
        if (n < length ) { // read missing bytes
        	
            try {
            	readBytes(b, offset + n, length - n);  // recursively: now offset is where we left and length is how many bytes are missing
            
            } catch (EOFException e) {
            	throw new IOException(Res.getIntl("SSL","NetCrash"));
            }
        }
    }
    
    private byte readByte() throws IOException, EOFException {
        
    	// End of stream while waiting for a new record header is reported as EOFException.
    	int b = netIn.read();
        
        if (b == -1) {
        	throw new EOFException("End of socket");
        }
        
        return (byte)(b & 0xFF);
    }
 
    /*******************************************************************************************
    * Methods that close the connection or set a send indicator 
    ******************************************************************************************/
      
    private void sendAlert(SSLException e) throws IOException, SSLException{
    
    	context.getAlertProtocol().sendAlert(e);
    }
    
    public void close() throws IOException {
        
    	// Stops the record reader before closing the socket, then marks both directions closed.
    	context.getRecordReader().stopRunning();
        socket.close();
        outputClosed = true;
        inputClosed  = true;
        context.getTracer().println("SSL closed the underlying socket");
    }
    
    public void closeInput() throws IOException {
        
    	// Stops the record reader and shuts down only the input side.
    	context.getRecordReader().stopRunning();
        socket.shutdownInput();
        inputClosed = true;
        context.getTracer().println("SSL closed the underlying input stream");
    }
    
    public void closeOutput() throws IOException {
        
    	// Shuts down only the output side; input stays open.
    	socket.shutdownOutput();
        outputClosed = true;
        context.getTracer().println("SSL closed the output stream");
    }
    
    public boolean outputClosed() {
        
    	return outputClosed;
    }
    
    public boolean inputClosed() {
        
    	return inputClosed;
    }
    
    public void flushOutput() throws IOException { // waits until no send is in progress, then flushes
        
    	context.getTracer().println("SSL flushing output");
        
    	// Takes the lock for each check, so a sender can run between checks; once no send is in
    	// progress the stream is flushed under the lock.
    	while (true) {
            
        	synchronized(sendLock) {
        		
        		if (sending) {
        			
        			continue;
        		}
            }
            
        	synchronized(sendLock) {
        		netOut.flush();
        	}
            break;
        }
        
        context.getTracer().println("SSL flushed output");
    }
}
