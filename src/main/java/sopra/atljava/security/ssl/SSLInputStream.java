package sopra.atljava.security.ssl;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;

import sopra.atljava.io.BlockInputStream;

public class SSLInputStream extends InputStream
	implements BlockInputStream {

		private SSLContext context;
		private static final int OPEN = 1;
		private static final int CLOSED = 2;
		private int state;
		private byte[] buffer = null;
		private IOException prevException = null;

		public SSLInputStream(SSLContext context) {
			this.context = context;
			state = OPEN;		
		}
		
		public int read() throws IOException {
			if (state == CLOSED)
				throw new IOException("SSLInputStream closed");
			byte [] b = new byte[1];
			if (read(b,0,1) == -1)
				return -1;
			else
				return b[0] & 0xff;
		}
		
		public int read(byte[] b) throws IOException {
			if (state == CLOSED)
				throw new IOException("SSLInputStream closed");
			return read(b,0,b.length);
		}
		
		public int read(byte[] b, int offset, int len) throws IOException {

			if (state == CLOSED)
				throw new IOException("SSLInputStream closed");

			context.getTracer().println("SSLInputStream.read: " 
				+ len + " bytes requested");
			
			byte[] bs = null;
			int ret = 0;
			
			if ( buffer != null ) {	/* oops, we already have some data */
				
				/* do we have enough data to fulfill the read request? */
			
				if ( buffer.length >= len ) {
					System.arraycopy(buffer,0,b,offset,len);
				
					context.getTracer().println("SSLInputStream.read: read " + 
						len + " bytes from buffer");		
				
					/*
					 * if we have more data than we need to fulfill the read 
					 * request, then set the buffer to what is still left
					 */
				
					if ( len < buffer.length )
					{
						bs = buffer;
						buffer = new byte[ bs.length - len ];
						System.arraycopy(bs,len,buffer,0,bs.length - len );
					}
					else
						buffer = null;
					
					context.getTracer().println("Returning " + len + "bytes");
				
					return len;
				}
				else {
					// Need more data
					
					// write what data is in buffer to the return array
					System.arraycopy(buffer,0,b,offset,buffer.length);
					ret += buffer.length;
					buffer = null;

					context.getTracer().println("SSLInputStream.read: read " + 
						ret + " bytes from buffer");		
					
					context.getTracer().println(
						"prevException=" + prevException);
					
					// if we had read an exception from SSLRecordReader
					//	after filling the buffer, return.
					if ( prevException != null ) {
						context.getTracer().println("Returning " + 
							ret + " bytes");
						return ret;
					}
									
				}
			} 
			/*
			* we do not have any data in the buffer right now.  If we have
			* recorded a previous exception, throw it right now.
			*/
			
			if ( prevException != null ) {
				
				if ( prevException instanceof EOFException )
					return -1;
				else if ( prevException instanceof InterruptedIOException )
				{
					IOException newEx = prevException;
					
					prevException = null;
				
					throw newEx;
				}
				else
					throw prevException;
			}
					
			/**
			 * If we have already copied data and there is no more data
			 * immediately available, then just return the data copied so
			 * far.  Do not block at this point to read in more data.
			 */
			if ( ret > 0 && context.getRecordReader().available() == 0 )
				return ret;
			
			try {
				bs = context.getRecordReader().readNextDataRecord();
				context.getTracer().println("SSLInputStream.read: read " + 
					bs.length + " bytes from RecordReader");
			} catch (IOException ise) {
				context.getTracer().println("SSLInputStream.read: caught " + 
					ise.toString());
				if ( ret > 0 ) {
					prevException = ise;
					return ret;
				} else if (ise instanceof EOFException)
					return -1;
				else throw ise;
			}			
					
			while ( ret < len ) {
				if ( bs.length < (len - ret) ) { // we need more data
					System.arraycopy(bs,0,b,offset + ret,bs.length);					
					ret += bs.length;
					
					/**
					 * If there is no more data immediately available, then
					 * just return the data copied so far.  Do not block at
					 * this point to read in more data.
					 */
					if ( context.getRecordReader().available() == 0 )
						return ret;
					
					try {
						bs = context.getRecordReader().readNextDataRecord();
						context.getTracer().println
							("SSLInputStream.read: read " + bs.length + 
							" bytes from RecordReader");
					} catch (IOException ise) {
						prevException = ise;
						return ret;
					}

				} else {	/* we have more data than we need */
					System.arraycopy(bs,0,b,offset + ret,(len - ret));
					if ( (len - ret) < bs.length ) {
						buffer = new byte[ bs.length - (len - ret) ];
						
						context.getTracer().println
							("SSLInputStream.read: buffering " + buffer.length + 
							" bytes");
							
						System.arraycopy(bs,(len - ret),buffer,0,bs.length - (len - ret));
					}
					
					return len;
				}
			}

			return ret;		
		}
	
		public int available() {
			return context.getRecordReader().available() + 
				(buffer == null ? 0 : buffer.length);
		}
	
		public int readBlock(byte[] buf) throws IndexOutOfBoundsException,IOException {
			return readBlock(buf,0);
		}
	
		public int readBlock(byte[] buf,int offset) throws IndexOutOfBoundsException,IOException {
		if (state == CLOSED)
				throw new IOException("SSLInputStream closed");
			try {
				return context.getRecordReader().readNextDataRecord(buf,offset);
			}
			catch (EOFException eofe) {
				return -1;
			}
		}
	
		public int readBlock(byte[] buf,int offset,int nbytes)
			throws IndexOutOfBoundsException,IOException {
			
			/* a record longer than nbytes stays queued, as in readBlock(buf,offset) */
			byte[] part = new byte[ Math.min(nbytes, buf.length - offset) ];
			int ret = readBlock(part,0);
			if ( ret > 0 )
				System.arraycopy(part,0,buf,offset,ret);
			return ret;
		}
	
		public byte[] readBlock() throws IOException {
			if (state == CLOSED)
				throw new IOException("SSLInputStream closed");
			try {
				return context.getRecordReader().readNextDataRecord();
			}
			catch (EOFException eofe) {
				return null;
			}
		}
	
		public int getMaxBlockSize() {
			return context.getRecordReader().getMaxDataBlockSize();
		}
	
		public void close() throws IOException {
			state = CLOSED;
		}

}
