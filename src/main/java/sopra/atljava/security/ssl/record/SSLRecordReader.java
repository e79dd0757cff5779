package sopra.atljava.security.ssl.record;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.LinkedList;

import sopra.atljava.security.exit.ssl.SSLException;
import sopra.atljava.security.ssl.SSLContext;

/**
 * Thread reading the records of an SSL connection. Each call to the record layer's
 * readNextDataRecord also runs the handshake, alert and change_cipher_spec records met before the
 * next data record, so this thread drives the handshake. Data records are queued for the
 * SSLInputStream; the exception that ends the loop is handed to the stream after the queued data.
 */
public class SSLRecordReader extends Thread {

    private SSLContext context;

    /** Data records not yet read, oldest first. */
    private LinkedList records = new LinkedList();
    /** Number of bytes in records. */
    private int queuedBytes = 0;

    /** The exception that ended the loop; every later read gets it. */
    private IOException endException = null;
    /** A socket timeout, passed on to one of the waiting readers. */
    private InterruptedIOException timeout = null;
    /** Number of readers waiting for a record. */
    private int waiting = 0;

    private boolean running = true;
    private boolean dataStopped = false;

    public SSLRecordReader(SSLContext context) {

        super("SSLRecordReader");
        this.context = context;
        context.setRecordReader(this);
        setDaemon(true);
    }

    public void run() {

        while (true) {
            try {
                byte[] data = context.getRecordLayer().readNextDataRecord();
                synchronized (this) {
                    if (!dataStopped) {
                        records.addLast(data);
                        queuedBytes += data.length;
                    }
                    notifyAll();
                }

            } catch (InterruptedIOException e) {
                // socket timeout: a waiting reader gets it, and reading goes on
                synchronized (this) {
                    if (running && waiting > 0) {
                        timeout = e;
                        notifyAll();
                    }
                }
                if (!running) {
                    end(e);
                    return;
                }

            } catch (IOException e) {
                end(e);
                return;

            } catch (RuntimeException e) {
                context.getTracer().printStackTrace(e);
                end(new IOException(e.toString()));
                return;
            }
        }
    }

    /**
     * Ends the loop with e. An SSLException has already been reported by the alert protocol; any
     * other failure before the end of the handshake is reported here, so that the handshake
     * does not wait forever. After stopRunning, a failing read is the end of the stream.
     */
    private void end(IOException e) {

        boolean report;
        synchronized (this) {
            if (!running && !(e instanceof SSLException)) {
                e = new EOFException("SSL input closed");
            }
            report = running && !(e instanceof SSLException)
                && !context.getHandshakeProtocol().handshakeDone();
            running = false;
            endException = e;
            notifyAll();
        }
        context.getTracer().println("SSLRecordReader ended: " + e);
        if (report && context.getExitListener() != null) {
            context.getExitListener().sessionError(e);
        }
    }

    /**
     * Waits for the next data record and removes it if it fits in room bytes.
     */
    private synchronized byte[] nextRecord(int room) throws IOException {

        waiting++;
        try {
            while (records.isEmpty() && timeout == null && endException == null && !dataStopped) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    throw new InterruptedIOException(e.toString());
                }
            }
        } finally {
            waiting--;
        }

        if (dataStopped) {
            throw new EOFException("SSL data stopped");
        }
        if (!records.isEmpty()) {
            byte[] data = (byte[]) records.getFirst();
            if (data.length > room) {
                throw new IndexOutOfBoundsException("Buffer overflow");
            }
            records.removeFirst();
            queuedBytes -= data.length;
            timeout = null;
            return data;
        }
        if (timeout != null) {
            InterruptedIOException e = timeout;
            timeout = null;
            throw e;
        }
        throw endException;
    }

    /**
     * Returns the next data record, waiting for it if needed.
     * @exception EOFException at the end of the stream
     * @exception InterruptedIOException when the socket timeout expires
     */
    public byte[] readNextDataRecord() throws IOException {

        return nextRecord(Integer.MAX_VALUE);
    }

    /**
     * Copies the next data record into buf at offset, waiting for it if needed.
     * @return the length of the record
     * @exception IndexOutOfBoundsException if the record does not fit; it stays queued
     */
    public int readNextDataRecord(byte[] buf, int offset) throws IOException {

        byte[] data = nextRecord(buf.length - offset);
        System.arraycopy(data, 0, buf, offset, data.length);
        return data.length;
    }

    /**
     * Returns the number of bytes of the queued data records.
     */
    public synchronized int available() {

        return queuedBytes;
    }

    public int getMaxDataBlockSize() {

        return context.getRecordLayer().getMaxDataBlockSize();
    }

    /**
     * Drops the queued and later data records; reads get the end of the stream while the
     * loop goes on to receive the peer's close_notify.
     */
    public synchronized void stopData() {

        dataStopped = true;
        records.clear();
        queuedBytes = 0;
        notifyAll();
    }

    /**
     * Ends the loop: the socket is being closed.
     */
    public synchronized void stopRunning() {

        running = false;
        notifyAll();
    }
}
