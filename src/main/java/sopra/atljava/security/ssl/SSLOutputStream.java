/*
 * Adapts the context's record layer to OutputStream and BlockOutputStream. Every write passes its
 * bytes straight to the record layer's sendData, and flush calls flushOutput. close only marks the
 * stream closed: later writes throw, but flush and getMaxBlockSize do not check the state.
 */
package sopra.atljava.security.ssl;

import java.io.IOException;
import java.io.OutputStream;

import sopra.atljava.io.BlockOutputStream;
import sopra.atljava.io.BlockOverflowException;

public class SSLOutputStream extends OutputStream 
	implements BlockOutputStream {

		private SSLContext context;
		private static final int OPEN = 1;
		private static final int CLOSED = 2;
		private int state;

		public SSLOutputStream(SSLContext context) {
			this.context = context;
			state = OPEN;		
		}
		
		public void write(int b) throws IOException {
			if (state == CLOSED)
				throw new IOException("SSLOutputStream closed");
			byte [] bs = new byte[1];
			// Only the low 8 bits are sent, as the OutputStream contract requires. For example,
			// 0x1FF is sent as 0xFF.
			bs[0] = (byte)(b & 0xff);
			context.getRecordLayer().sendData(bs);
		}
		
		public void write(byte[] b) throws IOException {
			if (state == CLOSED)
				throw new IOException("SSLOutputStream closed");
			context.getRecordLayer().sendData(b);
		}
		
		public void write(byte[] b, int offset, int len) throws IOException {
			if (state == CLOSED)
				throw new IOException("SSLOutputStream closed");
			context.getRecordLayer().sendData(b,offset,len);
		}
	
		public void writeBlock(byte[] buf) throws IOException,BlockOverflowException {
			if (state == CLOSED)
				throw new IOException("SSLOutputStream closed");
			// A buffer longer than the record layer's maximum data block size is rejected rather
			// than sent. A buffer of exactly that size is accepted.
			if ( buf.length > context.getRecordLayer().getMaxDataBlockSize() )
				throw new BlockOverflowException("Block overflow");
			else
				context.getRecordLayer().sendData(buf);
		}
	
		public void writeBlock(byte[] buf,int offset,int len)
				throws IOException,BlockOverflowException {
			if (state == CLOSED)
				throw new IOException("SSLOutputStream closed");
			// Only len is compared with the limit. The range offset..offset+len is handed to
			// sendData unchecked here.
			if ( len > context.getRecordLayer().getMaxDataBlockSize() )
				throw new BlockOverflowException("Block overflow");
			else
				context.getRecordLayer().sendData(buf,offset,len);
		}
	
		public int getMaxBlockSize() {
			return context.getRecordLayer().getMaxDataBlockSize();
		}
	
		public void flush() throws IOException {
			// There is no closed-state check, so flushing still reaches the record layer after
			// close.
			context.getRecordLayer().flushOutput();
		}

		public void close() throws IOException {
			// Only the flag changes. The record layer and the socket are left as they are.
			state = CLOSED;
		}
}
