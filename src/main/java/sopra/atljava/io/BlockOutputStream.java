package sopra.atljava.io;

import java.io.IOException;

/**
An output stream providing block I/O capabilities.
Each such output stream obviously internally handles the maximum block size in write mode,
i.e. the maximum number of bytes that a single writeBlock() can write at most.
<br>
This class allows adding "block" semantic to streams, i.e. writing data
only in self-contained units, much like an UDP stream over IP, whose
datagrams size is limited to 65536 bytes.
*/
public interface BlockOutputStream
{
	/**
	 * Writes up to the internally handled maximum block size
	 * to the stream. Other restrictions apply for each particular implementation.
	 *
	 * @param buf buffer.
	 * @throws IOException if an I/O problem occurs
	 * @throws BlockOverflowException if the block could overflow the internal buffer.
	 */
	public void writeBlock(byte[] buf) throws IOException, BlockOverflowException;

	/**
	 * Writes up to buf.length bytes to the stream, from index buf[offset], length len.
	 * Other restrictions apply for each particular implementation.
	 *
	 * @param buf buffer.
	 * @param	offset offset inside byte array
	 * @param len size of block
	 * @throws IOException if an I/O problem occurs.
	 * @throws BlockOverflowException if the block could overflow the internal buffer.
	*/
	public void writeBlock(byte[] buf, int offset, int len) throws IOException, BlockOverflowException;

	/**
	 * Gets maximum block size.
	 *
	 * @return the maximum block size, -1 for unrestricted.
	 */
	public int getMaxBlockSize();

	/**
	 * Flush the stream
	 *
	 * @throws IOException if an I/O problem occurs.
	 */
	public void flush()	throws IOException;
	
	/**
	 * Closes stream and releases any system resources associated with
	 * it (i.e. sockets, files, pipes...).
	 *
	 * @throws IOException if an I/O problem occurs.
	 */
	public void close() throws IOException;
}
