/*
 * Strips the status from a status boolean and passes on its plain boolean value.
 */
package javax.baja.converters;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * BStatusBooleanToBoolean does BStatusBoolean to Boolean value conversions
 *
 */
@NiagaraType(
  agent  = @AgentOn(types={"baja:ConversionLink"}),
  adapter = @Adapter(from="baja:StatusBoolean", to="baja:Boolean")
)
public final class BStatusBooleanToBoolean extends BConverter
  implements BIAgent
{

  @Override
  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BStatusBooleanToBoolean.class);

////////////////////////////////////////////////////////////////
// Conversion
////////////////////////////////////////////////////////////////

  public BObject convert(BObject from, BObject to, Context cx)
  {
    BStatusBoolean statusBoolean = (BStatusBoolean)from;
    // Only the null status is treated specially. The target comes back unchanged, so the linked
    // slot keeps its previous value.
    if (statusBoolean.getStatus().isNull())
      return to;
    
    // Every non-null status passes the value through, and the status itself is dropped.
    return statusBoolean.getValueValue();
  }
}
