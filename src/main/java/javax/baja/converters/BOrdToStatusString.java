/*
 * Turns an ord link value into a status string. It writes into the target object it is given and
 * returns that same object.
 */
package javax.baja.converters;

import javax.baja.agent.BIAgent;
import javax.baja.naming.BOrd;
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
 * BOrdToStatusString does Ord to BStatusString value conversions
 *
 */
@NiagaraType(
  agent  = @AgentOn(types={"baja:ConversionLink"}),
  adapter = @Adapter(from="baja:Ord", to="baja:StatusString")
)
public final class BOrdToStatusString extends BConverter
  implements BIAgent
{

  @Override
  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BOrdToStatusString.class);

////////////////////////////////////////////////////////////////
// Conversion
////////////////////////////////////////////////////////////////

  public BObject convert(BObject from, BObject to, Context cx)
  {
    BOrd ord = (BOrd)from;
    BStatusString statusString= (BStatusString)to;
    // A null ord changes only the status. The value keeps whatever text the target already held.
    if (ord.isNull())
      statusString.setStatus(64);  // null status bit
    else
      {
        statusString.setStatus(BStatus.ok);
        // Uses toString without a context, unlike BOrdToString, which passes cx when rendering the
        // ord.
        statusString.setValue(ord.toString());
      }
    return statusString;
  }
}
