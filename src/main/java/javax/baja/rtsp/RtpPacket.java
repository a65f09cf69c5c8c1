package javax.baja.rtsp;

import java.io.IOException;

/**
 * One RTP packet (RFC 3550). It keeps its own copy of the bytes it reads, since the readers
 * reuse their buffers, and finds the payload after the header, the CSRC list and any extension,
 * without the padding.
 */
public class RtpPacket
{
  public RtpPacket()
  {
  }

  /**
   * A packet holding the given bytes; with copy false it keeps the array itself.
   */
  public RtpPacket(byte[] buf, boolean copy)
  {
    data = copy ? buf.clone() : buf;
    payloadEnd = buf.length;
  }

  /**
   * Copies the first length bytes and reads the header; anything that is not an RTP version 2
   * packet is refused.
   */
  public void read(byte[] buf, int len)
    throws IOException
  {
    if (len < HEADER_SIZE || (buf[0] & 0xC0) != 0x80)
      throw new IOException("Not an RTP version 2 packet");
    int offset = HEADER_SIZE + 4 * (buf[0] & 0x0F);
    if ((buf[0] & 0x10) != 0 && offset + 4 <= len)
      offset += 4 + 4 * (((buf[offset + 2] & 0xFF) << 8) | (buf[offset + 3] & 0xFF));
    int end = (buf[0] & 0x20) != 0 ? len - (buf[len - 1] & 0xFF) : len;
    if (offset > end)
      throw new IOException("RTP header longer than the packet");
    byte[] copy = new byte[len];
    System.arraycopy(buf, 0, copy, 0, len);
    data = copy;
    payloadOffset = offset;
    payloadEnd = end;
  }

  /**
   * The media bytes of this packet.
   */
  public byte[] getPayload()
  {
    byte[] payload = new byte[payloadEnd - payloadOffset];
    System.arraycopy(data, payloadOffset, payload, 0, payload.length);
    return payload;
  }

  static final int HEADER_SIZE = 12;

  private byte[] data = new byte[0];
  private int payloadOffset;
  private int payloadEnd;
}
