/*
 * Marks the component under which email accounts sit, which BEmailAccount.getService finds by
 * walking up the tree, and provides a shared logger named email.
 */
package javax.baja.email;

import java.util.logging.Logger;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The email service; its accounts are its children.
 */
@NiagaraType
public class BEmailService
    extends BComponent
{
  public static final Logger log = Logger.getLogger("email");

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEmailService.class);
}
