package sopra.atljava.io;

import java.io.IOException;

/**
An input stream providing block I/O capabilities.
Each such input stream obviously internally handles the maximum block size in read mode,
i.e. the maximum number of bytes that a single readBlock() can read at most.
<br>
This class allows adding "block" semantic to streams, i.e. reading data
only in self-contained units, much like an UDP stream over IP, whose
datagrams size is limited to 65536 bytes.
*/
public interface BlockInputStream
{
	/**
	 * Reads up to the internally handled maximum block size
	 * from the stream. Other restrictions apply for each particular implementation.
	 *
	 * @return a byte array (the block).
	 * @throws IOException if an I/O problem occurs
	 * @throws BlockOverflowException if the block could overflow the internal input buffer.
	 */
	public byte[] readBlock() throws IOException;
	
	/**
	 * Reads up to buf.length bytes from the stream, putting them
	 * in buf from index 0, length buf.length. Other restrictions
	 * apply for each particular implementation.
	 *
	 * @return the number of bytes read.
	 * @throws IOException if an I/O problem occurs.
	*/
	public int readBlock(byte[] buf) throws IndexOutOfBoundsException, IOException;

	/**
	 * Reads up to buf.length bytes from the stream, putting them
	 * in buf from index buf[offset], length buf.length-offset. Other restrictions
	 * are implementation-dependent.
	 *
	 * @return the number of bytes read.
	 * @throws IOException if an I/O problem occurs.
	*/
	public int readBlock(byte[] buf, int offset) throws IndexOutOfBoundsException, IOException;

	/**
	 * Reads up to len bytes from the stream, putting them
	 * in buf from index buf[offset], length len.Other restrictions
	 * are implementation-dependent.
	 *
	 * @return the number of bytes read.
	 * @throws IOException if an I/O problem occurs.
	*/
	public int readBlock(byte[] buf, int offset, int len) throws IndexOutOfBoundsException, IOException;

	/**
	 * Gets maximum block size.
	 *
	 * @return the maximum block size, -1 for unrestricted.
	 */
	public int getMaxBlockSize();

	/**
	 * Closes stream and releases any system resources associated with
	 * it (i.e. sockets, files, pipes...).
	 *
	 * @throws IOException if an I/O problem occurs.
	 */
	public void close() throws IOException;
}
