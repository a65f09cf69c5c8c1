/*
 * Drives RtspConnection against two local servers. The first is a StandInCamera, which streams a
 * fixed payload and can demand Basic or Digest authorization. The second is Scripted, a socket
 * thread that answers each RTSP method with a set reply so a test can control the server's side
 * exactly. The connect helpers find a free UDP port for data, build the connection, set
 * credentials and call connect(""). A Drain thread reads the connection's input stream throughout,
 * keeping the bytes for the tests to compare with the payload or count. After each test, close()
 * cleans up the connection and closes whichever servers were started.
 */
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

  /**
   * Set by the helpers so that close() can release whatever a test started.
   */
  StandInCamera camera;
  Scripted scripted;
  RtspConnection conn;

  @AfterEach
  void close() throws Exception
  {
    if (conn != null) conn.cleanUp();
    if (camera != null) camera.close();
    if (scripted != null) scripted.server.close();
  }

  RtspConnection connect(String auth, String password, boolean tcp) throws Exception
  {
    // A camera on any free port whose user is admin with password secret; with auth null it asks
    // for no authorization.
    camera = new StandInCamera(0, PAYLOAD, auth, "admin", "secret");
    return connect(camera.getPort(), password, tcp);
  }

  RtspConnection connect(int port, String password, boolean tcp) throws Exception
  {
    int dataPort;
    // A socket on port 0 shows a free port, and it is closed at once so the connection can bind
    // that port for data.
    try (java.net.DatagramSocket free = new java.net.DatagramSocket(0)) { dataPort = free.getLocalPort(); }
    conn = new RtspConnection("127.0.0.1/stream", port, dataPort, tcp);
    // The connection is stored in the field before connect runs, so a failed connect still leaves
    // it for cleanup and later checks.
    conn.setAuthorization("admin", password);
    conn.connect("");
    return conn;
  }

  /** Reads the stream all along, as a caller must, and keeps what it read. */
  static final class Drain extends Thread
  {
    /**
     * The thread starts itself and is a daemon, so a stream that never ends does not keep the JVM
     * running.
     */
    Drain(InputStream in) { this.in = in; setDaemon(true); start(); }

    @Override public void run()
    {
      byte[] buf = new byte[256];
      try
      {
        // Reading stops at the end of the stream or on a read of zero bytes. Writes lock the
        // buffer because the test thread calls size and await at the same time.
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
      // Polls every 50 ms for at most 100 rounds, about five seconds, and then returns whatever
      // has come, even if that is too little, leaving the check to the caller.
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
    // PAYLOAD is 16 characters repeated 100 times, 1600 bytes, so waiting for more than 1600 bytes
    // makes sure the first whole copy has arrived, since the stream starts at the payload's
    // beginning.
    byte[] first = drain.await(PAYLOAD.length);
    assertArrayEquals(PAYLOAD, Arrays.copyOf(first, PAYLOAD.length));

    c.pause();
    assertTrue(c.isPaused());
    // The first sleep lets packets already sent arrive before the size is taken; no byte may then
    // come in the next 1.5 seconds.
    Thread.sleep(300);
    int paused = drain.size();
    Thread.sleep(1500);
    assertEquals(paused, drain.size(), "nothing arrives while paused");
    c.play();
    assertTrue(c.isPlaying());
    int before = drain.size();
    // After PLAY resumes, more than one further copy of the payload must arrive.
    assertTrue(drain.await(before + PAYLOAD.length).length > before + PAYLOAD.length, "streams again");

    // SET_PARAMETER returns the reply's status code, and the camera records the name and value
    // from the body.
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
    // The first camera is closed here, because the next connect puts a new camera in the field and
    // close() only sees that one.
    camera.close();

    Exception e = assertThrows(Exception.class, () -> connect("digest", "wrong", tcp));
    // The camera answers DESCRIBE with 401 when the password is wrong, so connecting fails at that
    // step.
    assertEquals("Unable to get a proper response to DESCRIBE", e.getMessage());
    // This is the connection from the failed attempt, because the helper stored it before
    // connecting.
    assertFalse(conn.isConnected());
  }

  @Test
  void digestOverTcp() throws Exception { digest(true); }

  @Test
  void digestOverUdp() throws Exception { digest(false); }

  @Test
  void refusesWhatItCannotUse() throws Exception
  {
    // A host given without a path is refused while the connection is being built.
    assertThrows(ArrayIndexOutOfBoundsException.class, () -> new RtspConnection("127.0.0.1", 554, 0, true));
    RtspConnection c = new RtspConnection("127.0.0.1/stream", 9, 0, true);
    // Playing a connection that was never connected leaves it not playing.
    c.play();
    assertFalse(c.isPlaying());

    int closed;
    // The port is freed once found, so nothing listens there and OPTIONS gets no answer on either
    // transport.
    try (java.net.ServerSocket free = new java.net.ServerSocket(0)) { closed = free.getLocalPort(); }
    for (boolean tcp : new boolean[] { true, false })
    {
      RtspConnection none = new RtspConnection("127.0.0.1/stream", closed, 0, tcp);
      Exception e = assertThrows(Exception.class, () -> none.connect(""));
      assertEquals("Unable to get a proper response to OPTIONS", e.getMessage());
    }
  }

  /**
   * A camera that answers each request with the reply its script holds for the method, with the
   * request's CSeq put in place of {cseq}, and leaves a method the script lacks unanswered.
   */
  static final class Scripted extends Thread
  {
    Scripted(java.util.Map<String, String> script) throws java.io.IOException
    {
      // The script maps a request's method to its reply; the thread accepts a single connection on
      // the loopback address.
      this.script = script;
      setDaemon(true);
      start();
    }

    @Override public void run()
    {
      try (java.net.Socket s = server.accept())
      {
        socket = s;
        java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
        // Each request line is followed by headers up to a blank line. CSeq and Content-Length are
        // taken from those headers, and the body is then skipped.
        for (String line; (line = in.readLine()) != null;)
        {
          String cseq = "", h;
          int length = 0;
          while ((h = in.readLine()) != null && !h.isEmpty())
          {
            if (h.startsWith("CSeq:")) cseq = h.substring(5).trim();
            if (h.startsWith("Content-Length:")) length = Integer.parseInt(h.substring(15).trim());
          }
          // With ISO-8859-1 each byte is one char, so skipping Content-Length chars skips exactly
          // the body's bytes.
          in.skip(length);
          String reply = script.get(line.split(" ")[0]);
          if (reply != null)
            s.getOutputStream().write(reply.replace("{cseq}", cseq).getBytes(StandardCharsets.ISO_8859_1));
        }
      }
      catch (java.io.IOException e)
      {
        // the connection is closed
      }
    }

    final java.util.Map<String, String> script;
    final java.net.ServerSocket server = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
    /**
     * Volatile because the test thread reads it to close the server's side of the connection.
     */
    volatile java.net.Socket socket;
  }

  /**
   * The track is named by an absolute URL, not one relative to the Content-Base.
   */
  static final String SDP = "v=0\r\ns=scripted\r\nm=video 0 RTP/AVP 96\r\na=control:rtsp://camera/stream/trackID=1\r\n\r\n";

  /** OPTIONS and a DESCRIBE whose SDP names its track by an absolute URL, then the given replies. */
  RtspConnection connectScripted(boolean tcp, String... replies) throws Exception
  {
    java.util.Map<String, String> script = new java.util.HashMap<>();
    script.put("OPTIONS", "RTSP/1.0 200 OK\r\nCSeq: {cseq}\r\nPublic: OPTIONS, DESCRIBE, SETUP, TEARDOWN, PLAY, PAUSE\r\n\r\n");
    script.put("DESCRIBE", "RTSP/1.0 200 OK\r\nCSeq: {cseq}\r\nContent-Base: rtsp://camera/stream/\r\n"
      + "Content-Type: application/sdp\r\nContent-Length: " + SDP.length() + "\r\n\r\n" + SDP);
    // Replies come in pairs of method and reply, and a pair overrides the default for that method.
    for (int i = 0; i < replies.length; i += 2) script.put(replies[i], replies[i + 1]);
    scripted = new Scripted(script);
    RtspConnection c = connect(scripted.server.getLocalPort(), "", tcp);
    assertTrue(c.isConnected());
    return c;
  }

  @Test
  void tcpCommandsEndWithTheirReplies() throws Exception
  {
    RtspConnection c = connectScripted(true, "SETUP", "RTSP/1.0 404 Not Found\r\nCSeq: {cseq}\r\n\r\n");
    assertEquals("Cannot SETUP", assertThrows(Exception.class, c::play).getMessage());
    // connectScripted replaces the scripted field, so this server must be closed here or it would
    // never be closed.
    c.cleanUp();
    scripted.server.close();

    // a Session header need not name a timeout, and the stream ends with the server's connection
    c = connectScripted(true, "SETUP", "RTSP/1.0 200 OK\r\nCSeq: {cseq}\r\nTransport: RTP/AVP/TCP;unicast;interleaved=0-1\r\n"
      + "Session: 1234\r\n\r\n", "PLAY", "RTSP/1.0 200 OK\r\nCSeq: {cseq}\r\n\r\n");
    c.play();
    assertTrue(c.isPlaying());
    scripted.socket.close();
    // Once the server closes its socket, the input stream reports its end with -1.
    assertEquals(-1, c.getInputStream().read());
  }

  @Test
  void tcpStreamKeepsUpWithTheCamera() throws Exception
  {
    // the reply to PLAY comes with a burst of 1000 packets of 8 payload bytes
    String packet = "$\0\0\u0014\u0080\u0060" + "\0".repeat(10) + "burst-08";
    RtspConnection c = connectScripted(true, "SETUP", "RTSP/1.0 200 OK\r\nCSeq: {cseq}\r\nTransport: RTP/AVP/TCP;unicast;interleaved=0-1\r\n"
      + "Session: 1234\r\n\r\n", "PLAY", "RTSP/1.0 200 OK\r\nCSeq: {cseq}\r\n\r\n" + packet.repeat(1000),
      "SET_PARAMETER", "RTSP/1.0 200 OK\r\nCSeq: {cseq}\r\n\r\n");
    c.play();
    Drain drain = new Drain(c.getInputStream());
    // the answer comes after the burst, so it is read in time only if the stream keeps up
    assertEquals(200, c.setParameter("zoom: 2"));
    // 1000 packets of 8 bytes make 8000 bytes. Waiting for more than 7999 gets all of them, and
    // exactly 8000 means only payload reached the stream, without framing or reply bytes.
    assertEquals(8000, drain.await(7999).length);
  }

  @Test
  void udpRepliesAreReadInTurn() throws Exception
  {
    // Each reply puts another header before CSeq, so the client must find CSeq wherever it comes.
    String date = "RTSP/1.0 200 OK\r\nDate: Wed, 16 Dec 2026 12:00:00 GMT\r\nCSeq: {cseq}\r\n";
    // The timeout of 1 in the Session header sets the keep-alive period that the sleep below
    // relies on.
    RtspConnection c = connectScripted(false, "SETUP", date + "Transport: RTP/AVP;unicast;server_port=6970-6971\r\n"
      + "Session: 1234;timeout=1\r\n\r\n", "PLAY", date + "\r\n");
    c.play();
    assertTrue(c.isPlaying());
    // the keep-alive runs twice, and PAUSE goes unanswered
    Thread.sleep(1200);
    // The script has no PAUSE reply, so pause gets no answer and throws.
    assertEquals("Cannot Pause", assertThrows(Exception.class, c::pause).getMessage());
  }
}
