/*
 * Converts a javax.mail message into a BEmail. It takes the first From address, all To recipients
 * and the subject (empty when absent), then adds each text part as a BTextPart child. Multipart
 * bodies are walked depth-first, so nested text parts are added in the order they appear, and
 * parts of other types are skipped. Each address is cast to InternetAddress and goes through
 * BEmailAddress.make, which throws IllegalArgumentException when validation fails.
 */
package com.tridium.email;

import java.io.IOException;
import javax.baja.email.BEmail;
import javax.baja.email.BEmailAddress;
import javax.baja.email.BEmailAddressList;
import javax.baja.email.BTextPart;
import javax.mail.Address;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.ContentType;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeUtility;

/**
 * Builds email values from javax.mail messages.
 */
public final class EmailUtil
{
  private EmailUtil() {}

  /**
   * The sender, the To recipients, the subject, and each text part of the message.
   */
  public static BEmail fromMessage(Message message) throws MessagingException, IOException
  {
    BEmail mail = new BEmail();
    Address[] from = message.getFrom();
    // Only the first sender is kept; with no From header the property stays BEmailAddress.NULL.
    if (from != null && from.length > 0) mail.setFrom(address(from[0]));
    Address[] to = message.getRecipients(Message.RecipientType.TO);
    // Without To recipients the property stays the NULL list rather than becoming an empty list.
    if (to != null)
    {
      BEmailAddress[] list = new BEmailAddress[to.length];
      for (int i = 0; i < to.length; i++) list[i] = address(to[i]);
      mail.setTo(BEmailAddressList.make(list));
    }
    String subject = message.getSubject();
    mail.setSubject(subject == null ? "" : subject);
    addTextParts(mail, message);
    return mail;
  }

  private static BEmailAddress address(Address a)
  {
    // The cast throws ClassCastException for any address type other than InternetAddress, such as
    // a newsgroup address.
    InternetAddress ia = (InternetAddress)a;
    return BEmailAddress.make(ia.getAddress(), ia.getPersonal());
  }

  private static void addTextParts(BEmail mail, Part part) throws MessagingException, IOException
  {
    if (part.isMimeType("multipart/*"))
    {
      Multipart multipart = (Multipart)part.getContent();
      // Recursion keeps nested multiparts, for example plain and HTML alternatives inside a mixed
      // message, in document order.
      for (int i = 0; i < multipart.getCount(); i++) addTextParts(mail, multipart.getBodyPart(i));
    }
    else if (part.isMimeType("text/*"))
    {
      String filename = part.getFileName();
      ContentType type = new ContentType(part.getContentType());
      Object content = part.getContent();
      if (!(content instanceof String))
      {
        // a text type javax.mail has no handler for comes as a stream: read it in the part's charset
        String charset = type.getParameter("charset");
        // With no charset parameter, the bytes are decoded as US-ASCII.
        content = new String(part.getInputStream().readAllBytes(), MimeUtility.javaCharset(charset == null ? "us-ascii" : charset));
      }
      // The stored mime type is the base type only, for example text/plain without its charset
      // parameter; a part with no file name gets the empty string.
      mail.add(null, new BTextPart(filename == null ? "" : filename, (String)content, type.getBaseType()));
    }
  }
}
