/*
 * Wraps one validated javax.mail InternetAddress as an immutable simple value, with no address at
 * all for NULL. make parses strictly, validates, attaches the personal name and turns javax.mail
 * failures into IllegalArgumentException. Binary and text encoding both use the Unicode RFC 822
 * text, and decoding re-parses that text through make, so a decoded value is validated the same
 * way. Equality and hash code compare that text, so the same address with different personal names
 * gives unequal values.
 */
package javax.baja.email;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;

/**
 * An email address with its personal name, checked by javax.mail. Its text form is the RFC 822
 * form, e.g. {@code Jane Doe <j@x.com>}, or "null" for NULL.
 */
@NiagaraType
public final class BEmailAddress
  extends BSimple
{
  /**
   * Throws IllegalArgumentException when javax.mail finds the address malformed.
   */
  public static BEmailAddress make(String address, String personal)
  {
    try
    {
      // The true argument selects strict parsing, so malformed text throws AddressException.
      InternetAddress a = new InternetAddress(address, true);
      a.validate();
      // An empty personal name is stored as none, so make(a, "") and make(a, null) give equal
      // values; UTF-8 is the charset used when the name needs encoding.
      a.setPersonal(personal == null || personal.isEmpty() ? null : personal, "UTF-8");
      return new BEmailAddress(a);
    }
    catch (AddressException | UnsupportedEncodingException e)
    {
      // Both checked exceptions become unchecked, with the original kept as the cause.
      throw new IllegalArgumentException(e.getMessage(), e);
    }
  }

  private BEmailAddress(InternetAddress address) { this.address = address; }

  /**
   * A null address marks NULL; getAddress and getPersonal then return empty strings instead of
   * throwing.
   */
  public static final BEmailAddress NULL = new BEmailAddress(null);
  public static final BEmailAddress DEFAULT = NULL;

  public String getAddress() { return isNull() ? "" : address.getAddress(); }

  public String getPersonal()
  {
    String personal = isNull() ? null : address.getPersonal();
    return personal == null ? "" : personal;
  }

  @Override public boolean isNull() { return address == null; }

  /**
   * writeUTF takes at most 65535 encoded bytes and throws UTFDataFormatException for longer text.
   */
  @Override public void encode(DataOutput out) throws IOException { out.writeUTF(encodeToString()); }
  @Override public BObject decode(DataInput in) throws IOException { return decodeFromString(in.readUTF()); }
  @Override public String encodeToString() { return isNull() ? "null" : address.toUnicodeString(); }

  @Override
  public BObject decodeFromString(String s) throws IOException
  {
    // Only the exact, case-sensitive text null maps back to NULL.
    if (s.equals("null")) return NULL;
    try
    {
      InternetAddress a = new InternetAddress(s, true);
      return make(a.getAddress(), a.getPersonal());
    }
    catch (AddressException | IllegalArgumentException e)
    {
      // Parse failures and validation failures are both reported as IOException.
      throw new IOException("Invalid email address: " + s, e);
    }
  }

  @Override public boolean equals(Object o) { return o instanceof BEmailAddress && encodeToString().equals(((BEmailAddress)o).encodeToString()); }
  @Override public int hashCode() { return encodeToString().hashCode(); }

  @Override public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEmailAddress.class);

  private final InternetAddress address;
}
