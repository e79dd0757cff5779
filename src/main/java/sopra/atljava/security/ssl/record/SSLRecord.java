/*
 * Holds one record as a one-byte content type, a two-byte protocol version, a two-byte length and
 * a content buffer, and turns them into the wire form of a 5-byte header followed by the body. The
 * length field, not the size of the buffer, says how many content bytes count: the record layer
 * hands in a larger buffer, appends MAC and padding by raising the length, and trimContent then
 * cuts the buffer down to the length. Records keep the content array they are given rather than
 * copying it.
 */
package sopra.atljava.security.ssl.record;

import sopra.atljava.util.ByteArray;

public class SSLRecord implements Cloneable {
    
    private byte contentType;                         // indicates type of content in packet
    private int  protVers;                            // protocol version used; field: protocol_version
    private int  length;                              // length of content
    /**
     * May be longer than length; only the first length bytes are encoded or trimmed into the
     * payload.
     */
    private byte[] content;
    
    /**
     * Type (1) + version (2) + length (2).
     */
    private static final int HEADER_SIZE = 5;
    
    public SSLRecord() {}                             // default constructor
    
    public SSLRecord(byte contentType, int protVers, int length, byte[] content) { // create and set SSL record
    	
    	setContentType(contentType);
    	setProtVers(protVers);
    	setLength(length);
    	setContent(content);
    }
    
    public SSLRecord(byte contentType, int protVers, int length) { // create and set SSL record with newly initialized content
    
    	setContentType(contentType);
    	setProtVers(protVers);
    	setLength(length);
    	setContent(new byte[length]);
    }
    
    /**
     * The header is read from offsets 0, 1-2 and 3-4, while the content is every byte from offset
     * 5 to the end of data, so it is not checked against the length field.
     */
    public SSLRecord(byte[] data) {                  // create SSL record from byte array
        
    	setContentType(data[0]);                                          // extract contentType
    	setProtVers(ByteArray.toInt(data, 1, 2));                         // extract protVers
    	setLength(ByteArray.toInt(data, 3, 2));                           // extract length
    	setContent(new ByteArray(data, HEADER_SIZE, data.length-HEADER_SIZE).getBytes()); //extract content
    }
    
    /**
     * The same content array is passed on, so the copy and the original share their content bytes.
     */
    public SSLRecord(SSLRecord record) {
        
    	this(record.getContentType(),
    		 record.getProtVers(),
    		 record.getLength(),
    		 record.getContent()
    		);
    }
    
    public byte getContentType() {
        
    	return contentType;
    }
 
    public void setContentType(byte contentType) {
    	
    	this.contentType=contentType;
    }
    
    public int getProtVers() {
        
    	return protVers;
    }
    
    public void setProtVers(int protVers) {

    	this.protVers=protVers;
    }
    
    public byte[] getProtVersBytes() {
        
    	return ByteArray.fromInt(protVers,2).getBytes();
    }
    
    public int getLength() {

    	return length;
    }
    
    public void setLength(int length) {
    	
    	this.length=length;
    }
    
    public byte[] getLengthBytes() {

    	return ByteArray.fromInt(length,2).getBytes();
    }
    
    public byte[] getContent() {
    	
    	return content;
    }
    
    public void setContent(byte[] content) {
    	
    	this.content = content;
    }
    
    public byte[] getEncoded() {
        
        // Example: protVers 0x0301 and length 300 give header bytes 0x03 0x01 0x01 0x2C; only the
        // low 16 bits of each value are kept, and content must hold at least length bytes.
        byte[] encoded = new byte[length+HEADER_SIZE];
        encoded[0]=contentType;
        encoded[1]=(byte)((protVers>>>8) & 0xFF);
        encoded[2]=(byte)(protVers & 0xFF);
        encoded[3]=(byte)((length>>>8) & 0xFF);
        encoded[4]=(byte)(length & 0xFF);
        System.arraycopy(content, 0, encoded, HEADER_SIZE, length);

        return encoded;
    }
    
    public void trimContent() {
    	
    	// Copies the first length bytes into an exactly sized array, so MAC and padding space past
    	// the length is dropped and the record no longer shares the earlier buffer.
    	byte[] trimmedContent = new byte[length];
    	System.arraycopy(content, 0, trimmedContent, 0, length);
    	content = trimmedContent; 	
    }
       
    public Object clone() throws CloneNotSupportedException {
        
    	// Returns a new record built by the copy constructor, so the clone shares the content
    	// array.
    	return new SSLRecord(this);
    }
}
