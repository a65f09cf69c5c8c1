/*
 * Holds an immutable array of email addresses as a simple value: a null array is NULL, and a
 * zero-length array is an ordinary empty list. The array is copied on the way in through make and
 * on the way out through getAddresses, so callers cannot change a stored list. Text and binary
 * forms are the addresses' text joined by comma and space, and decoding re-parses that text with
 * javax.mail and validates each address through BEmailAddress.make. Equality compares the joined
 * text.
 */
package javax.baja.email;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;

/**
 * A list of email addresses. Its text form is the addresses' text joined by ", ", or "null" for
 * NULL; an empty list is not NULL.
 */
@NiagaraType
public final class BEmailAddressList
  extends BSimple
{
  /**
   * A null array makes clone throw NullPointerException, so NULL comes only from the constant or
   * from decoding the text null.
   */
  public static BEmailAddressList make(BEmailAddress[] addresses) { return new BEmailAddressList(addresses.clone()); }

  private BEmailAddressList(BEmailAddress[] addresses) { this.addresses = addresses; }

  public static final BEmailAddressList NULL = new BEmailAddressList(null);
  public static final BEmailAddressList DEFAULT = NULL;

  /**
   * NULL answers a new empty array rather than null, so callers can loop without a check.
   */
  public BEmailAddress[] getAddresses() { return isNull() ? new BEmailAddress[0] : addresses.clone(); }

  @Override public boolean isNull() { return addresses == null; }

  @Override public void encode(DataOutput out) throws IOException { out.writeUTF(encodeToString()); }
  @Override public BObject decode(DataInput in) throws IOException { return decodeFromString(in.readUTF()); }

  @Override
  public String encodeToString()
  {
    if (isNull()) return "null";
    StringBuilder s = new StringBuilder();
    for (BEmailAddress a : addresses) s.append(s.length() == 0 ? "" : ", ").append(a.encodeToString());
    return s.toString();
  }

  @Override
  public BObject decodeFromString(String s) throws IOException
  {
    if (s.equals("null")) return NULL;
    try
    {
      // Strict parsing splits the text at commas outside quoted names.
      InternetAddress[] parsed = InternetAddress.parse(s, true);
      BEmailAddress[] list = new BEmailAddress[parsed.length];
      for (int i = 0; i < parsed.length; i++) list[i] = BEmailAddress.make(parsed[i].getAddress(), parsed[i].getPersonal());
      // The array built here is used directly, because nothing else holds a reference to it.
      return new BEmailAddressList(list);
    }
    catch (AddressException | IllegalArgumentException e)
    {
      throw new IOException("Invalid email address list: " + s, e);
    }
  }

  /**
   * Because the comparison is on text, order matters: the same addresses in another order are
   * unequal.
   */
  @Override public boolean equals(Object o) { return o instanceof BEmailAddressList && encodeToString().equals(((BEmailAddressList)o).encodeToString()); }
  @Override public int hashCode() { return encodeToString().hashCode(); }

  @Override public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEmailAddressList.class);

  private final BEmailAddress[] addresses;
}
