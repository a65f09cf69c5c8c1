/*
 * Tests the email converters and value types. Text and status strings are parsed into single
 * addresses and address lists, and addresses and lists are formatted back into strings and status
 * strings. Each converter is called as convert(from, to, context): when the input cannot be
 * parsed, the tests expect the second argument back unchanged, and an empty string or a null
 * status gives the NULL value. The last test covers the store and transport enums and the text
 * part type.
 */
package javax.baja.email;

import static org.junit.jupiter.api.Assertions.*;

import javax.baja.email.converters.*;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusString;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.InvalidEnumException;
import org.junit.jupiter.api.Test;

class EmailAddressTest
{
  /**
   * Shorthand for an address with a personal name, which is empty when there is none.
   */
  static BEmailAddress a(String address, String personal) { return BEmailAddress.make(address, personal); }

  /**
   * Renders a value with a null context, so the assertions compare plain text.
   */
  static String text(BObject o) { return o.toString(null); }

  @Test
  void parsesAddresses()
  {
    BStringToEmailAddress c = new BStringToEmailAddress();
    assertEquals(a("j@x.com", "Jane Doe"), c.convert(BString.make("\"Jane Doe\" <j@x.com>"), BEmailAddress.NULL, null));
    assertEquals(a("j@x.com", ""), c.convert(BString.make("<j@x.com>"), BEmailAddress.NULL, null));
    assertEquals(a("j@x.com", "Jane"), c.convert(BString.make("Jane <j@x.com>"), BEmailAddress.NULL, null));
    // An empty string gives NULL even though a real address is passed as the fallback.
    assertSame(BEmailAddress.NULL, c.convert(BString.DEFAULT, a("t@x.com", ""), null));
    BEmailAddress to = a("t@x.com", "");
    // A personal name of two words without quotes is refused, so the fallback comes back as the
    // same instance, unlike the single word "Jane" above.
    assertSame(to, c.convert(BString.make("Jane Doe <j@x.com>"), to, null));
    assertSame(to, c.convert(BString.make("<not an address>"), to, null), "javax.mail refuses it");

    BStatusStringToEmailAddress s = new BStatusStringToEmailAddress();
    assertEquals(a("j@x.com", "Jane Doe"), s.convert(new BStatusString("\"Jane Doe\" <j@x.com>", BStatus.ok), to, null));
    // A null status gives NULL whatever the text holds.
    assertSame(BEmailAddress.NULL, s.convert(new BStatusString("j@x.com", BStatus.NULL), to, null));
  }

  @Test
  void parsesLists()
  {
    BStatusStringToEmailAddressList s = new BStatusStringToEmailAddressList();
    BEmailAddressList list = (BEmailAddressList)s.convert(new BStatusString("a@x.com, Bob <b@x.com>", BStatus.ok), BEmailAddressList.NULL, null);
    assertArrayEquals(new BEmailAddress[] { a("a@x.com", ""), a("b@x.com", "Bob") }, list.getAddresses());
    list = (BEmailAddressList)s.convert(new BStatusString("x y z,,c@x.com", BStatus.ok), BEmailAddressList.NULL, null);
    assertArrayEquals(new BEmailAddress[] { a("c@x.com", "") }, list.getAddresses());
    assertSame(BEmailAddressList.NULL, s.convert(new BStatusString("a@x.com", BStatus.NULL), list, null));

    BStringToEmailAddressList c = new BStringToEmailAddressList();
    // The list delimiter defaults to a comma, so a semicolon-separated input needs this setting
    // first.
    c.setDelimiter(";");
    list = (BEmailAddressList)c.convert(BString.make("Bob <b@x.com>;c@x.com"), BEmailAddressList.NULL, null);
    assertArrayEquals(new BEmailAddress[] { a("b@x.com", "Bob"), a("c@x.com", "") }, list.getAddresses());
    assertSame(BEmailAddressList.NULL, c.convert(BString.DEFAULT, list, null));
  }

  @Test
  void formatsAddresses() throws Exception
  {
    BEmailAddress jane = a("j@x.com", "Jane");
    assertEquals("\"Jane\" <j@x.com>", text(new BEmailAddressToString().convert(jane, BString.DEFAULT, null)));
    // A NULL address becomes the empty default string, not the "x" passed in.
    assertSame(BString.DEFAULT, new BEmailAddressToString().convert(BEmailAddress.NULL, BString.make("x"), null));
    // Formatting an address sets the status to ok, replacing the fault on the target.
    assertEquals("\"Jane\" <j@x.com> {ok}", text(new BEmailAddressToStatusString().convert(jane, new BStatusString("", BStatus.fault), null)));
    // A NULL address keeps the target's text but sets its status to null.
    assertEquals("x {null}", text(new BEmailAddressToStatusString().convert(BEmailAddress.NULL, new BStatusString("x", BStatus.ok), null)));

    BEmailAddressList list = BEmailAddressList.make(new BEmailAddress[] { a("a@x.com", "A"), a("b@x.com", "B") });
    // With the default delimiter, items are joined by a bare comma with no space.
    assertEquals("\"A\" <a@x.com>,\"B\" <b@x.com>", text(new BEmailAddressListToString().convert(list, BString.DEFAULT, null)));
    assertSame(BString.DEFAULT, new BEmailAddressListToString().convert(BEmailAddressList.NULL, BString.make("x"), null));
    BEmailAddressListToStatusString toStatus = new BEmailAddressListToStatusString();
    toStatus.setDelimiter("; ");
    assertEquals("\"A\" <a@x.com>; \"B\" <b@x.com> {ok}", text(toStatus.convert(list, new BStatusString("", BStatus.fault), null)));
    assertEquals("x {null}", text(toStatus.convert(BEmailAddressList.NULL, new BStatusString("x", BStatus.ok), null)));

    // Encoding to a string and decoding it back must give an equal value, for both lists and
    // single addresses.
    assertEquals(list, BEmailAddressList.NULL.decodeFromString(list.encodeToString()));
    assertEquals(jane, BEmailAddress.NULL.decodeFromString(jane.encodeToString()));
    // An empty list is a real value, distinct from NULL.
    assertFalse(BEmailAddressList.make(new BEmailAddress[0]).isNull());
  }

  @Test
  void enumsAndTextParts()
  {
    // Enum values are found by ordinal or by tag: imap is ordinal 1 of BStore and smtp is ordinal
    // 0 of BTransport.
    assertSame(BStore.imap, BStore.make(1));
    assertSame(BStore.pop3, BStore.make("pop3"));
    assertSame(BTransport.smtp, BTransport.make("smtp"));
    assertSame(BTransport.smtp, BTransport.make(0));
    // Each enum holds only its own protocols, so a tag or ordinal from the other enum throws.
    assertThrows(InvalidEnumException.class, () -> BStore.make("smtp"));
    assertThrows(InvalidEnumException.class, () -> BTransport.make(1));

    // The arguments are filename, text and MIME type, and toString gives the text alone.
    BTextPart part = new BTextPart("report.txt", "line1\nline2", "text/html");
    assertEquals("line1\nline2", part.toString(null));
    assertEquals("report.txt", part.getFilename());
    assertEquals("text/html", part.getMimeType());
    // The one-argument constructor leaves the filename empty.
    assertEquals("", new BTextPart("hi").getFilename());
    assertEquals("", BTextPart.DEFAULT.getText());
  }
}
