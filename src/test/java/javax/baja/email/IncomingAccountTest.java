/*
 * Runs incoming accounts against a GreenMail server, started fresh for each test, with one user
 * and SMTP, POP3 and IMAP listeners. Each test puts messages straight into the user's mailbox and
 * builds an account through account(). That helper subscribes a handler which collects every
 * BEmail fired on the received topic. The test then calls poll() and checks the collected subjects
 * and what is left on the server. Together the tests cover deletion under POP3, read flags under
 * IMAP with two delivery policies, a limit per poll, a text attachment, an empty inbox and a wrong
 * password.
 */
package javax.baja.email;

import static org.junit.jupiter.api.Assertions.*;

import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import javax.mail.AuthenticationFailedException;
import javax.mail.Flags;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Polls a GreenMail server on this machine. */
class IncomingAccountTest
{
  GreenMail mail;
  GreenMailUser alice;
  /**
   * Filled in arrival order by every account's handler, so accounts made in one test share it.
   */
  final List<BEmail> received = new ArrayList<>();

  @BeforeEach
  void start()
  {
    mail = new GreenMail(ServerSetupTest.SMTP_POP3_IMAP);
    mail.start();
    alice = mail.setUser("alice@localhost", "alice", "secret");
  }

  @AfterEach
  void stop() { mail.stop(); }

  /**
   * Each subject becomes one message from Bob to alice with the body "text of " plus the subject,
   * delivered into the mailbox without going through SMTP.
   */
  void deliver(String... subjects) throws Exception
  {
    for (String subject : subjects)
    {
      MimeMessage m = new MimeMessage(Session.getInstance(new Properties()));
      m.setFrom(new InternetAddress("bob@localhost", "Bob"));
      m.setRecipient(Message.RecipientType.TO, new InternetAddress("alice@localhost"));
      m.setSubject(subject);
      m.setText("text of " + subject);
      alice.deliver(m);
    }
  }

  BIncomingAccount account(BStore store, String password)
  {
    BIncomingAccount account = new BIncomingAccount();
    account.setStore(store);
    account.setHost("127.0.0.1");
    // Any store other than pop3 is pointed at the IMAP port.
    account.setPort(store == BStore.pop3 ? ServerSetupTest.POP3.getPort() : ServerSetupTest.IMAP.getPort());
    account.setUser("alice");
    account.setPassword(password);
    account.subscribe((source, topic, event, cx) -> {
      // The handler fails the test if an event arrives on any topic other than received.
      assertSame(BIncomingAccount.received, topic);
      received.add((BEmail)event);
    });
    // Each call adds the account to its own new BEmailService under the name inbox before it is
    // polled.
    new BEmailService().add("inbox", account);
    return account;
  }

  List<String> subjects()
  {
    List<String> s = new ArrayList<>();
    for (BEmail e : received) s.add(e.getSubject());
    return s;
  }

  @Test
  void pop3DeletesWhatItReads() throws Exception
  {
    deliver("one", "two");
    BIncomingAccount account = account(BStore.pop3, "secret");
    // A new account defaults to port 110.
    assertEquals(110, new BIncomingAccount().getPort());
    account.poll();
    assertEquals(List.of("one", "two"), subjects());
    BEmail first = received.get(0);
    assertEquals(BEmailAddress.make("bob@localhost", "Bob"), first.getFrom());
    assertEquals("alice@localhost", first.getTo().getAddresses()[0].getAddress());
    assertEquals("text of one", ((BTextPart)first.getParts()[0]).getText().trim());
    // Under POP3 a poll deletes what it reads, so the server is left empty and the second poll
    // adds nothing.
    assertEquals(0, mail.getReceivedMessages().length);
    account.poll();
    assertEquals(2, received.size());
  }

  @Test
  void imapMarksAsReadThenUnread() throws Exception
  {
    deliver("one", "two");
    BIncomingAccount account = account(BStore.imap, "secret");
    account.setDeliveryPolicy(BDeliveryPolicy.markAsRead);
    account.poll();
    assertEquals(List.of("one", "two"), subjects());
    // With markAsRead the messages stay on the server flagged SEEN, and the next poll skips them.
    for (MimeMessage m : mail.getReceivedMessages()) assertTrue(m.isSet(Flags.Flag.SEEN));
    account.poll();
    assertEquals(2, received.size(), "seen mail is not read again");

    account.setDeliveryPolicy(BDeliveryPolicy.markAsUnread);
    account.poll();
    // Under markAsUnread even seen mail is read again, so both messages come a second time,
    // bringing the count to 4.
    assertEquals(4, received.size(), "markAsUnread reads all mail");
    assertEquals(2, mail.getReceivedMessages().length);
    // The messages stay on the server with their SEEN flag cleared.
    for (MimeMessage m : mail.getReceivedMessages()) assertFalse(m.isSet(Flags.Flag.SEEN));
  }

  @Test
  void unreadMailBeyondTheCountWaits() throws Exception
  {
    deliver("1", "2", "3", "4", "5", "6", "7");
    BIncomingAccount account = account(BStore.pop3, "secret");
    account.poll();
    // Of seven messages, one poll hands on five and leaves two on the server, and the next poll
    // picks up the remaining two.
    assertEquals(List.of("1", "2", "3", "4", "5"), subjects());
    assertEquals(2, mail.getReceivedMessages().length);
    account.poll();
    assertEquals(List.of("1", "2", "3", "4", "5", "6", "7"), subjects());
  }

  @Test
  void textAttachmentIsHandedOn() throws Exception
  {
    MimeBodyPart body = new MimeBodyPart();
    body.setText("Menu attached");
    MimeBodyPart csv = new MimeBodyPart();
    // The CSV is encoded in ISO-8859-1 and declares that charset, so the text read back, accented
    // character included, shows that the charset was applied.
    csv.setContent("dish;price\r\ncrêpe;4\r\n".getBytes("ISO-8859-1"), "text/csv; charset=ISO-8859-1");
    csv.setFileName("menu.csv");
    MimeMessage m = new MimeMessage(Session.getInstance(new Properties()));
    m.setSubject("lunch");
    m.setContent(new MimeMultipart(body, csv));
    // saveChanges writes the multipart's Content-Type and related headers into the message before
    // delivery.
    m.saveChanges();
    alice.deliver(m);

    account(BStore.pop3, "secret").poll();
    assertEquals(List.of("lunch"), subjects());
    BTextPart attachment = (BTextPart)received.get(0).getParts()[1];
    assertEquals("menu.csv", attachment.getFilename());
    assertEquals("dish;price\r\ncrêpe;4\r\n", attachment.getText());
    // The charset parameter is stripped from the MIME type that is handed on.
    assertEquals("text/csv", attachment.getMimeType());
  }

  @Test
  void wrongPasswordAndEmptyInbox() throws Exception
  {
    BIncomingAccount account = account(BStore.imap, "secret");
    // Polling an empty IMAP inbox fires no event.
    account.poll();
    deliver("one");
    // A POP3 login with the wrong password throws, and the delivered message stays on the server.
    assertThrows(AuthenticationFailedException.class, () -> account(BStore.pop3, "wrong").poll());
    assertTrue(received.isEmpty());
    assertEquals(1, mail.getReceivedMessages().length);
  }
}
