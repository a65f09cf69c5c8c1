package javax.baja.converters;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusString;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * BStatusValueToStatusString converts any BStatusValue into a BStatusString.
 * The BValue is converted to a string and the status is copied.
 *
 */

@NiagaraType(
  agent    = @AgentOn( types = "baja:ConversionLink" ), 
  adapter  = @Adapter(from="baja:StatusValue", to="baja:StatusString")
)
public final class BStatusValueToStatusString
  extends BConverter
  implements BIAgent
{

  /**
   * Convert a BStatusValue into a BStatusString, and copies the status.
   *
   * @param from A BStatusValue instance.
   * @param to A BStatusString instance that is modified and returned.
   * @return A BStatusString of the BValue in the BStatusValue, and status.
   * @see javax.baja.sys.BValue#toString(Context)
   */
  public BObject convert(BObject from, BObject to, Context ctx)
  {
    BStatusValue statusValue = (BStatusValue)from;
    // The target is modified in place and returned. Its previous text and status are both
    // overwritten.
    BStatusString statusString = (BStatusString)to;
    
    // Any BStatusValue subtype works, since only getValueValue() is read. The text comes from
    // toString(ctx), so it depends on the context passed in.
    statusString.setValue(statusValue.getValueValue().toString(ctx));
    // The status is copied as it is, including null or fault. The text is still written when the
    // status is null.
    statusString.setStatus(statusValue.getStatus());
    return statusString;    
  }
  
  /**
   * Returns the singleton TYPE.
   */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStatusValueToStatusString.class);

}
