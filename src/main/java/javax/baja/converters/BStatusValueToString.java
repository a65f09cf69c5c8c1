package javax.baja.converters;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * BStatusValueToString converts any BStatusValue to a BString.  The BStatusValue 
 * value is converted to a String.  If the BStatusValue status is null, the
 * given target value is returned unchanged.
 *
 */

@NiagaraType(
  agent    = @AgentOn( types = "baja:ConversionLink" ), 
  adapter  = @Adapter(from="baja:StatusValue", to="baja:String")
)
public final class BStatusValueToString
  extends BConverter
  implements BIAgent
{

  /**
   * Convert a BStatusValue to a BString. The target value is returned if
   * the status is null.  Otherwise the Value is converted to a string.
   *
   * @param from A BStatusValue instance.
   * @param to The value returned when the status is null.
   * @return BString from value of BStatusValue when status is not null, 
   *                         otherwise <code>to</code>.
   * @see javax.baja.sys.BValue#toString(Context)
   */
  public BObject convert(BObject from, BObject to, Context ctx)
  {
    BStatusValue statusValue = (BStatusValue)from;
    // The null-status test runs before the value is read. A null status returns 'to' unchanged, so
    // the string keeps its last value.
    if(statusValue.getStatus().isNull()) return to;
    // Otherwise a new BString is built and 'to' is ignored. The status is not carried into the
    // output, so fault values still convert to text.
    return BString.make(statusValue.getValueValue().toString(ctx));
  }
  
  /**
   * Returns the singleton TYPE.
   */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStatusValueToString.class);

}
