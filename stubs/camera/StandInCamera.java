// Stand-in for an IP camera's RTSP server (see README: stubs/); no registry serves one that the
// RTSP client can use. It listens on 127.0.0.1 and answers OPTIONS, DESCRIBE (an SDP with one
// track, "track1"), SETUP (TCP interleaved on channel 0, or UDP to the client's port), PLAY,
// PAUSE, SET_PARAMETER and TEARDOWN. While playing it sends RTP packets (payload type 96) whose
// payloads run through the bytes it was given, over and over. Given a user, DESCRIBE, SETUP and
// PLAY need Basic or Digest (RFC 2069) authorization, as chosen.
package camera;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public class StandInCamera
  implements Closeable
{
  /**
   * A camera on that port of 127.0.0.1 (0 for any free port). auth is null, "basic" or "digest";
   * user and password are used only with an auth.
   */
  public StandInCamera(int port, byte[] payload, String auth, String user, String password)
    throws IOException
  {
    this.payload = payload.clone();
    this.auth = auth;
    this.user = user;
    this.password = password;
    server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    Thread t = new Thread(this::accept, "StandInCamera");
    t.setDaemon(true);
    t.start();
  }

  public int getPort() { return server.getLocalPort(); }

  /**
   * The parameters SET_PARAMETER has set, name to value.
   */
  public Map<String, String> getParameters() { return parameters; }

  @Override
  public void close()
    throws IOException
  {
    server.close();
  }

  private void accept()
  {
    while (!server.isClosed())
    {
      try
      {
        Socket s = server.accept();
        Thread t = new Thread(() -> serve(s), "StandInCamera client");
        t.setDaemon(true);
        t.start();
      }
      catch (IOException e)
      {
        // closed
      }
    }
  }

////////////////////////////////////////////////////////////////
// One client connection
////////////////////////////////////////////////////////////////

  private void serve(Socket socket)
  {
    Client c = new Client(socket);
    try (socket)
    {
      InputStream in = socket.getInputStream();
      Map<String, String> headers = new HashMap<>();
      String line;
      while ((line = readLine(in)) != null)
      {
        if (line.isEmpty())
          continue;
        String[] request = line.split(" ");
        headers.clear();
        for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in))
        {
          int colon = h.indexOf(':');
          if (colon > 0) headers.put(h.substring(0, colon).trim().toLowerCase(), h.substring(colon + 1).trim());
        }
        byte[] body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
        if (!c.handle(request[0], request.length > 1 ? request[1] : "", headers, new String(body, StandardCharsets.UTF_8)))
          break;
      }
    }
    catch (IOException | RuntimeException e)
    {
      // the client went away
    }
    finally
    {
      c.playing = false;
    }
  }

  /** A line ending in CRLF or LF, without it; null at the end of the stream. */
  private static String readLine(InputStream in)
    throws IOException
  {
    ByteArrayOutputStream line = new ByteArrayOutputStream();
    int b;
    while ((b = in.read()) != '\n')
    {
      if (b < 0) return line.size() == 0 ? null : line.toString(StandardCharsets.ISO_8859_1);
      line.write(b);
    }
    String s = line.toString(StandardCharsets.ISO_8859_1);
    return s.endsWith("\r") ? s.substring(0, s.length() - 1) : s;
  }

  private final class Client
  {
    Client(Socket socket) { this.socket = socket; }

    /** Answers one request; false once the session is torn down. */
    boolean handle(String method, String uri, Map<String, String> headers, String body)
      throws IOException
    {
      String cseq = headers.getOrDefault("cseq", "0");
      boolean needsAuth = method.equals("DESCRIBE") || method.equals("SETUP") || method.equals("PLAY");
      if (needsAuth && !authorized(method, headers.get("authorization")))
      {
        String challenge = "digest".equals(auth)
          ? "Digest realm=\"" + REALM + "\", nonce=\"" + NONCE + '"' : "Basic realm=\"" + REALM + '"';
        reply("401 Unauthorized", cseq, "WWW-Authenticate: " + challenge + "\r\n", "");
        return true;
      }
      switch (method)
      {
        case "OPTIONS":
          reply("200 OK", cseq, "Public: OPTIONS, DESCRIBE, SETUP, TEARDOWN, PLAY, PAUSE, SET_PARAMETER\r\n", "");
          return true;
        case "DESCRIBE":
          String base = uri.contains("?") ? uri.substring(0, uri.indexOf('?')) : uri;
          // the blank line that ends the body lets a reader stop at it as well as count its bytes
          String sdp = "v=0\r\no=- 0 0 IN IP4 127.0.0.1\r\ns=stand-in\r\nt=0 0\r\na=control:*\r\n"
            + "m=application 0 RTP/AVP 96\r\na=rtpmap:96 x-stand-in/90000\r\na=control:track1\r\n\r\n";
          reply("200 OK", cseq, "Content-Base: " + base + "/\r\nContent-Type: application/sdp\r\n", sdp);
          return true;
        case "SETUP":
          String transport = headers.getOrDefault("transport", "");
          if (transport.contains("TCP"))
          {
            transport = "RTP/AVP/TCP;unicast;interleaved=0-1;ssrc=" + SSRC;
          }
          else
          {
            String ports = transport.replaceAll(".*client_port=([0-9]+-[0-9]+).*", "$1");
            clientPort = Integer.parseInt(ports.split("-")[0]);
            udp = new DatagramSocket(0, InetAddress.getLoopbackAddress());
            int p = udp.getLocalPort();
            transport = "RTP/AVP;unicast;client_port=" + ports + ";server_port=" + p + '-' + (p + 1) + ";ssrc=" + SSRC;
          }
          reply("200 OK", cseq, "Transport: " + transport + "\r\nSession: " + SESSION + ";timeout=60\r\n", "");
          return true;
        case "PLAY":
          playing = true;
          reply("200 OK", cseq, "Session: " + SESSION + "\r\nRange: npt=0.000-\r\n", "");
          if (streamer == null)
          {
            streamer = new Thread(this::stream, "StandInCamera stream");
            streamer.setDaemon(true);
            streamer.start();
          }
          return true;
        case "PAUSE":
          playing = false;
          reply("200 OK", cseq, "Session: " + SESSION + "\r\n", "");
          return true;
        case "SET_PARAMETER":
          for (String p : body.split("\r?\n"))
            if (p.contains(":")) parameters.put(p.substring(0, p.indexOf(':')).trim(), p.substring(p.indexOf(':') + 1).trim());
          reply("200 OK", cseq, "", "");
          return true;
        case "TEARDOWN":
          playing = false;
          reply("200 OK", cseq, "", "");
          return false;
        default:
          reply("501 Not Implemented", cseq, "", "");
          return true;
      }
    }

    private boolean authorized(String method, String header)
    {
      if (auth == null) return true;
      if (header == null) return false;
      if (auth.equals("basic"))
        return header.equals("Basic " + Base64.getEncoder().encodeToString((user + ':' + password).getBytes(StandardCharsets.UTF_8)));
      if (!header.startsWith("Digest ")) return false;
      Map<String, String> v = new HashMap<>();
      for (String part : header.substring(7).split(","))
      {
        String[] kv = part.trim().split("=", 2);
        if (kv.length == 2) v.put(kv[0], kv[1].replace("\"", ""));
      }
      String expected = md5(md5(user + ':' + REALM + ':' + password) + ':' + NONCE + ':' + md5(method + ':' + v.get("uri")));
      return user.equals(v.get("username")) && NONCE.equals(v.get("nonce")) && expected.equals(v.get("response"));
    }

    /**
     * The whole response in one write, CSeq first. While it plays over TCP, the next RTP packet
     * follows the response in that write, as a streaming camera's does.
     */
    private void reply(String status, String cseq, String headers, String body)
      throws IOException
    {
      String head = "RTSP/1.0 " + status + "\r\nCSeq: " + cseq + "\r\n" + headers
        + (body.isEmpty() ? "" : "Content-Length: " + body.getBytes(StandardCharsets.UTF_8).length + "\r\n") + "\r\n";
      synchronized (this)
      {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes((head + body).getBytes(StandardCharsets.UTF_8));
        if (playing && udp == null)
          out.writeBytes(frame(next()));
        socket.getOutputStream().write(out.toByteArray());
        socket.getOutputStream().flush();
      }
    }

    private void stream()
    {
      try
      {
        while (!socket.isClosed())
        {
          synchronized (this)
          {
            if (playing)
              send(next());
          }
          Thread.sleep(PACKET_MILLIS);
        }
      }
      catch (IOException | InterruptedException e)
      {
        // the client went away
      }
    }

    /** The next packet, with the payload bytes that follow the last packet's. */
    private byte[] next()
    {
      int n = Math.min(CHUNK, payload.length - offset);
      byte[] packet = rtp(++seq, offset, n);
      offset = (offset + n) % payload.length;
      return packet;
    }

    /** An RTP packet: version 2, payload type 96, then n payload bytes from offset. */
    private byte[] rtp(int seq, int offset, int n)
    {
      byte[] packet = new byte[12 + n];
      packet[0] = (byte)0x80;
      packet[1] = 96;
      packet[2] = (byte)(seq >> 8);
      packet[3] = (byte)seq;
      int ts = seq * 3000;
      for (int i = 0; i < 4; i++)
      {
        packet[4 + i] = (byte)(ts >> (24 - 8 * i));
        packet[8 + i] = (byte)(Long.parseLong(SSRC, 16) >> (24 - 8 * i));
      }
      System.arraycopy(payload, offset, packet, 12, n);
      return packet;
    }

    /** To the client's UDP port, or interleaved on the control connection. */
    private void send(byte[] packet)
      throws IOException
    {
      if (udp != null)
      {
        udp.send(new DatagramPacket(packet, packet.length, socket.getInetAddress(), clientPort));
        return;
      }
      OutputStream out = socket.getOutputStream();
      out.write(frame(packet));
      out.flush();
    }

    /** The packet interleaved on channel 0. */
    private byte[] frame(byte[] packet)
    {
      byte[] frame = new byte[4 + packet.length];
      frame[0] = 0x24;
      frame[2] = (byte)(packet.length >> 8);
      frame[3] = (byte)packet.length;
      System.arraycopy(packet, 0, frame, 4, packet.length);
      return frame;
    }

    final Socket socket;
    volatile boolean playing;
    Thread streamer;
    DatagramSocket udp;
    int clientPort;
    int seq;
    int offset;
  }

  static String md5(String s)
  {
    try
    {
      StringBuilder hex = new StringBuilder();
      for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
        hex.append(String.format("%02x", b & 0xFF));
      return hex.toString();
    }
    catch (NoSuchAlgorithmException e)
    {
      throw new IllegalStateException(e);
    }
  }

  /**
   * StandInCamera port payload-text [basic|digest user password]
   */
  public static void main(String[] args)
    throws Exception
  {
    if (args.length != 2 && args.length != 5)
    {
      System.err.println("usage: StandInCamera <port> <payload text> [basic|digest <user> <password>]");
      System.exit(2);
    }
    StandInCamera camera = new StandInCamera(Integer.parseInt(args[0]), args[1].getBytes(StandardCharsets.UTF_8),
      args.length == 5 ? args[2] : null, args.length == 5 ? args[3] : null, args.length == 5 ? args[4] : null);
    System.out.println("Stand-in camera on rtsp://127.0.0.1:" + camera.getPort() + "/stream");
    Thread.currentThread().join();
  }

  static final String REALM = "stand-in";
  static final String NONCE = "0123456789abcdef";
  static final String SESSION = "12345678";
  static final String SSRC = "1A2B3C4D";
  static final int CHUNK = 1400;
  static final long PACKET_MILLIS = 50;

  private final byte[] payload;
  private final String auth;
  private final String user;
  private final String password;
  private final ServerSocket server;
  private final Map<String, String> parameters = new java.util.concurrent.ConcurrentHashMap<>();
}
