package javax.baja.converters;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusString;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * BStatusStringToStatusBoolean converts a BStatusString to a BStatusBoolean.
 * Invalid values (not "true" or "false") are false, with bad status (fault).
 *
 */

@NiagaraType(
  agent    = @AgentOn( types = "baja:ConversionLink" ), 
  adapter  = @Adapter(from="baja:StatusString", to="baja:StatusBoolean")
)
public final class BStatusStringToStatusBoolean
  extends BConverter
  implements BIAgent
{

  /**
   * Convert a BStatusString instance to a StatusBoolean.
   * <p>
   * Values "true" and "false" (case insensitive) return true and false
   * respectively.  All other values return false and status is fault.
   *
   * @param from      A BStatusString instance
   * @param to        A StatusBoolean instance that will be modified and return. Must not be null...
   * @param ctx       the context
   *
   * @return a BStatusBoolean with a Status of fault if the string value is not "true" or "false".
   */
  public BObject convert(BObject from, BObject to, Context ctx)
  {
    BStatusString statusString          = (BStatusString)from;
    // 'to' is modified in place and returned, so it must be a non-null BStatusBoolean. No new
    // instance is made.
    BStatusBoolean statusBoolean        = (BStatusBoolean)to;
    
    // Matching ignores case, so "TRUE" and "True" both give true. Spaces are not trimmed, so "
    // true" falls through to the fault branch.
    if(statusString.getValue().equalsIgnoreCase("true"))
    {
      statusBoolean.setValue(true);
      statusBoolean.setStatus(statusString.getStatus());
    }
    else if(statusString.getValue().equalsIgnoreCase("false"))
    {
      statusBoolean.setValue(false);
      statusBoolean.setStatus(statusString.getStatus());
    }
    else
    {
      // Any other text, including an empty string, forces false with fault status and drops the
      // source status.
      statusBoolean.setValue(false);
      statusBoolean.setStatus(BStatus.fault);
    }

    return statusBoolean;
  }
  
  /**
   * Returns the singleton TYPE.
   */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStatusStringToStatusBoolean.class);
}
