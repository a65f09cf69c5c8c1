package javax.baja.converters;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusString;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * BStringToStatusString converts any String to a Status String.
 * The Status is ok.  The value property is set to the string.
 *
 */

@NiagaraType(
  agent    = @AgentOn( types = "baja:ConversionLink" ), 
  adapter  = @Adapter(from="baja:String", to="baja:StatusString")
)
public final class BStringToStatusString
  extends BConverter
  implements BIAgent
{

  /**
   * Convert a BString value to a BStatusString.
   * The status is always ok.
   *
   * @param from      a BString instance
   * @param to        a StatusString instance.
   * @return The returned BStatusString value is always <code>Status.ok</code>
   */
  public BObject convert(BObject from, BObject to, Context ctx)
  {
    // 'to' is modified in place and returned. 'from' is never cast, so the toString(ctx) of any
    // BObject is stored.
    BStatusString statusString       = (BStatusString)to;
    statusString.setValue(from.toString(ctx));
    // The status is always overwritten with ok, clearing any earlier fault or null status on the
    // target.
    statusString.setStatus(BStatus.ok);

    return statusString;
  }
  
  /**
   * Returns the singleton TYPE.
   */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStringToStatusString.class);

}
