/*
 * Holds the connection settings of a mail account as component properties and leaves poll to
 * subclasses, which can build sessions through the shared MailPlatformHandler. The host defaults
 * to localhost, the port to -1, and user and password to empty strings. getService walks up the
 * parent chain to find the enclosing email service.
 */
package javax.baja.email;

import com.tridium.email.MailPlatformHandler;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * An email account: the host, port, user and password it connects with. A port of -1 is the
 * protocol's default port.
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(name = "host", type = "String", defaultValue = "localhost"),
  @NiagaraProperty(name = "port", type = "int", defaultValue = "-1"),
  @NiagaraProperty(name = "user", type = "String", defaultValue = ""),
  @NiagaraProperty(name = "password", type = "String", defaultValue = "")
})
public abstract class BEmailAccount
    extends BComponent
{
  public static final Property host = newProperty(0, "localhost", null);
  public String getHost() { return getString(host); }
  public void setHost(String v) { setString(host, v, null); }

  // MailPlatformHandler writes this value as text into the session properties, so -1 is passed on
  // unchanged.
  public static final Property port = newProperty(0, -1, null);
  public int getPort() { return getInt(port); }
  public void setPort(int v) { setInt(port, v, null); }

  public static final Property user = newProperty(0, "", null);
  public String getUser() { return getString(user); }
  public void setUser(String v) { setString(user, v, null); }

  public static final Property password = newProperty(0, "", null);
  public String getPassword() { return getString(password); }
  public void setPassword(String v) { setString(password, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEmailAccount.class);

  /**
   * Makes the mail sessions this account connects through.
   */
  protected final MailPlatformHandler mailPlatformHandler = new MailPlatformHandler();

  /**
   * Check the account's mailbox.
   */
  public abstract void poll() throws Exception;

  /**
   * The email service this account sits under, or null.
   */
  public BEmailService getService()
  {
    // Every ancestor is checked, not just the direct parent, so an account nested deeper under the
    // service still finds it; the result is null when no ancestor is a BEmailService.
    for (BComplex p = getParent(); p != null; p = p.getParent())
      if (p instanceof BEmailService) return (BEmailService)p;
    return null;
  }
}
