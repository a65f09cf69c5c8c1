package com.tridium.email;

import java.util.Properties;
import javax.baja.email.BEmailAccount;
import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;

/**
 * Makes the javax.mail sessions an account connects through.
 */
public class MailPlatformHandler
{
  /**
   * A session that reaches the account's server with its user and password for the store type
   * ("pop3" or "imap").
   */
  public Session getIncomingSession(BEmailAccount account, String storeType)
  {
    String prefix = "mail." + storeType + '.';
    Properties props = new Properties();
    props.setProperty(prefix + "host", account.getHost());
    props.setProperty(prefix + "port", String.valueOf(account.getPort()));
    props.setProperty(prefix + "user", account.getUser());
    props.setProperty(prefix + "connectiontimeout", String.valueOf(TIMEOUT));
    props.setProperty(prefix + "timeout", String.valueOf(TIMEOUT));
    PasswordAuthentication auth = new PasswordAuthentication(account.getUser(), account.getPassword());
    return Session.getInstance(props, new Authenticator()
    {
      @Override
      protected PasswordAuthentication getPasswordAuthentication() { return auth; }
    });
  }

  static final int TIMEOUT = 30_000;
}
