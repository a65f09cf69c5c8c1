package javax.baja.rtsp;

import static org.junit.jupiter.api.Assertions.*;

import camera.StandInCamera;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** Streams from the stand-in camera on this machine. */
@Timeout(60)
class RtspConnectionTest
{
  /** Longer than one packet, so that a lost packet shows in what is read. */
  static final byte[] PAYLOAD = "frame-0123456789".repeat(100).getBytes(StandardCharsets.US_ASCII);

  StandInCamera camera;
  RtspConnection conn;

  @AfterEach
  void close() throws Exception
  {
    if (conn != null) conn.cleanUp();
    if (camera != null) camera.close();
  }

  RtspConnection connect(String auth, String password, boolean tcp) throws Exception
  {
    camera = new StandInCamera(0, PAYLOAD, auth, "admin", "secret");
    int dataPort;
    try (java.net.DatagramSocket free = new java.net.DatagramSocket(0)) { dataPort = free.getLocalPort(); }
    conn = new RtspConnection("127.0.0.1/stream", camera.getPort(), dataPort, tcp);
    conn.setAuthorization("admin", password);
    conn.connect("");
    return conn;
  }

  /** Reads the stream all along, as a caller must, and keeps what it read. */
  static final class Drain extends Thread
  {
    Drain(InputStream in) { this.in = in; setDaemon(true); start(); }

    @Override public void run()
    {
      byte[] buf = new byte[256];
      try
      {
        for (int n; (n = in.read(buf)) > 0;)
          synchronized (read) { read.write(buf, 0, n); }
      }
      catch (java.io.IOException e)
      {
        // stream closed
      }
    }

    /** Waits until more than n bytes came, then returns all read so far. */
    byte[] await(int n) throws InterruptedException
    {
      for (int i = 0; i < 100 && size() <= n; i++) Thread.sleep(50);
      synchronized (read) { return read.toByteArray(); }
    }

    int size() { synchronized (read) { return read.size(); } }

    final InputStream in;
    final java.io.ByteArrayOutputStream read = new java.io.ByteArrayOutputStream();
  }

  void streams(boolean tcp) throws Exception
  {
    RtspConnection c = connect(null, "", tcp);
    assertTrue(c.isConnected());
    c.play();
    assertTrue(c.isPlaying());
    Drain drain = new Drain(c.getInputStream());
    byte[] first = drain.await(PAYLOAD.length);
    assertArrayEquals(PAYLOAD, Arrays.copyOf(first, PAYLOAD.length));

    c.pause();
    assertTrue(c.isPaused());
    Thread.sleep(300);
    int paused = drain.size();
    Thread.sleep(1500);
    assertEquals(paused, drain.size(), "nothing arrives while paused");
    c.play();
    assertTrue(c.isPlaying());
    int before = drain.size();
    assertTrue(drain.await(before + PAYLOAD.length).length > before + PAYLOAD.length, "streams again");

    assertEquals(200, c.setParameter("brightness: 50"));
    assertEquals("50", camera.getParameters().get("brightness"));

    c.stop();
    assertTrue(c.isStopped());
  }

  @Test
  void streamsOverTcp() throws Exception { streams(true); }

  @Test
  void streamsOverUdp() throws Exception { streams(false); }

  void digest(boolean tcp) throws Exception
  {
    RtspConnection c = connect("digest", "secret", tcp);
    assertTrue(c.isConnected());
    c.play();
    assertTrue(c.isPlaying());
    assertArrayEquals(PAYLOAD, Arrays.copyOf(new Drain(c.getInputStream()).await(PAYLOAD.length), PAYLOAD.length));
    c.stop();
    camera.close();

    Exception e = assertThrows(Exception.class, () -> connect("digest", "wrong", tcp));
    assertEquals("Unable to get a proper response to DESCRIBE", e.getMessage());
    assertFalse(conn.isConnected());
  }

  @Test
  void digestOverTcp() throws Exception { digest(true); }

  @Test
  void digestOverUdp() throws Exception { digest(false); }

  @Test
  void refusesWhatItCannotUse() throws Exception
  {
    assertThrows(ArrayIndexOutOfBoundsException.class, () -> new RtspConnection("127.0.0.1", 554, 0, true));
    RtspConnection c = new RtspConnection("127.0.0.1/stream", 9, 0, true);
    c.play();
    assertFalse(c.isPlaying());

    int closed;
    try (java.net.ServerSocket free = new java.net.ServerSocket(0)) { closed = free.getLocalPort(); }
    for (boolean tcp : new boolean[] { true, false })
    {
      RtspConnection none = new RtspConnection("127.0.0.1/stream", closed, 0, tcp);
      Exception e = assertThrows(Exception.class, () -> none.connect(""));
      assertEquals("Unable to get a proper response to OPTIONS", e.getMessage());
    }
  }
}
