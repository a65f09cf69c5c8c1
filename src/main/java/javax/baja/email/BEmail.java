/*
 * Holds one received message as a component with three properties: sender, recipient list and
 * subject, whose defaults are the NULL address, the NULL list and the empty string. The parts are
 * not properties but child components, added by callers such as EmailUtil and read back with
 * getParts, which keeps only BEmailPart children.
 */
package javax.baja.email;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A received email: sender, recipients, subject, and its parts as children.
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(name = "from", type = "BEmailAddress", defaultValue = "BEmailAddress.NULL"),
  @NiagaraProperty(name = "to", type = "BEmailAddressList", defaultValue = "BEmailAddressList.NULL"),
  @NiagaraProperty(name = "subject", type = "String", defaultValue = "")
})
public class BEmail
    extends BComponent
{
  // The default is the NULL address, so an email without a sender encodes its from as the text
  // null.
  public static final Property from = newProperty(0, BEmailAddress.NULL, null);
  public BEmailAddress getFrom() { return (BEmailAddress)get(from); }
  public void setFrom(BEmailAddress v) { set(from, v, null); }

  // The default is the NULL list, which differs from an empty list: it encodes as null rather than
  // as an empty string.
  public static final Property to = newProperty(0, BEmailAddressList.NULL, null);
  public BEmailAddressList getTo() { return (BEmailAddressList)get(to); }
  public void setTo(BEmailAddressList v) { set(to, v, null); }

  public static final Property subject = newProperty(0, "", null);
  public String getSubject() { return getString(subject); }
  public void setSubject(String v) { setString(subject, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEmail.class);

  /**
   * The parts in the order they were added.
   */
  public BEmailPart[] getParts() { return getChildren(BEmailPart.class); }
}
