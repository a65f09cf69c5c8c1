package javax.baja.email;

import com.tridium.email.EmailUtil;

import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.logging.Level;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraTopic;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.mail.FetchProfile;
import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.search.FlagTerm;

/**
 * An account for receiving emails.
 * <p>
 * By default, account is set to use POP3 protocol and its <code>deliveryPolicy</code> is set to delete
 * retrieved messages. Users of this class are free to change it to any of options available from
 * BDeliveryPolicy or set to IMAP protocol.
 * <p>
 */
@NiagaraType
@NiagaraProperties({@NiagaraProperty(name = "port", type = "int", defaultValue = "110", facets = @Facet("BFacets.make(BFacets.MIN, BInteger.make(-1))"), override = true),
        @NiagaraProperty(name = "store", type = "BStore", defaultValue = "BStore.pop3"),
        @NiagaraProperty(name = "deliveryPolicy", type = "BDeliveryPolicy", defaultValue = "BDeliveryPolicy.delete"),
        @NiagaraProperty(name = "emailToRead", type = "BEmailRead", defaultValue = "BEmailRead.unreadEmail")})
@NiagaraTopic(name = "received", eventType = "BEmail")
public class BIncomingAccount extends BEmailAccount {

  ////////////////////////////////////////////////////////////////
  // Configuration property - port
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the port property.
   * An incoming mail store port.
   * @see BEmailAccount#getPort
   */
  public static final Property port = newProperty(0, 110, BFacets.make("min", BInteger.make(-1)));

  ////////////////////////////////////////////////////////////////
  // Configuration property - store
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the store property.
   * Determines which store protocol to use with this incoming account.
   * @see #getStore
   * @see #setStore
   */
  public static final Property store = newProperty(0, BStore.pop3, null);

  //region Property "store"

  /**
   * Get the {@code store} property.
   * Determines which store protocol to use with this incoming account.
   * @see #store
   */
  public BStore getStore() { return (BStore)get(store); }

  /**
   * Set the {@code store} property.
   * Determines which store protocol to use with this incoming account.
   * @see #store
   */
  public void setStore(BStore v) { set(store, v, null); }

  //endregion

  ////////////////////////////////////////////////////////////////
  // Configuration property - deliveryPolicy
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the deliveryPolicy property.
   * Determines how the incoming account should handle messages after each poll.
   * @see #getDeliveryPolicy
   * @see #setDeliveryPolicy
   */
  public static final Property deliveryPolicy = newProperty(0, BDeliveryPolicy.delete, null);

  //region Property "deliveryPolicy"

  /**
   * Get the {@code deliveryPolicy} property.
   * Determines how the incoming account should handle messages after each poll.
   * @see #deliveryPolicy
   */
  public BDeliveryPolicy getDeliveryPolicy() { return (BDeliveryPolicy)get(deliveryPolicy); }

  /**
   * Set the {@code deliveryPolicy} property.
   * Determines how the incoming account should handle messages after each poll.
   * @see #deliveryPolicy
   */
  public void setDeliveryPolicy(BDeliveryPolicy v) { set(deliveryPolicy, v, null); }

  //endregion

  ////////////////////////////////////////////////////////////////
  // Configuration property - emailToRead
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the emailToRead property.
   * Determines what kind of email the incoming account should read from when retrieving emails.
   * @see #getEmailToRead
   * @see #setEmailToRead
   */
  public static final Property emailToRead = newProperty(0, BEmailRead.unreadEmail, null);

  //region Property "emailToRead"

  /**
   * Get the {@code emailToRead} property.
   * Determines what kind of email the incoming account should read from when retrieving emails.
   * @see #emailToRead
   */
  public BEmailRead getEmailToRead() { return (BEmailRead)get(emailToRead); }

  /**
   * Set the {@code emailToRead} property.
   * Determines what kind of email the incoming account should read from when retrieving emails.
   * @see #emailToRead
   */
  public void setEmailToRead(BEmailRead v) { set(emailToRead, v, null); }

  //endregion

  ////////////////////////////////////////////////////////////////
  // Topic - received
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the received topic.
   * Fired when the incoming account receives a new email.
   * @see #fireReceived
   */
  public static final Topic received = newTopic(0, null);

  /**
   * Fire an event for the {@code received} topic.
   * Fired when the incoming account receives a new email.
   * @see #received
   */
  public void fireReceived(BEmail event) { fire(received, event, null); }

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  
  /**
   * Get the type for this object.
   */
  @Override
  public Type getType() { return TYPE; }

  /**
   * This static TYPE is initialized to point to the Type for this class.
   * <p>Use {@code loadType} to avoid potential circular dependencies, and don't forget to specify the returned type instead of the normal {@code Type} in this case or a ClassCastException will occur:
   * <pre>
   *   public static final BOrd TYPE = (BOrd) Sys.loadType(BOrd.class);
   * </pre>
   */
  @SuppressWarnings("hiding")
  public static final Type TYPE = Sys.loadType(BIncomingAccount.class);

  public BIcon getIcon() { return icon; }
  private static final BIcon icon = BIcon.std("inbox.png");

  /**
   * Opens the INBOX folder to retrieve received emails and fires a 'received' with each of them.
   */
  @Override
  public void poll() throws Exception {
    String storeType = store();
    Session session = mailPlatformHandler.getIncomingSession(this, storeType);

    Store messageStore = null;
    Folder inbox = null;
    try {
      messageStore = session.getStore(storeType);
      messageStore.connect();

      // work out how many emails to read
      int noOfEmailToRead = 0;
      inbox = getInbox(messageStore);
      // Opened read-write because the delivery policy sets DELETED or SEEN flags on the messages.
      inbox.open(Folder.READ_WRITE);
      // An empty folder is closed without expunge and cleared so the finally block does not close
      // it a second time.
      if (inbox.getMessageCount() == 0) {
        inbox.close(false);
        inbox = null;
        return;
      }
      else
        BEmailService.log.fine("BIncomingAccount just received " + inbox.getMessageCount() + " email(s).");

      int emailCount = getEmailToRead().getEmailReadCount();

      // read all messages unless only a limited number of unread ones is wanted
      Message[] messages = null;
      // Only delete and markAsRead with unreadEmail search for unseen messages; every other
      // combination takes all messages and ignores the read count.
      if ((getDeliveryPolicy() != BDeliveryPolicy.delete && getDeliveryPolicy() != BDeliveryPolicy.markAsRead)
            || getEmailToRead() != BEmailRead.unreadEmail) {
        messages = inbox.getMessages();
        noOfEmailToRead = messages.length;
      }
      else {
        messages = inbox.search(new FlagTerm(new Flags(Flags.Flag.SEEN), false));
        // Caps the unseen messages at the configured count, e.g. 7 unseen with a count of 5 reads
        // the first 5 and leaves 2 for a later poll.
        noOfEmailToRead = messages.length <= emailCount ? messages.length : emailCount;
      }

      FetchProfile fp = new FetchProfile();
      fp.add(FetchProfile.Item.ENVELOPE);
      fp.add(FetchProfile.Item.FLAGS);
      fp.add("X-Mailer");
      // Prefetches envelope and flags for every returned message, including those past the cap, so
      // the loop does not fetch them one at a time.
      inbox.fetch(messages, fp);

      // process emails
      for (int i = 0; i < noOfEmailToRead; i++) {
        Message m = messages[i];

        // Stays "?" in the log message if getSubject itself throws.
        String subject = "?";
        try {
          subject = m.getSubject();
          BEmail mail;
          try {
            mail = AccessController.doPrivileged(
                (PrivilegedExceptionAction<BEmail>) () -> EmailUtil.fromMessage(m));
          } catch (PrivilegedActionException e) {
            // Unwraps the checked exception from the privileged conversion so the handler below
            // logs the real cause.
            throw e.getException();
          }
          fireReceived(mail);
        }
        catch (Exception e) {
          
          e.printStackTrace();
          //  log exceptions as SEVERE
          BEmailService service = getService();
          // The SEVERE log is written only while a service is found; the stack trace above is
          // printed either way.
          if (service != null) {
            BEmailService.log.log(Level.SEVERE, "BIncomingAccount could not process message: " + subject, e);
          }
        }
        // update the messages accordingly
        if (getDeliveryPolicy() == BDeliveryPolicy.delete)
          m.setFlag(Flags.Flag.DELETED, true);
        else if (getDeliveryPolicy() == BDeliveryPolicy.markAsRead)
          m.setFlag(Flags.Flag.SEEN, true);
          else if (getDeliveryPolicy() == BDeliveryPolicy.markAsUnread)
          m.setFlag(Flags.Flag.SEEN, false);
      }

      // Expunges, removing the flagged messages, only under the delete policy. The folder is then
      // cleared so the finally block skips it.
      inbox.close(getDeliveryPolicy() == BDeliveryPolicy.delete);
      inbox = null;
    }
    finally
    {
      try {
        // Reached only when an exception left the folder open. Under delete, messages flagged
        // before the failure are still expunged.
        if (inbox != null) {
          inbox.close(getDeliveryPolicy() == BDeliveryPolicy.delete);
        }
      }
      finally {
        // The store is always closed, even when connect, the folder lookup or closing the folder
        // failed.
        if (messageStore != null) {
          messageStore.close();
        }
      }
    }
  }

  // Returns the INBOX folder under the store's default folder. A missing default or INBOX folder
  // raises IllegalStateException instead of returning null.
  private static Folder getInbox(Store store)
    throws Exception
  {
    Folder folder;
    folder = store.getDefaultFolder();
    if (folder == null) {
      throw new IllegalStateException("No default mail folder");
    }

    folder = folder.getFolder("INBOX");
    if (folder == null) {
      throw new IllegalStateException("No inbox folder.");
    }

    return folder;
  }

  // Maps the store ordinal to the protocol name given to the session and to getStore. Ordinal 0
  // gives "pop3" and 1 gives "imap"; any other ordinal throws IllegalStateException.
  private String store() {
    switch (getStore().getOrdinal()) {
      case BStore.POP_3:
        return "pop3";
      case BStore.IMAP:
        return "imap";
    }
    throw new IllegalStateException();
  }

}
