/*
 * Runs four independent steps in order from one command-line call. It formats a number with a
 * pattern, converts numeric text into a status numeric, builds a grouped and ordered query and
 * prints it as SQL-like text, polls a POP3 mailbox and prints each email it delivers, then opens
 * an RTSP stream and prints its first bytes. The query text comes from render, which gives each
 * clause its own QueryStringVisitor. Mail and camera settings come from system properties with
 * local defaults, and a failure in either step is printed rather than thrown, so the run always
 * reaches the camera cleanup.
 */
package example;

import com.tridium.query.QueryStringVisitor;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;
import javax.baja.converters.BNumberToString;
import javax.baja.converters.BStringToStatusNumeric;
import javax.baja.email.BEmail;
import javax.baja.email.BIncomingAccount;
import javax.baja.email.BStore;
import javax.baja.query.BExtent;
import javax.baja.query.BGrouping;
import javax.baja.query.BOrdering;
import javax.baja.query.BQuery;
import javax.baja.query.util.Columns;
import javax.baja.query.util.Funcs;
import javax.baja.query.util.Predicates;
import javax.baja.rtsp.RtspConnection;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BDouble;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;

/**
 * Does the host's part once: runs two converters on the command line's values, renders a query,
 * polls a mailbox and streams from a camera. Settings (system properties): mail.host, mail.port,
 * mail.user, mail.password, camera.host, camera.port, camera.user, camera.password.
 * <p>
 * Example number pattern text
 */
public final class Example
{
  /** The text one visit renders. */
  static String render(Consumer<QueryStringVisitor> visit)
  {
    // A new visitor is made on every call, so text from one clause never carries into the next;
    // the caller's lambda chooses which node is visited.
    QueryStringVisitor v = new QueryStringVisitor();
    visit.accept(v);
    return v.getQueryString();
  }

  public static void main(String[] args) throws Exception
  {
    // Exactly three arguments are required; any other count prints the usage line and exits with
    // status 2 before any work starts.
    if (args.length != 3)
    {
      System.err.println("usage: Example <number> <DecimalFormat pattern> <numeric text>");
      System.exit(2);
    }

    BNumberToString toString = new BNumberToString();
    toString.setFormat(args[1]);
    // The first argument must parse as a double, otherwise Double.parseDouble throws
    // NumberFormatException and main ends before the later steps.
    System.out.println("BNumberToString: " + toString.convert(BDouble.make(Double.parseDouble(args[0])), BString.DEFAULT, null));
    // The third argument is converted into a fresh status numeric, and the result is printed
    // through its toString.
    Object numeric = new BStringToStatusNumeric().convert(BString.make(args[2]), new BStatusNumeric(), null);
    System.out.println("BStringToStatusNumeric: " + numeric);

    BQuery q = new BQuery()
      .select(Columns.make("name"))
      .select(Columns.make(Funcs.avg("temp")).as("avgTemp"))
      .from(BExtent.make(BDouble.TYPE))
      .where(Predicates.gt("temp", BInteger.make(20)))
      .groupBy(BGrouping.make(Columns.groupBy("name")))
      .orderBy(BOrdering.make(Columns.orderBy("name").desc()));
    // Each clause is rendered one at a time by its own visitor and joined between the SQL
    // keywords; only the first entry of the extent's list is printed.
    System.out.println("Query: SELECT " + render(v -> v.visit(q.getProjection())) + "FROM " + q.getExtent().list()[0]
      + " WHERE " + render(v -> v.visit(q.getPredicate())) + "GROUP BY " + render(v -> v.visit(q.getGrouping()))
      + "ORDER BY " + render(v -> v.visit(q.getOrdering())));

    BIncomingAccount account = new BIncomingAccount();
    account.setStore(BStore.pop3);
    account.setHost(System.getProperty("mail.host", "127.0.0.1"));
    account.setPort(Integer.getInteger("mail.port", 3110));
    account.setUser(System.getProperty("mail.user", "alice"));
    account.setPassword(System.getProperty("mail.password", "secret"));
    // The subscriber is registered before poll so that mail delivered during the poll is printed;
    // it casts every event to BEmail.
    account.subscribe((source, topic, event, cx) -> {
      BEmail mail = (BEmail)event;
      System.out.println("Mail: \"" + mail.getSubject() + "\" from " + mail.getFrom().encodeToString());
    });
    try
    {
      // A failed poll, for example with no server on the default port 3110, is only printed, so
      // the camera step still runs.
      account.poll();
      System.out.println("Mail: polled");
    }
    catch (Exception e)
    {
      System.out.println("Mail: poll failed: " + e);
    }

    String cameraHost = System.getProperty("camera.host", "127.0.0.1");
    RtspConnection camera = new RtspConnection(cameraHost + "/stream", Integer.getInteger("camera.port", 8554), 9000, true);
    // Credentials are set only when camera.user is given, and a missing camera.password then
    // becomes the empty string.
    if (System.getProperty("camera.user") != null)
      camera.setAuthorization(System.getProperty("camera.user"), System.getProperty("camera.password", ""));
    try
    {
      camera.connect("");
      camera.play();
      InputStream in = camera.getInputStream();
      // readNBytes blocks until 32 bytes arrive or the stream ends, so fewer bytes may be printed;
      // they are decoded as UTF-8 only for display.
      byte[] first = in.readNBytes(32);
      System.out.println("Camera: first bytes \"" + new String(first, StandardCharsets.UTF_8) + '"');
      camera.stop();
      System.out.println("Camera: stopped " + camera.isStopped());
    }
    catch (Exception e)
    {
      System.out.println("Camera: failed: " + e);
    }
    finally
    {
      // cleanUp sits in finally so the connection is released whether connect, play or the read
      // succeeded or threw.
      camera.cleanUp();
    }
  }
}
