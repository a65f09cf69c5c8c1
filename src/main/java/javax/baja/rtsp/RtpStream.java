package javax.baja.rtsp;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

/**
 * The stream of RTP payload bytes a connection receives. The connection's reader thread adds
 * packets and then waits on this stream; every packet a read takes, and every read that waits for
 * the next packet, notifies it, so the reader knows the stream is being read. A read may take a
 * packet before the reader has begun to wait, so the first wait after a packet is taken lasts a
 * millisecond, and the read notifies the reader again when it ends. Once closed, reads return what
 * is queued and then -1.
 */
public class RtpStream
  extends InputStream
{
  public RtpStream()
  {
  }

  /**
   * The local data port, and the receive buffer size: at most that many payload bytes stay
   * queued, the oldest packets being dropped first.
   */
  public synchronized void setPortandBuffer(int port, int rcvBufSize)
  {
    this.bufferSize = rcvBufSize;
  }

  public synchronized void addPacket(RtpPacket packet, boolean notify)
  {
    byte[] payload = packet.getPayload();
    packets.add(payload);
    queued += payload.length;
    while (queued > bufferSize && packets.size() > 1)
      queued -= packets.remove().length;
    if (notify)
      notifyAll();
  }

  @Override
  public synchronized int read()
    throws IOException
  {
    byte[] one = new byte[1];
    return read(one, 0, 1) < 0 ? -1 : one[0] & 0xFF;
  }

  @Override
  public synchronized int read(byte[] b, int off, int len)
    throws IOException
  {
    if (len == 0)
      return 0;
    while (current == null || pos == current.length)
    {
      if (!packets.isEmpty())
      {
        current = packets.remove();
        queued -= current.length;
        pos = 0;
        taken = true;
        notifyAll();
        continue;
      }
      if (closed)
        return -1;
      notifyAll();
      try
      {
        wait(taken ? 1 : POLL_MILLIS);
        taken = false;
      }
      catch (InterruptedException e)
      {
        Thread.currentThread().interrupt();
        throw new IOException("Interrupted", e);
      }
    }
    int n = Math.min(len, current.length - pos);
    System.arraycopy(current, pos, b, off, n);
    pos += n;
    return n;
  }

  @Override
  public synchronized void close()
  {
    closed = true;
    notifyAll();
  }

  /**
   * The session of the connection this stream belongs to.
   */
  public RtspConnection.SessionObject session;

  static final long POLL_MILLIS = 100;

  private final ArrayDeque<byte[]> packets = new ArrayDeque<>();
  private byte[] current;
  private int pos;
  private boolean taken;
  private int queued;
  private int bufferSize = Integer.MAX_VALUE;
  private boolean closed;
}
