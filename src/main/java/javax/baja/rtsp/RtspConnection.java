package javax.baja.rtsp;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.security.AccessController;
import java.security.MessageDigest;
import java.security.PrivilegedAction;
import java.util.Base64;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.nre.util.Array;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.Clock;
import javax.baja.util.Queue;

/**
 * Protocol progress lives in state, request numbering in CSeq, the server's advertised methods in
 * the is_ flags and the authorization mode in useBasic; the inner reader threads and the
 * keep-alive timer read and write these same fields.
 */
public class RtspConnection {

  /**
   * Create a new Connection object
   *
   * @param host  The host name or IP address of the server, followed by the stream path
   * @param port  The Control Port, usually  554.
   * @param dataport  The initial local UDP data port; it is moved up by two while it is in use.
   * @param tcp   A boolean indicating whether this connection is going to use TCP (as opposed to UDP)
   */
  public RtspConnection(String host, int port, int dataport, boolean tcp)
      throws Exception {
    this.hostname = host;
    this.controlPort = port;
    this.dataPort = dataport;
    state = init;
    rtspUri =
        "rtsp://" + bsplit(hostname, "/")[0].trim() + ':' + port + '/' +
            bsplit(hostname, "/", 2)[1];
    pipein = new RtpStream();
    useTcp = tcp;
    // The stream and this connection share one SessionObject, so SDP, session id and timeout
    // parsed later are visible to the stream as well.
    pipein.session = (session = new SessionObject());
    // Only the queue for the chosen transport is created; the TCP reader thread enqueues parsed
    // responses into tcpRtspPacketQueue and sendRtspCommand takes them out.
    if (useTcp) {
      if (tcpRtspPacketQueue == null) {
        tcpRtspPacketQueue = new Queue();
      }

    } else {
      if (udpRtspPacketQueue == null) {
        udpRtspPacketQueue = new Queue();
      }
    }
    if (logger.isLoggable(Level.FINER)) {
      logger.finer("rtspUri = " + rtspUri);
    }
  }

  /**
   * These credentials feed both the Basic header and the digest computation, so they must be set
   * before connect for the first OPTIONS to carry them.
   */
  public void setAuthorization(String uname, String pwd) {
    this.username = uname;
    this.password = pwd;
  }

  /**
   * Opens, or closes and reopens, the control socket to the host part of hostname, then prepares
   * the transport-specific reader; failures are only logged, so a caller learns of them when the
   * first command write returns -1.
   */
  public void setupControlSocket() {
    try {
      if (hostname == null) {
        throw new Exception("Unknown / Invalid Host");
      }
      if (controlSocket == null) {
        controlSocket =
            new Socket(bsplit(hostname, "/")[0], controlPort);
        // This short timeout is replaced by 2000 each time readResponseLine runs.
        controlSocket.setSoTimeout(100);
      } else {
        controlSocket.close();
        controlInput = null;
        controlOut = null;
        controlSocket =
            new Socket(bsplit(hostname, "/")[0], controlPort);
        controlSocket.setSoTimeout(100);
      }
      controlOut = controlSocket.getOutputStream();
      controlInput = controlSocket.getInputStream();
      if (useTcp) {
        // din wraps buffIn, so the TCP reader can mix raw prefix reads on buffIn with readLine and
        // readFully on din without losing buffered bytes.
        buffIn = new BufferedInputStream(controlInput);
        din = new DataInputStream(buffIn);
        // Only one TCP reader thread is ever started; it reads the buffIn and din fields, so a
        // reopened socket's streams replace the old ones for it.
        if (tcpReader == null) {
          tcpReader = new TcpInputStreamReader();
          tcpReader.start();
          if (logger.isLoggable(Level.FINER)) {
            logger.finer("***** TCP STREAM READER STARTED *****");
          }
          tcpReader.setPriority(Thread.MAX_PRIORITY);
        }
      } else {
        // Binding is retried until a free port is found, stepping by two so the RTP port stays
        // paired with the RTCP port one above it, e.g. 9000 busy gives 9002-9003 in the SETUP
        // client_port; there is no upper bound on attempts. The reader is only created here and is
        // started by play.
        while (udpReader == null) {
          try {
            udpReader = new UdpDataReader("RtspUdpReader", dataPort, pipein, true);
            udpReader.setPriority(Thread.MAX_PRIORITY);
          } catch (Exception ex) {
            if (udpReader != null && udpReader.isAlive()) {
              udpReader.done = true;
            }
            udpReader = null;
            // port in use, try the next RTP/RTCP port pair
            dataPort += 2;
          }
        }
      }
    } catch (Exception ex) {
      if (logger.isLoggable(Level.SEVERE)) {
        logger.log(Level.SEVERE, "Error while setting up control socket", ex);
      }
    }
  }

  /**
   * Repeats OPTIONS every 100 ms until readOptions yields a status of zero or more; readStatus
   * returns -1 when no status line or matching packet arrives, which is what triggers the retry.
   * It gives up, returning -1, only when the write itself fails.
   */
  protected int getOptions() {
    while (true) {
      int stat = sendRtspCommand(getOptionsString());
      int ret = -1;
      if (stat != RTSP_CMD_WRITE_SUCCESS)
      // command write failure
      {
        return ret;
      }
      ret = readOptions();
      if (ret >= 0) {
        return ret;
      }
      // wait 100 and try again
      try {
        Thread.sleep(100);
      } catch (Exception ignore) {
      }
    }
  }

  /**
   * The digest branch ends with a single CRLF because the authorization string from
   * getAuthorization already ends with one, which together form the blank line that ends the
   * request. The URI always carries '?' and videoParams, even when they are empty.
   */
  protected String getOptionsString() {
    String optionsRequest = "";
    if (useBasic) {  // included the Authorization if Need be;
      optionsRequest =
          "OPTIONS " + rtspUri + '?' + videoParams + " RTSP/1.0\r\nUser-Agent: Niagara\r\nCSeq:" +
              CSeq + "\r\nAuthorization: Basic " + Base64.getEncoder().encodeToString(
              (username + ':' + password).getBytes()) + "\r\n\r\n";
    } else {
      optionsRequest =
          "OPTIONS " + rtspUri + '?' + videoParams + " RTSP/1.0\r\nUser-Agent: Niagara\r\nCSeq:" +
              CSeq + "\r\nAuthorization: " + authorization + "\r\n";
    }
    return optionsRequest;
  }

  /**
   * Over TCP the reader thread has already collected the whole reply in currentRtspResponsePacket,
   * so the Public line is found in its body; over UDP the header lines are pulled from the socket
   * here. Neither path changes CSeq.
   */
  protected int readOptions() {
    int status = readStatus();
    if (useTcp) {
      String[] optionsBody = currentRtspResponsePacket.body();
      if (status == 200) {
        String optionsLine = null;
        for (int i = 0; i < optionsBody.length; ++i) {
          if (optionsBody[i].startsWith("Public:")) {
            optionsLine = optionsBody[i];
            break;
          }
        }
        if (optionsLine != null) {
          // Each flag is a substring test on the whole Public line, e.g. "Public: OPTIONS,
          // DESCRIBE, SETUP, PLAY, TEARDOWN" sets describe, setup, play and teardown and leaves
          // the rest false.
          is_describe = (optionsLine.indexOf("DESCRIBE") > -1);
          is_get_parameter = (optionsLine.indexOf("GET_PARAMETER") > -1);
          is_announce = (optionsLine.indexOf("ANNOUNCE") > -1);
          is_setup = (optionsLine.indexOf("SETUP") > -1);
          is_play = (optionsLine.indexOf("PLAY") > -1);
          is_pause = (optionsLine.indexOf("PAUSE") > -1);
          is_teardown = (optionsLine.indexOf("TEARDOWN") > -1);
          is_set_parameter = (optionsLine.indexOf("SET_PARAMETER") > -1);
          is_record = (optionsLine.indexOf("RECORD") > -1);
          is_redirect = (optionsLine.indexOf("REDIRECT") > -1);
        }

      } else {
        createAuthorizationStringFromResponse("OPTIONS", currentRtspResponsePacket.body());
      }
      return status;
    }

    if (status == 200) {
      String readLine;
      // readCSeq consumes the headers before CSeq; only when its number matches the sent one is
      // the Public line searched.
      int respCSeq = readCSeq();
      if (respCSeq == CSeq) {
        while (true) {
          readLine = readResponseLine(MAX_WAIT_TIME).trim();
          if (readLine.startsWith("Public:")) {
            break;
          }
        }
        // bsplit on ':' without a limit keeps the second piece only, e.g. "Public: DESCRIBE,
        // SETUP, PLAY" becomes " DESCRIBE, SETUP, PLAY" and then the tokens " DESCRIBE", " SETUP"
        // and " PLAY".
        String[] commands = bsplit(bsplit(readLine, ":")[1], ",");
        for (int i = 0; i < commands.length; ++i) { // Process Commands
          // allowed.
          if (commands[i].trim().indexOf("DESCRIBE") >= 0) {
            is_describe = true;
          } else if (commands[i].indexOf("GET_PARAMETER") >= 0) {
            is_get_parameter = true;
          } else if (commands[i].indexOf("ANNOUNCE") >= 0) {
            is_announce = true;
          } else if (commands[i].indexOf("SETUP") >= 0) {
            is_setup = true;
          } else if (commands[i].indexOf("PLAY") >= 0) {
            is_play = true;
          } else if (commands[i].indexOf("PAUSE") >= 0) {
            is_pause = true;
          } else if (commands[i].indexOf("TEARDOWN") >= 0) {
            is_teardown = true;
          } else if (commands[i].indexOf("SET_PARAMETER") >= 0) {
            is_set_parameter = true;
          } else if (commands[i].indexOf("RECORD") >= 0) {
            is_record = true;
          } else if (commands[i].indexOf("REDIRECT") >= 0) {
            is_redirect = true;
          }
        }

      }
      // Drains the headers after Public up to the blank line, or until a line read times out, so
      // the next command's status line starts fresh.
      while (true) {   // consume input stream
        String line = readResponseLine(MAX_WAIT_TIME);
        if (line.equals("")) {
          break;
        }
      }
      return status;
    } else {
      // was not able to perform RTSP OPTIONS command
      // need to know if it was an authentication error
      createAuthorizationStringFromResponse("OPTIONS", readResponseHeaders());
      lastError = status;
      lastCommand = "OPTIONS";
      return status;
    }
  }

  /**
   * Sends DESCRIBE at most twice; a first failure such as a 401 has already switched to digest in
   * readDescribe, so the second request goes out with the new Authorization header. A write
   * failure leaves ret at 0.
   */
  protected int getDescribe() {
    int ret = 0;
    int stat = sendRtspCommand(getDescribeString());
    if (stat > 0) {
      ret = readDescribe();
    }
    if (ret != 200) {
      stat = sendRtspCommand(getDescribeString());
      if (stat > 0) {
        ret = readDescribe();
      }
    }
    return ret;
  }

  /**
   * Four variants, Basic or digest by useBasic and with or without the '?' query part when
   * videoParams is empty; the Basic forms end with an explicit blank line, the digest forms rely
   * on the CRLF inside authorization.
   */
  protected String getDescribeString() {
    String describeRequest = "";
    if (useBasic) {
      if (!(videoParams.equals(""))) {
        describeRequest =
            "DESCRIBE " + rtspUri + '?' + videoParams + " RTSP/1.0\r\nUser-Agent: Niagara\r\nCSeq:" +
                CSeq + "\r\nAccept: application/sdp\r\nAuthorization: Basic " +
                Base64.getEncoder().encodeToString((username + ':' + password).getBytes()) + "\r\n\r\n";
      } else {
        describeRequest =
            "DESCRIBE " + rtspUri + " RTSP/1.0\r\nUser-Agent: Niagara\r\nCSeq:" + CSeq +
                "\r\nAccept: application/sdp\r\nAuthorization: Basic " +
                Base64.getEncoder().encodeToString((username + ':' + password).getBytes()) + "\r\n\r\n";
      }
    } else {
      if (!(videoParams.equals(""))) {
        describeRequest =
            "DESCRIBE " + rtspUri + '?' + videoParams + " RTSP/1.0\r\nUser-Agent: Niagara\r\nCSeq:" +
                CSeq + "\r\nAccept: application/sdp\r\nAuthorization: " + authorization + "\r\n";
      } else {
        describeRequest =
            "DESCRIBE " + rtspUri + " RTSP/1.0\r\nUser-Agent: Niagara\r\nCSeq:" + CSeq +
                "\r\nAccept: application/sdp\r\nAuthorization: " + authorization + "\r\n";
      }
    }
    return describeRequest;
  }

  /**
   * On 200 every SDP line is appended to session.sdpString, and a small state machine finds the
   * control attribute of the first video or application media section, which becomes trackid for
   * SETUP. Over TCP the body also contains the header lines, so they are appended too.
   */
  protected int readDescribe() {
    int status = readStatus();
    if (useTcp) {

      String[] describeBody = currentRtspResponsePacket.body();
      if (status == 200) {
        // WAIT_MEDIA_VIDEO moves to WAIT_VIDEO_TRACKID on an m=video or m=application line;
        // getState then moves to GOT_VIDEO_TRACKID on a usable a=control line, after which no
        // further line changes trackid.
        int state = WAIT_MEDIA_VIDEO;
        for (int i = 0; i < describeBody.length; ++i) {
          String describeLine = describeBody[i];
          session.parseLine(describeLine.trim());
          switch (state) {
            case WAIT_MEDIA_VIDEO:
              if (describeLine.startsWith("m=video") || describeLine.startsWith(
                  "m=application")) {
                state = WAIT_VIDEO_TRACKID;
              }
              break;
            case WAIT_VIDEO_TRACKID:
              state = getState(describeLine, state);
              break;
            case GOT_VIDEO_TRACKID:
            default:
          }
        }

      } else {
        createAuthorizationStringFromResponse("DESCRIBE", currentRtspResponsePacket.body());
        lastError = status;
        lastCommand = "DESCRIBE";
      }
      // Over TCP CSeq is advanced on every reply, failed or not; the UDP path below advances it
      // only on 200.
      CSeq++;
      return status;
    }

    if (status == 200) {
      String readLine;
      // A fresh packet gives an empty contentBase unless this reply sets one, so getState compares
      // control URLs only against this response's base.
      currentRtspResponsePacket = new RtspResponsePacket();
      while (!((readLine = readResponseLine(MAX_WAIT_TIME)).equals(""))) {
        //consume garbage up until the blank line, keeping the base of absolute control URLs
        if (readLine.startsWith("Content-Base:")) {
          currentRtspResponsePacket.contentBase = bsplit(readLine, ":", 2)[1].trim();
        }
      }
      // the SDP body follows the blank line
      readLine = readResponseLine(MAX_WAIT_TIME);
      int state = WAIT_MEDIA_VIDEO;
      while (!(readLine.equals(""))) {
        session.parseLine(readLine.trim());
        switch (state) {
          case WAIT_MEDIA_VIDEO:
            if (readLine.startsWith("m=video") || readLine.startsWith("m=application")) {
              state = WAIT_VIDEO_TRACKID;
            }
            break;
          case WAIT_VIDEO_TRACKID:
            state = getState(readLine, state);
            break;
          case GOT_VIDEO_TRACKID:
          default:
        }
        readLine = readResponseLine(MAX_WAIT_TIME);
      }
      CSeq++;
      return status;
    } else {
      // was not able to perform RTSP DESCRIBE command
      // need to know if it was an authentication error
      createAuthorizationStringFromResponse("DESCRIBE", readResponseHeaders());
      lastError = status;
      lastCommand = "DESCRIBE";
      return status;
    }
  }

  private int getState(String readLine, int state) {
    // control is mostly user for dynamic updates of the stream
    // Here what we are looking for is if there is a trackid
    //  IE.
    // a=control:track1
    if (readLine.startsWith("a=control")) {
      int index = readLine.indexOf(":");
      if (index > 0) {
        String controlUrl = readLine.substring(index + 1);
        if (controlUrl.startsWith("rtsp:")) {
          controlUrl = bsplit(controlUrl, "?", 2)[0];
          if (controlUrl.indexOf(currentRtspResponsePacket.contentBase) > -1) {
            trackid = controlUrl.substring(currentRtspResponsePacket.contentBase.length());
            state = GOT_VIDEO_TRACKID;
          }
        } else {
          trackid = readLine.substring(index + 1);
          state = GOT_VIDEO_TRACKID;
        }
      }
    } else {
      if (readLine.startsWith("m=")) {
        state = WAIT_MEDIA_VIDEO;
      }
    }
    return state;
  }

  /**
   * Unlike DESCRIBE and PLAY, SETUP is resent only for 401 or 404; any other failure is returned
   * as it stands.
   */
  protected int getSetup() {
    int ret = 0;
    int stat = sendRtspCommand(getSetupString(videoParams));
    if (stat > 0) {
      ret = readSetup();
    }
    if (ret == 401 || ret == 404) {
      stat = sendRtspCommand(getSetupString(videoParams));
      if (stat > 0) {
        ret = readSetup();
      }
    }
    return ret;
  }

  /**
   * The UDP transport offers the data port pair, e.g. dataPort 9002 gives "client_port=9002-9003";
   * the TCP form leaves the interleaved channels to the server.
   */
  protected String getSetupString(String vid) {
    String udpTransportParams =
        "RTP/AVP/UDP;unicast;client_port=" + dataPort + '-' + (dataPort + 1);
    String tcpTransportParams = "RTP/AVP/TCP;unicast";
    String transport = (useTcp ? tcpTransportParams : udpTransportParams);
    String setupStr = "";
    int queryIndex = -1;
    // When video parameters are added, any query on trackid is removed from the field itself, e.g.
    // "track1?a=b" with vid "res=hd" is requested as ".../track1?res=hd", and later requests see
    // the shortened trackid.
    if (((queryIndex = trackid.indexOf("?")) != -1) && !vid.equals("")) {
      trackid = trackid.substring(0, queryIndex);
    }
    if (useBasic) {
      if (!(vid.equals(""))) {
        setupStr =
            "SETUP " + rtspUri + '/' + trackid + '?' + vid + " RTSP/1.0\r\nCSeq:" + CSeq +
                "\r\nBlocksize: " + chunksize + "\r\nTransport: " + transport +
                "\r\nAuthorization: Basic " + Base64.getEncoder().encodeToString(
                (username + ':' + password).getBytes()) + "\r\n\r\n";
      } else {
        setupStr =
            "SETUP " + rtspUri + '/' + trackid + " RTSP/1.0\r\nCSeq:" + CSeq + "\r\nBlocksize: " +
                chunksize + "\r\nTransport: " + transport + "\r\nAuthorization: Basic " +
                Base64.getEncoder().encodeToString((username + ':' + password).getBytes()) + "\r\n\r\n";
      }
    } else {
      if (!(vid.equals(""))) {
        setupStr =
            "SETUP " + rtspUri + '/' + trackid + '?' + vid + " RTSP/1.0\r\nCSeq:" + CSeq +
                "\r\nBlocksize: " + chunksize + "\r\nTransport: " + transport +
                "\r\nAuthorization: " + authorization + "\r\n";
      } else {
        setupStr =
            "SETUP " + rtspUri + '/' + trackid + " RTSP/1.0\r\nCSeq:" + CSeq + "\r\nBlocksize: " +
                chunksize + "\r\nTransport: " + transport + "\r\nAuthorization: " + authorization +
                "\r\n";
      }
    }
    return setupStr;
  }

  /**
   * Pulls the session id, its timeout, the SSRC and, over UDP only, the server RTP/RTCP ports from
   * the SETUP reply; PLAY, PAUSE, TEARDOWN and keep-alive all send the stored session id.
   */
  protected int readSetup() {
    int status = readStatus();
    if (useTcp) {
      String[] setupBody = currentRtspResponsePacket.body();
      if (status == 200) {
        for (int i = 0; i < setupBody.length; ++i) {
          String setupLine = setupBody[i];
          if (setupLine.startsWith("Session:")) {
            // The id is the text after the first colon and before any ';', e.g. "Session:
            // 12345678;timeout=30" gives "12345678" with a timeout of 30.
            String sesId = bsplit(setupLine, ":", 2)[1];
            sesId = bsplit(sesId, ";", 2)[0].trim();
            session.setSessionId(sesId);
            session.setSessionTimeout(getSessionTimeout(setupLine));
          } else {
            if (setupLine.startsWith("Transport:")) {
              String[] transportTokens = bsplit(setupLine, ";");
              for (int j = 0; j < transportTokens.length; ++j) {
                if (transportTokens[j].startsWith("ssrc")) {
                  session.SSRC = bsplit(transportTokens[j], "=")[1];
                }
              }
            }
          }
        }
      } else {
        createAuthorizationStringFromResponse("SETUP", currentRtspResponsePacket.body());
        lastError = status;
        lastCommand = "SETUP";
      }
      CSeq++;
      return status;
    }
    if (status == 200) {
      String readLine;
      int respCSeq = readCSeq();

      if (respCSeq == CSeq) {
        readLine = readResponseLine(MAX_WAIT_TIME);
        while (!readLine.equals("")) {
          if (readLine.startsWith("Session")) {
            String sesId = bsplit(readLine, ":", 2)[1];
            sesId = bsplit(sesId, ";", 2)[0].trim();
            session.setSessionId(sesId);
            session.setSessionTimeout(getSessionTimeout(readLine));
          }
          if (readLine.startsWith("Transport")) {
            String[] transportTokens = bsplit(readLine, ";");
            for (int i = 0; i < transportTokens.length; ++i) {
              if (transportTokens[i].startsWith("server_port=")) {
                // "server_port=6970-6971" stores 6970 for RTP and 6971 for RTCP; a single port
                // without '-' makes ports[1] throw.
                String[] ports = bsplit(bsplit(transportTokens[i], "=")[1], "-");
                session.server_port_rtp = Integer.parseInt(ports[0]);
                session.server_port_rtcp = Integer.parseInt(ports[1]);
              }
              if (transportTokens[i].startsWith("ssrc")) {
                session.SSRC = bsplit(transportTokens[i], "=")[1];
              }
            }
          }
          readLine = readResponseLine(MAX_WAIT_TIME);
        }
      }
      CSeq++;
      return status;
    } else {
      createAuthorizationStringFromResponse("SETUP", readResponseHeaders());
      lastError = status;
      lastCommand = "SETUP";
      return status;
    }

  }

  // the timeout parameter of a Session header, or 60 seconds, the default when the server names none
  private int getSessionTimeout(String sessionLine) {
    // "Session: 1234;timeout=30" splits once into "Session: 1234;" and "30", giving 30; any
    // further parameter after the number makes parseInt throw NumberFormatException.
    String[] timeout = bsplit(sessionLine, "timeout=", 2);
    return timeout.length > 1 ? Integer.parseInt(timeout[1].trim()) : 60;
  }

  /**
   * Synchronized together with doStop, doPause, setParameter and sendKeepAlive so a keep-alive
   * from the timer thread cannot interleave its write and reply with these on the control socket.
   * A non-200 first reply is retried once, by then with digest authorization if a challenge came
   * back.
   */
  protected synchronized int getPlay() {
    int ret = 0;
    int stat = sendRtspCommand(getPlayString(videoParams));
    if (stat > 0) {
      ret = readPlay();
    }
    if (ret != 200) {
      stat = sendRtspCommand(getPlayString(videoParams));
      if (stat > 0) {
        ret = readPlay();
      }
    }
    return ret;
  }

  /**
   * Basic requests without video parameters use only the path, e.g. "PLAY /live/ch1"; the digest
   * forms use the full rtspUri and ask for an open range from the start with "Range: npt=0.000-".
   */
  protected String getPlayString(String vid) {
    String playStr = "";
    if (useBasic) {
      if (!(vid.equals(""))) {
        playStr =
            "PLAY " + rtspUri + '?' + vid + " RTSP/1.0\r\nCSeq: " + CSeq + "\r\nSession: " +
                session.sessionId + "\r\nAuthorization: Basic " + Base64.getEncoder().encodeToString(
                (username + ':' + password).getBytes()) + "\r\n\r\n";
      } else {
        playStr =
            "PLAY /" + bsplit(hostname, "/", 2)[1] + " RTSP/1.0\r\nCSeq: " + CSeq +
                "\r\nSession: " + session.sessionId + "\r\nAuthorization: Basic " +
                Base64.getEncoder().encodeToString((username + ':' + password).getBytes()) + "\r\n\r\n";
      }
    } else {
      if (!(vid.equals(""))) {
        playStr =
            "PLAY " + rtspUri + '?' + vid + " RTSP/1.0\r\nCSeq: " + CSeq + "\r\nSession: " +
                session.sessionId + "\r\nRange: npt=0.000-" + "\r\nAuthorization: " + authorization +
                "\r\n";
      } else {
        playStr =
            "PLAY " + rtspUri + " RTSP/1.0\r\nCSeq: " + CSeq + "\r\nSession: " + session.sessionId +
                "\r\nRange: npt=0.000-" + "\r\nAuthorization: " + authorization + "\r\n";
      }
    }
    return playStr;
  }

  /**
   * Over TCP only the status matters; over UDP the remaining header lines are read off the socket
   * up to the blank line so the control stream stays in step.
   */
  protected int readPlay() {
    int status = readStatus();
    if (useTcp) {
      if (status != 200) {
        createAuthorizationStringFromResponse("PLAY", currentRtspResponsePacket.body());
        lastError = status;
        lastCommand = "PLAY";
      }
      CSeq++;
      return status;
    }
    if (status == 200) {
      String readLine;
      int respCSeq = readCSeq();
      if (respCSeq == CSeq) {
        readLine = readResponseLine(MAX_WAIT_TIME);
        while (!readLine.equals("")) {
          readLine = readResponseLine(MAX_WAIT_TIME);
        }
      }
      CSeq++;
      return status;
    } else {
      createAuthorizationStringFromResponse("PLAY", readResponseHeaders());
      lastError = status;
      lastCommand = "PLAY";
      return status;
    }
  }

  /**
   * Called after any failed OPTIONS, DESCRIBE, SETUP or PLAY reply; realm and nonce are taken from
   * the collected header lines and a digest header is built for methodString, after which useBasic
   * is false and every later request uses that header. getAuthorization also advances CSeq.
   */
  public String createAuthorizationStringFromResponse(String methodString, String[] responseBody) {
    // First Need to parse the WWW-Authenticate values returned from the service
    StringBuilder sb = new StringBuilder();
    // The lines are joined last first, so when several lines carry a realm or nonce, the one in
    // the latest line is found first, e.g. a trailing WWW-Authenticate line wins over an earlier
    // one.
    for (int i = responseBody.length - 1; i >= 0; i--) {
      sb.append(responseBody[i]);
    }
    realm = parseValue(sb, "realm");
    nonce = parseValue(sb, "nonce");
    // we will compute and add the authorization on the next attempt
    authorization = "";
    try {
      authorization = getAuthorization(realm, nonce, rtspUri, username, password, methodString);
      useBasic = false;
    } catch (Exception e) {
      if (logger.isLoggable(Level.SEVERE)) {
        logger.log(Level.SEVERE, "Could not create the authorization string from the response", e);
      }
    }
    return authorization;
  }

  /**
   * Only writes TEARDOWN and reports 200 when the write succeeds, without reading the reply; it is
   * also called from the reader threads as they end, after which the sockets are closed anyway.
   */
  protected synchronized int doStop() {
    int ret = 0;
    int stat = sendRtspCommand(getTearDownString());

    if (stat > 0) {
      return 200;
    }
    return ret;
  }

  /**
   * Same Basic/digest split as PAUSE: Basic sends just the path, digest sends the full rtspUri.
   */
  protected String getTearDownString() {
    String tearDownStr = "";
    if (useBasic) {
      tearDownStr =
          "TEARDOWN /" + bsplit(hostname, "/", 2)[1] + " RTSP/1.0\r\nCSeq: " + CSeq +
              "\r\nSession: " + session.sessionId + "\r\nAuthorization: Basic " +
              Base64.getEncoder().encodeToString((username + ':' + password).getBytes()) + "\r\n\r\n";
    } else {
      tearDownStr =
          "TEARDOWN " + rtspUri + " RTSP/1.0\r\nCSeq: " + CSeq + "\r\nSession: " + session.sessionId +
              "\r\nAuthorization: " + authorization + "\r\n";
    }
    return tearDownStr;
  }

  /**
   * Over TCP a 200 in the reader's packet ends it at once; any other status falls through to the
   * line-based handling below. A failure returns 0 rather than the status and records it in
   * lastError and lastCommand.
   */
  protected int readStop() {
    int status = readStatus();
    if (useTcp) {
      if (status == 200) {
        CSeq++;
        return status;
      }
    }
    if (status == 200) {
      String readLine;
      int respCSeq = readCSeq();
      if (respCSeq == CSeq) {
        readLine = readResponseLine(MAX_WAIT_TIME);
        while (!readLine.equals("")) {
          readLine = readResponseLine(MAX_WAIT_TIME);
        }
      }
      CSeq++;
      return status;
    } else {
      String line;
      do {
        line = readResponseLine(MAX_WAIT_TIME);
      } while (!line.equals(""));
      lastError = status;
      lastCommand = "TEARDOWN";
      return 0;   //failed
    }
  }

  /**
   * Unlike doStop, the reply is read and its status decides the result, 0 on a failed write.
   */
  protected synchronized int doPause() {
    int ret = 0;
    int stat = sendRtspCommand(getPauseString());
    if (stat > 0) {
      return readPause();
    }
    return ret;
  }

  protected String getPauseString() {
    String pauseStr = "";
    if (useBasic) {
      pauseStr =
          "PAUSE /" + bsplit(hostname, "/", 2)[1] + " RTSP/1.0\r\nCSeq: " + CSeq +
              "\r\nSession: " + session.sessionId + "\r\nAuthorization: Basic " +
              Base64.getEncoder().encodeToString((username + ':' + password).getBytes()) + "\r\n\r\n";
    } else {
      pauseStr =
          "PAUSE " + rtspUri + " RTSP/1.0\r\nCSeq: " + CSeq + "\r\nSession: " + session.sessionId +
              "\r\nAuthorization: " + authorization + "\r\n";
    }
    return pauseStr;
  }

  /**
   * Returns 0 rather than the status on failure; pause() treats anything other than 200 as an
   * error.
   */
  protected int readPause() {
    int status = readStatus();
    if (useTcp) {
      // the TCP reader thread has already read the whole response
      if (status == 200) {
        CSeq++;
        return status;
      }
      lastError = status;
      lastCommand = "PAUSE";
      return 0;
    }
    if (status == 200) {
      String readLine;
      int respCSeq = readCSeq();
      if (respCSeq == CSeq) {
        readLine = readResponseLine(MAX_WAIT_TIME);
        while (!readLine.equals("")) {
          readLine = readResponseLine(MAX_WAIT_TIME);
        }
      }
      CSeq++;
      return status;
    } else {
      String line;
      do {
        line = readResponseLine(MAX_WAIT_TIME);
      } while (!line.equals(""));
      lastError = status;
      lastCommand = "PAUSE";
      return 0;   //failed
    }
  }

  /**
   * Sends one text/parameters body and returns 200 or 0; the Content-Length is the character count
   * of parameter, which matches the byte count only for single-byte characters.
   */
  public synchronized int setParameter(String parameter) {
    int ret = 0;
    int stat = sendRtspCommand(getSetParameterString(parameter));
    if (stat > 0) {
      ret = readSetParameter();
    }
    return ret;
  }

  protected String getSetParameterString(String parameter) {
    String udpTransportParams =
        "RTP/AVP/UDP;unicast;client_port=" + dataPort + '-' + (dataPort + 1);
    // Unlike SETUP, this transport names interleaved channels 0 and 1, the channel 0 frames that
    // TcpInputStreamReader reads.
    String tcpTransportParams = "RTP/AVP/TCP;interleaved=0-1";
    String transport = (useTcp ? tcpTransportParams : udpTransportParams);
    String setparm = "";
    if (useBasic) {
      setparm =
          "SET_PARAMETER rtsp://" + hostname + " RTSP/1.0\r\nCSeq:" + CSeq + "\r\nTransport: " +
              transport + "\r\nAuthorization: Basic " + Base64.getEncoder().encodeToString(
              (username + ':' + password).getBytes()) + "\r\nContent-Type: text/parameters\r\n" +
              "Content-Length:" + parameter.length() + "\r\n\r\n" + parameter + "\r\n\r\n";
    } else {
      setparm =
          "SET_PARAMETER " + rtspUri + " RTSP/1.0\r\nCSeq:" + CSeq + "\r\nTransport: " +
              transport + "\r\nAuthorization: " + authorization + "Content-Type: text/parameters\r\n" + "Content-Length:" +
              parameter.length() + "\r\n\r\n" + parameter + "\r\n\r\n";
    }

    return setparm;
  }

  /**
   * Over UDP a Session header in the reply replaces the stored session id with the text after its
   * first colon.
   */
  protected int readSetParameter() {
    int status = readStatus();
    if (useTcp) {
      // the TCP reader thread has already read the whole response
      if (status == 200) {
        CSeq++;
        return status;
      }
      lastError = status;
      lastCommand = "SET_PARAMETER";
      return 0;
    }
    if (status == 200) {
      String readLine;
      int respCSeq = readCSeq();
      if (respCSeq == CSeq) {
        readLine = readResponseLine(MAX_WAIT_TIME);
        while (!readLine.equals("")) {
          if (readLine.startsWith("Session")) {
            session.setSessionId(bsplit(readLine, ":", 2)[1]);
          }
          if (readLine.startsWith("Transport")) {
          }
          readLine = readResponseLine(MAX_WAIT_TIME);
        }
      }
      CSeq++;
      return status;
    } else {
      String line;
      do {
        line = readResponseLine(MAX_WAIT_TIME);
      } while (!line.equals(""));
      lastError = status;
      lastCommand = "SET_PARAMETER";
      return 0;   //failed
    }
  }


  /**
   * Runs on the timer thread; over UDP the reply arrives on the control socket and is read here so
   * it is not mistaken for the reply to the next command, while over TCP sendRtspCommand already
   * took it from the queue.
   */
  protected synchronized int sendKeepAlive() {
    int stat = sendRtspCommand(getAliveString());
    if (!useTcp && stat == RTSP_CMD_WRITE_SUCCESS) {
      // over UDP the reply comes on the control socket, ahead of the next command's
      readStatus();
      readResponseHeaders();
    }
    return stat;
  }

  /**
   * Built once and cached, so every keep-alive repeats the CSeq and session id current at the
   * first call and never advances CSeq; it carries no Authorization header.
   */
  protected String getAliveString() {
    if (keepAliveCommandString == null) {
      keepAliveCommandString =
          "OPTIONS " + rtspUri + '?' + videoParams + " RTSP/1.0\r\nUser-Agent: Niagara\r\nCSeq:" +
              CSeq + "\r\nSession: " + session.sessionId + "\r\n\r\n";
    }
    return keepAliveCommandString;
  }


  // Public interface
  ////////////////////////////////////////////////////////////////////////////////////


  public void connect(String vid) throws Exception {
    // videoParams is assigned before OPTIONS because every OPTIONS request carries it in its
    // query.
    setupControlSocket();
    videoParams = vid;
    int returned = getOptions();
    // If the server does not list DESCRIBE, the state stays at describe, isConnected is false and
    // play does nothing.
    if (returned == 200) {
      state = describe;
      if (is_describe) {
        returned = getDescribe();
        if (returned != 200) {
          throw new Exception("Unable to get a proper response to DESCRIBE");
        } else {
          state = initsetup;
        }
      }
    } else {
      throw new Exception("Unable to get a proper response to OPTIONS");
    }
  }


  /**
   * True only between a successful DESCRIBE and SETUP; once play moves on, this turns false.
   */
  public boolean isConnected() {
    if (state == initsetup) {
      return true;
    } else {
      return false;
    }
  }


  /**
   * From paused only PLAY is resent, since the session, timer and readers are still running. From
   * initsetup, SETUP and PLAY must both return 200, otherwise an exception is thrown with the
   * state left at the last step reached; in any other state, or without PLAY in Public, the call
   * does nothing.
   */
  public void play() throws Exception {
    int status = 0;
    if (this.isPaused() && is_play) {
      // resume: the session, its keep-alive and the readers are already running
      if (getPlay() != 200) {
        throw new Exception("Cannot PLAY");
      }
      state = play;
      return;
    }
    if (this.isConnected()) {
      if (is_play) {
        status = getSetup();
        if (status != 200) {
          throw new Exception("Cannot SETUP");
        }
        state = setup;
        status = getPlay();
        if (status != 200) {
          throw new Exception("Cannot PLAY");
        }
        state = play;
        try {
          if (keepAliveTask == null) {
            keepAliveTask = new KeepAliveTask();
          }
          if (keepAliveTimer == null) {
            keepAliveTimer = new Timer();
          }
          // The timeout is in seconds, so a 60 second session gives 60 * 500 = 30000 ms between
          // keep-alives, with the first one after one full period.
          long keepAlivePeriod = session.timeout * 500L; //send every half session timeout
          keepAliveTimer.scheduleAtFixedRate(
              keepAliveTask, keepAlivePeriod, keepAlivePeriod);
          if (logger.isLoggable(Level.FINER)) {
            logger.finer("***** KEEP ALIVE TIMER THREAD STARTED ******");
          }
          // Over TCP the reader thread started in setupControlSocket already carries the media, so
          // only the UDP reader is started here.
          if (!useTcp) {
            udpReader.start();
            if (logger.isLoggable(Level.FINER)) {
              logger.finer("***** RTP PACKET READER STARTED ******");
            }
          }
        } catch (Exception ex) {
          if (logger.isLoggable(Level.SEVERE)) {
            logger.log(Level.SEVERE, "There was an error starting the data readers", ex);
          }
        }
      }
    }
  }

  public boolean isPlaying() {
    if (state == play) {
      return true;
    } else {
      return false;
    }
  }


  /**
   * Does nothing unless playing and the server listed PAUSE; a non-200 reply throws and leaves the
   * state at play.
   */
  public void pause() throws Exception {
    if (isPlaying()) {
      if (is_pause) {
        int ret = doPause();
        if (ret != 200) {
          throw new Exception("Cannot Pause");
        }
        state = paused;
      }
    }
  }


  public boolean isPaused() {
    if (state == paused) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * The state is set to init first so isPlaying and isPaused are false while the reader threads
   * wind down; closing the control socket also ends their loops, which test isClosed. Without
   * TEARDOWN in Public, nothing is stopped.
   */
  public void stop() throws Exception {
    if (isPlaying() || isPaused()) {
      if (is_teardown) {
        state = init;
        logger.log(Level.FINE, "TEARDOWN command sent on calling stop()");
        doStop();
        if (useTcp && tcpReader != null) {
          tcpReader.done = true;
        } else if (udpReader != null) {
          udpReader.done = true;
        }
        if (controlSocket != null) {
          controlSocket.close();
        }
      }
    }
  }

  /**
   * Exceptions from closing, including a socket that was never opened, are only logged.
   */
  public void cleanUp() {
    try {
      controlSocket.close();
    } catch (Exception ex) {
      if (logger.isLoggable(Level.SEVERE)) {
        logger.log(Level.SEVERE, "Socket has been closed on Cleanup()...", ex);
      }
    }
  }


  /**
   * Also true before connect, since init is the starting state.
   */
  public boolean isStopped() {
    if (state == init) {
      return true;
    } else {
      return false;
    }
  }


  /**
   * The same RtpStream that both reader threads feed, so reads from it see the RTP payload as it
   * arrives.
   */
  public InputStream getInputStream() throws IOException {
    if (pipein != null) {
      return pipein;
    } else {
      throw new IOException("Null Stream");
    }
  }

  /////   Private methods and readers
  //////////////////////////////////////////////////////////////////////////
  protected int readStatus() {
    // Over UDP lines are read until one contains "RTSP/1.0", e.g. "RTSP/1.0 401 Unauthorized"
    // gives 401; the deadline is only checked after each line returns, and each line may itself
    // take up to MAX_WAIT_TIME. Over TCP the status comes from the packet dequeued by
    // sendRtspCommand and counts only if its CSeq equals the current one, otherwise -1.
    if (!useTcp) {
      String res;
      long maxWaitTicks = Clock.ticks() + MAX_WAIT_TIME;
      // keep reading until a status line arrives, for as long as one line may take
      while ((res = readResponseLine(MAX_WAIT_TIME)).indexOf("RTSP/1.0") == -1) {
        if (Clock.ticks() > maxWaitTicks) {
          return -1;
        }
        if (logger.isLoggable(Level.FINER)) {
          logger.finer("Finished waiting for RTSP response status code...");
        }
      }
      String[] tokens = TextUtil.split(res, ' ');
      for (int i = 0; i < tokens.length; ++i) {
        if (tokens[i].indexOf("RTSP/1.0") != -1) {
          return Integer.parseInt(tokens[i + 1]);
        }
      }
    } else {
      if (currentRtspResponsePacket != null) {
        if (currentRtspResponsePacket.cseq == CSeq) {
          return currentRtspResponsePacket.status;
        }
      }
    }
    return -1;
  }

  /**
   * Reads one line byte by byte until LF or CR LF and returns it trimmed. Each byte received
   * resets the deadline, so timeout limits idle time; at the deadline the line becomes " ", which
   * trims to "" like a blank line, so callers' blank-line loops also end on silence.
   */
  protected String readResponseLine(int timeout) {
    String line = "";
    try {
      // With a 2000 read timeout a blocked read throws SocketTimeoutException, which the outer
      // catch logs, so a quiet socket returns whatever was read so far after about that long.
      controlSocket.setSoTimeout(2000);
    } catch (Exception ex) {
    }
    try {
      long maxWaitTicks = Clock.ticks() + timeout;
      while (!controlSocket.isClosed()) {
        if (Clock.ticks() > maxWaitTicks) {
          line = " ";
          break;
        }
        // readMonitor keeps two threads from taking bytes from the same line.
        synchronized (readMonitor) {
          int readByte = controlInput.read();
          // "RTSP/1.0 200 OK\r\n" yields "RTSP/1.0 200 OK"; a CR followed by anything other than
          // LF keeps both bytes in the line.
          if (readByte == 0x0D) {
            int nextByte = controlInput.read();
            if (nextByte == 0x0A) {
              break;
            }
            line = line + (char) readByte;
            line = line + (char) nextByte;
          } else if (readByte == 0x0A) {
            break;
          } else if (readByte != -1) {
            line = line + (char) readByte;
            maxWaitTicks = Clock.ticks() + timeout;
          }
        }
      }
    } catch (Exception ex) {
      if (logger.isLoggable(Level.SEVERE)) {
        logger.log(Level.SEVERE, "Could not read bytes from the response stream...", ex);
      }
    }
    if (logger.isLoggable(Level.FINER)) {
      logger.finer("received = " + line);
    }
    return line.trim();
  }


  // the number of the CSeq header among those that follow a status line read from the control
  // socket, consuming the lines before it; -1 when the headers end without one
  protected int readCSeq() {
    String readLine;
    while (!(readLine = readResponseLine(MAX_WAIT_TIME)).startsWith("CSeq")) {
      if (readLine.equals("")) {
        return -1;
      }
    }
    // "CSeq: 3" splits on ':' into "CSeq" and " 3", giving 3.
    return Integer.parseInt(bsplit(readLine, ":")[1].trim());
  }

  // the header lines that follow a status line read from the control socket, up to the blank line
  protected String[] readResponseHeaders() {
    // The returned lines are what createAuthorizationStringFromResponse searches for realm and
    // nonce; a read timeout ends the list early.
    Array<String> headers = new Array<String>(String.class);
    String line;
    while (!(line = readResponseLine(MAX_WAIT_TIME)).equals("")) {
      headers.add(line);
    }
    return headers.trim();
  }

  /**
   * Writes the whole request and returns RTSP_CMD_WRITE_SUCCESS (1) or -1; callers treat any
   * result above 0 as written. After the write it also hands the reply over: over TCP it waits up
   * to 1000 ms for the reader's notifyAll and then dequeues, so a reply enqueued before the wait
   * began is still taken, only after the full second.
   */
  public int sendRtspCommand(String command) {
    int ret = -1;
    try {
      if (controlSocket != null && !controlSocket.isClosed()) {
        controlOut.write(command.getBytes());
        controlOut.flush();
        ret = RTSP_CMD_WRITE_SUCCESS;
        if (useTcp && tcpReader.isAlive()) {
          synchronized (tcpRtspPacketQueue) {
            tcpRtspPacketQueue.wait(1000L);
            currentRtspResponsePacket =
                (RtspResponsePacket) tcpRtspPacketQueue.dequeue(1000);
          }
        } else if (null != udpReader && udpReader.isAlive()) {
          synchronized (udpRtspPacketQueue) {
            currentRtspResponsePacket =
                (RtspResponsePacket) udpRtspPacketQueue.dequeue(1000);
          }
        }

      }
    } catch (Exception ex) {
      if (logger.isLoggable(Level.SEVERE)) {
        logger.log(Level.SEVERE, "Exception while sending RTSP command", ex);
      }
      ret = -1;
    }
    return ret;
  }

  //////////////////////////////////////////////////////
/*
   * Inner classes
   */

  public class UdpDataReader extends Thread {

    /**
     * Binds the data port at once so a port already in use throws here and setupControlSocket
     * moves on to the next pair; the thread is started later by play.
     */
    public UdpDataReader(final String threadName, int dataport, RtpStream rts, boolean rtp)
        throws Exception {
      this.setName(threadName);
      this.dataport = dataport;
      rtpStream = rts;
      RTP = rtp;
      try {
        udpSocket = new DatagramSocket(dataport);
        // Asks for 16 * 500 * 1024 = 8192000 bytes; the system may grant less, so the size read
        // back afterwards is what the stream is told.
        udpSocket.setReceiveBufferSize(16 * 500 * 1024);
        // A one second receive timeout turns silence into SocketTimeoutException, which run counts
        // toward MAX_READ_RETRIES.
        udpSocket.setSoTimeout(1000);
      } catch (Exception e) {
        throw e;
      }
      rtpStream.setPortandBuffer(dataport, udpSocket.getReceiveBufferSize());
      done = false;
    }

    /**
     * Set by stop and by setupControlSocket to end the run loop at its next pass.
     */
    boolean done = false;
    int dataport;
    DatagramSocket udpSocket;
    RtpStream rtpStream;  //Pointer to the Rtpstream where data will be written
    boolean RTP;
    /**
     * Datagrams longer than 1600 bytes are cut to this size by the receive.
     */
    byte[] buf = new byte[1600];
    byte[] rtpData = new byte[1600];
    DatagramPacket udpPacket = new DatagramPacket(buf, buf.length);
    int numRetries = 0;

    /**
     * Receives one datagram, parses it as RTP, hands it to the stream and then waits on the stream
     * up to PACKET_DEQUEUE_TIMEOUT; being notified sooner continues the loop, while a full wait
     * falls through to break. When the loop ends it sends TEARDOWN, cancels the keep-alive timer
     * and closes the UDP socket, stream and control socket.
     */
    public void run() {
      while (!done && !controlSocket.isClosed()) {
        try {
          if (udpSocket != null && !udpSocket.isClosed()) {
            // a receive timeout goes on to the retry count below, rather than re-reading the last datagram
            IOException failed = AccessController.doPrivileged(new PrivilegedAction<IOException>() {
              public IOException run() {
                try {
                  udpSocket.receive(udpPacket);
                } catch (IOException ex) {
                  return ex;
                }
                return null;
              }
            });
            if (failed != null) {
              throw failed;
            }
          }
          // Copies only the bytes received, so a short datagram leaves stale bytes past its length
          // that read is told to ignore.
          System.arraycopy(udpPacket.getData(), 0, rtpData, 0, udpPacket.getLength());
          RtpPacket rtpPacket = new RtpPacket();
          rtpPacket.read(rtpData, udpPacket.getLength());
          numRetries = 0; // reset on a complete read
          // we need to pump the data to the RTP stream here...
          rtpStream.addPacket(rtpPacket, true);
          // The wait must hold the stream's monitor; the timing tells a notify apart from a wait
          // that ran out.
          synchronized (rtpStream) {
            long startTime = Clock.ticks();
            rtpStream.wait(PACKET_DEQUEUE_TIMEOUT);
            long waitTime = Clock.ticks() - startTime;
            if (waitTime < PACKET_DEQUEUE_TIMEOUT) {
              continue;
            }
          }
        } catch (Exception ex) {
          // While playing, up to 20 consecutive one second timeouts, about 20 seconds of silence,
          // are tolerated before the reader stops; any other exception stops it at once.
          if (ex instanceof SocketTimeoutException) {
            // a paused stream is quiet: only timeouts while playing count
            if (isPaused() || numRetries++ < MAX_READ_RETRIES) {
              continue;
            }
          }
          if (logger.isLoggable(Level.SEVERE)) {
            logger.log(Level.SEVERE, "UDP Reader read timeout", ex);
          }
        }
        break;
      } // done

      logger.log(Level.FINE, "TEARDOWN command sent from UDPDataReader thread...");
      doStop();
      if (keepAliveTimer != null) {
        keepAliveTimer.cancel();
      }
      try {
        udpSocket.close();
        rtpStream.close();
        controlSocket.close();
      } catch (IOException ex) {
        if (logger.isLoggable(Level.SEVERE)) {
          logger.log(Level.SEVERE, "Could not close UDP sockets and streams", ex);
        }
      }
    }
  }

  public class KeepAliveTask extends TimerTask {

    /**
     * Runs on the keepAliveTimer thread, every half session timeout, from the first play.
     */
    public void run() {
      sendKeepAlive();
    }
  }


  // reads RTSP responses and interleaved RTP data from the control connection
  public class TcpInputStreamReader extends Thread {


    public TcpInputStreamReader() {
      this.setName("RtspTcpReader");
    }


    private int numRetries = 0;
    private boolean done = false;

    /**
     * Reads two bytes at a time: '$' (0x24) with channel 0 starts an interleaved RTP frame with a
     * two-byte big-endian length and that many payload bytes. Otherwise six more bytes are read
     * and, if all eight spell "RTSP/1.0", a response is parsed and queued; any other eight bytes
     * are dropped and reading resumes after them. End of stream or any exception other than a read
     * timeout ends the loop, which then tears the session down.
     */
    public void run() {
      while (!done && !controlSocket.isClosed()) {
        try {

          byte[] prefixBytes = new byte[8];
          if (buffIn.read(prefixBytes, 0, 2) < 0) {
            break; // the server closed the connection
          }
          if (prefixBytes[0] != 0x24 || prefixBytes[1] != 0x00) // prefix byte not looking for
            // channel 0
          {
            buffIn.read(prefixBytes, 2, 6);
            String rtspPrefix = new String(prefixBytes);
            if (rtspPrefix.equals("RTSP/1.0")) {
              RtspResponsePacket rtspResponsePacket = new RtspResponsePacket();
              // The status line continues after the eight prefix bytes, so they are put back in
              // front of the rest of it.
              String line = rtspPrefix + din.readLine();
              boolean isSdp = false;
              int sdpContentLength = 0;
              while (!line.equals("")) {
                rtspResponsePacket.body.add(line);
                // Header names are matched with their colon as the first space-separated token,
                // e.g. "CSeq: 4" sets cseq to 4.
                String[] lineTokens = TextUtil.split(line, ' ');
                if (lineTokens[0].equals("RTSP/1.0")) {
                  rtspResponsePacket.status = Integer.parseInt(lineTokens[1]);
                } else if (lineTokens[0].equals("CSeq:")) {
                  rtspResponsePacket.cseq = Integer.parseInt(lineTokens[1]);
                } else if (lineTokens[0].equals("Content-Length:")) {
                  sdpContentLength = Integer.parseInt(lineTokens[1]);
                } else if (lineTokens[0].equals("Content-Base:")) {
                  rtspResponsePacket.contentBase = lineTokens[1];
                } else {
                  if (line.startsWith("Content-Type: application/sdp")) {
                    isSdp = true;
                  }
                }
                line = din.readLine();
              }
              if (isSdp) {
                // Content-Length counts bytes, so each SDP line subtracts its length plus 2 for
                // the CRLF that readLine dropped, e.g. "v=0" takes 5 from the count.
                while (sdpContentLength > 0) {
                  line = din.readLine();
                  rtspResponsePacket.body.add(line);
                  sdpContentLength -= line.getBytes().length + 2;
                }
              }
              // notifyAll wakes sendRtspCommand, which is waiting on this same queue for the
              // reply.
              synchronized (tcpRtspPacketQueue) {
                tcpRtspPacketQueue.enqueue(rtspResponsePacket);
                tcpRtspPacketQueue.notifyAll();
              }
            }
            continue;
          }
          //else, it is a valid prefix (ignoring channels other than 0 now)
          int rtpPayloadSize = din.readUnsignedShort();
          // The payload array is reused while frames keep the same length and reallocated when the
          // length changes.
          if (tcpRtpPayloadBuffer == null || tcpRtpPayloadBuffer.length != rtpPayloadSize) {
            tcpRtpPayloadBuffer = new byte[rtpPayloadSize];
          }
          din.readFully(tcpRtpPayloadBuffer);
          RtpPacket rtpPacket = new RtpPacket(tcpRtpPayloadBuffer, true);
          rtpPacket.read(tcpRtpPayloadBuffer, rtpPayloadSize);

          // we need to pump the data to the RTP stream here...
          pipein.addPacket(rtpPacket, true);
          numRetries = 0; // reset on a complete read
          // As in the UDP reader, a notify on the stream within PACKET_DEQUEUE_TIMEOUT keeps
          // reading, and a full wait ends the loop.
          synchronized (pipein) {
            long startTime = Clock.ticks();
            pipein.wait(PACKET_DEQUEUE_TIMEOUT);
            long waitTime = Clock.ticks() - startTime;
            if (waitTime < PACKET_DEQUEUE_TIMEOUT) {
              continue;
            }
          }
        } catch (Exception ex) {
          // A read timeout does not end this reader; it goes back to reading the next prefix.
          if (ex instanceof SocketTimeoutException) {
            if (numRetries++ < MAX_READ_RETRIES) {
            }
            continue;
          }
          // any other failure, a reset or the end of the stream mid-response, ends the connection
        }
        break;
      } // done
      logger.log(Level.FINE, "TEARDOWN command sent on TCPStreamReader thread...");
      doStop();
      if (keepAliveTimer != null) {
        keepAliveTimer.cancel();
      }
      try {
        // Clearing the queue leaves no stale response for a later sendRtspCommand to pick up.
        tcpRtspPacketQueue.clear();
        pipein.close();
        controlSocket.close();
      } catch (IOException ex) {
        if (logger.isLoggable(Level.SEVERE)) {
          logger.log(Level.SEVERE, "Could not close tcp stream or sockets", ex);
        }
      }
    }
  }

  /**
   * One parsed reply; body holds the header lines in order and, for SDP replies, the SDP lines
   * after them, while status and cseq stay 0 when those headers are absent.
   */
  public class RtspResponsePacket {

    public int status;
    public int cseq;
    public String contentBase = "";
    public Array<String> body = new Array<String>(String.class);

    public String[] body() {
      return body.trim();

    }

  }

  /**
   * Static so it needs no connection instance; the connection and its RtpStream hold the same
   * object.
   */
  public static class SessionObject {

    public void setSessionId(String id) {
      sessionId = id;
    }

    public void setSessionTimeout(int time) {
      timeout = time;
      // Records the wall-clock time in milliseconds at which the timeout was last set.
      updated = BAbsTime.now().getMillis();
    }

    public void parseLine(String str) {
      // Each line is appended with a newline, rebuilding the SDP text in sdpString across one or
      // more DESCRIBE replies.
      sdpString = sdpString + str + '\n';
    }

    public long getCurrentTime() {
      return currentTime;
    }

    public long currentTime = 0;
    public long updated = 0;
    public int timeout = 0;
    public int server_port_rtp;
    public int server_port_rtcp;
    public String sdpString = "";
    public String sessionId = "";
    public String SSRC = "";
  }

  /**
   * Builds a digest Authorization header without qop: response = MD5(MD5(user:realm:password) :
   * nonce : MD5(method:uri)), each as lowercase hex, with A1 taking the password field. The header
   * ends in CRLF so the request builders can append it as a complete line. Each call advances CSeq
   * by one.
   */
  public String getAuthorization(String realm,
      String nonce,
      String uri,
      String user,
      String psw,
      String method)
      throws IOException {
    CSeq++;
    // form up the digest response for authorization
    StringBuilder response = new StringBuilder();
    response.append("Digest username=").append("\"").append(user).append("\"").append(", ");
    response.append("realm=").append("\"").append(realm).append("\"").append(", ");
    response.append("nonce=").append("\"").append(nonce).append("\"").append(", ");
    response.append("uri=").append("\"").append(uri).append("\"").append(", ");
    // md5 hashing
    response.append("response=\"");
    String A1 = user + ':' + realm + ':' + password;
    String hA1 = hexMD5(A1);
    String A2 = method + ':' + uri;
    String hA2 = hexMD5(A2);
    response.append(hexMD5(hA1 + ':' + nonce + ':' + hA2));
    response.append("\"\r\n");
    return response.toString();
  }

  /**
   * Hex text of each of the 16 MD5 bytes, lowercased; if the digest cannot be made, the error is
   * logged and whatever was built, possibly "", is returned.
   */
  protected String hexMD5(String in) {
    StringBuilder result = new StringBuilder();
    try {
      MessageDigest md5 = MessageDigest.getInstance("MD5");
      byte[] toHash = md5.digest(in.getBytes());
      for (int i = 0; i < toHash.length; i++) {
        result.append(TextUtil.toLowerCase(TextUtil.byteToHexString(toHash[i])));
      }
    } catch (Exception ex) {
      if (logger.isLoggable(Level.SEVERE)) {
        logger.log(Level.SEVERE, "Error in generating hexMD5 for digest authentication...", ex);
      }
    }
    return result.toString();
  }


  /////////////////
  ///////////////   USEFUL UTILITY AND HELPER FUNCTIONS

  public String[] bsplit(String splitStr, String delimiter) {
    // A limit of 0 means no cap, and a trailing delimiter then yields a final empty token, e.g.
    // "a:" gives "a" and "".
    return bsplit(splitStr, delimiter, 0);
  }

  /**
   * Splits on a literal substring, not a regular expression; empty tokens between adjacent
   * delimiters are kept, a leading delimiter gives a leading "", and an empty delimiter gives one
   * string per character. With limit above 0 at most limit pieces are made and the last keeps the
   * rest, e.g. ("a:b:c", ":", 2) gives "a" and "b:c", while ("host", "/", 2) gives only "host".
   */
  public String[] bsplit(String splitStr, String delimiter, int limit) {
    if ((null != delimiter) && (delimiter.length() == 0)) {
      char[] chars = splitStr.toCharArray();
      StringBuilder tk = new StringBuilder();
      Vector<String> nulldelimString = new Vector<String>();
      for (int i = 0; i < chars.length; i++) {
        tk.append(chars[i]);
        nulldelimString.addElement(tk.toString());
        tk.setLength(0);
      }
      String[] splitArray = new String[nulldelimString.size()];
      for (int i = 0; i < splitArray.length; i++) {
        splitArray[i] = nulldelimString.elementAt(i);
      }
      return splitArray;
    }
    if (delimiter == null) {
      throw new NullPointerException("Delimiter cannot be null");
    }
    if (splitStr == null) {
      throw new NullPointerException("String source cannot be null");
    }
    int maximumSplits = Integer.MAX_VALUE;
    // With a limit, a delimiter at the very end adds no empty piece, e.g. ("a:", ":", 2) gives
    // just "a".
    boolean dropTailingDelimiters = true;
    if (limit > 0) {
      dropTailingDelimiters = true;
      //-1 because of the substitution of the field delimited by the final
      // delimiter
      maximumSplits = limit - 1;
    } else {
      dropTailingDelimiters = false;
    }


    StringBuilder token = new StringBuilder();
    Vector<String> tokens = new Vector<String>();
    char[] stringChars = splitStr.toCharArray();
    int splitCounter = 0;
    String candidate;
    boolean lastWasDelimiter = false;
    for (int i = 0; i < stringChars.length; i++) {
      // Once maximumSplits delimiters have been used, every remaining character, delimiters
      // included, goes into the last token.
      if (i + delimiter.length() <= stringChars.length && splitCounter < maximumSplits) {
        if ((candidate = new String(stringChars, i, delimiter.length())).equals(delimiter)) {
          tokens.addElement(token.toString());
          token.setLength(0);
          lastWasDelimiter = true;
          splitCounter++;
          //advance i to after delimiter
          i = i + delimiter.length() - 1;
          continue;
        }
      }
      token.append(stringChars[i]);
      lastWasDelimiter = false;
    }

    if ((token.length() > 0) || (lastWasDelimiter && !dropTailingDelimiters)) {
      tokens.addElement(token.toString());
    }

    String[] splitArray = new String[tokens.size()];
    for (int i = 0; i < splitArray.length; i++) {
      splitArray[i] = tokens.elementAt(i);
    }
    return splitArray;

  }

  /**
   * Finds the first occurrence of key anywhere in the text and returns what lies between the next
   * two double quotes, e.g. key "nonce" in 'Digest realm="cam", nonce="abc"' gives "abc"; a
   * missing key or quote gives "".
   */
  private String parseValue(StringBuilder sb, String key) {
    int index = sb.indexOf(key);
    if (index < 0) {
      return "";
    }
    int start = sb.indexOf("\"", index); //first quote
    int end = sb.indexOf("\"", start + 1);  //last quote
    if (start >= 0 && end >= 0) {
      return sb.substring(start + 1, end);
    }
    return "";
  }


  /**
   * Moves init, describe, initsetup, setup, play and paused, and back to init on stop; the is...
   * methods test it.
   */
  protected int state = init; // most recent state of this object
  /**
   * Sent in every request and compared with the reply's CSeq; the read methods and
   * getAuthorization advance it.
   */
  protected int CSeq = 0; // sequence number of command
  protected int present_session = 0;
  /**
   * Stays "0" when DESCRIBE has no usable control attribute, so SETUP then requests rtspUri plus
   * "/0".
   */
  protected String trackid = "0";
  final static int init = 0;
  final static int describe = 1;
  final static int initsetup = 2;
  final static int setup = 3;
  final static int ready = 4;
  final static int play = 5;
  final static int paused = 6;
  /**
   * States of the SDP scan in readDescribe and getState.
   */
  final static int WAIT_MEDIA_VIDEO = 0;
  final static int WAIT_VIDEO_TRACKID = 1;
  final static int GOT_VIDEO_TRACKID = 2;
  static final int RTSP_CMD_WRITE_SUCCESS = 1;
  /**
   * Status code and method name of the most recent failed request.
   */
  protected int lastError = 0;
  protected String lastCommand = "";
  /**
   * Set from the Public header of the OPTIONS reply; connect, play, pause and stop check these
   * before sending the matching command.
   */
  private boolean is_describe;
  private boolean is_setup;
  private boolean is_play;
  private boolean is_pause;
  private boolean is_teardown;
  private boolean is_get_parameter;
  private boolean is_set_parameter;
  private boolean is_announce;
  private boolean is_record;
  private boolean is_redirect;
  /**
   * Used as the idle limit for each line read and as the status wait in readStatus, in Clock.ticks
   * units.
   */
  static int MAX_WAIT_TIME = 5000;
  protected String hostname = "";
  protected String username = "";
  protected String password = "";
  protected int controlPort = 554;
  /**
   * Local RTP port offered in SETUP, with RTCP one above it; raised by two while a port is busy.
   */
  protected int dataPort = 9000;
  protected String rtspUri = "";
  /**
   * Sent as the Blocksize header of SETUP.
   */
  public int chunksize = 1500;
  protected int timeout = 1000;
  String videoParams = "";
  /**
   * True until a failed reply yields a digest, after which requests carry authorization instead of
   * Basic credentials.
   */
  boolean useBasic = true;
  String nonce = "";
  String realm = "";
  /**
   * A complete header value ending in CRLF, or "" when none was built.
   */
  String authorization = "";
  protected SessionObject session;
  protected UdpDataReader udpReader;
  protected UdpDataReader rtcpReader;
  boolean useTcp = false;
  protected KeepAliveTask keepAliveTask;
  protected TcpInputStreamReader tcpReader;
  private static final int MAX_READ_RETRIES = 20;
  /**
   * Longest wait, in Clock.ticks units, for the stream to be notified after a packet is added
   * before a reader ends.
   */
  private static final int PACKET_DEQUEUE_TIMEOUT = 3000;
  private String keepAliveCommandString;
  boolean useQueue;
  int rtpPacketQueueSize;
  BufferedInputStream buffIn;
  Queue tcpRtpPacketQueue;
  Queue tcpRtspPacketQueue;
  Queue udpRtspPacketQueue;
  /**
   * Lock held while readResponseLine reads a byte or a CR LF pair.
   */
  private Object readMonitor = new Object();
  /**
   * The reply that sendRtspCommand took from the queue; the read methods take its status and body.
   * The UDP DESCRIBE path replaces it to keep its Content-Base.
   */
  private RtspResponsePacket currentRtspResponsePacket;
  protected Socket controlSocket;
  protected OutputStream controlOut;
  protected InputStream controlInput;
  DataInputStream din;
  /**
   * Both readers add packets here and wait on it; getInputStream returns it.
   */
  RtpStream pipein;
  Timer keepAliveTimer;
  /**
   * Reused between interleaved frames of equal length.
   */
  byte[] tcpRtpPayloadBuffer;
  private static final Logger logger = Logger.getLogger("RtspConnection.file");
}
