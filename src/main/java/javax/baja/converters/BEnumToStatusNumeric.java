/*
 * Writes an enum's ordinal as the value of the target status numeric and sets its status to ok. It
 * returns the same target object it changed. For example, an enum at ordinal 3 gives the target
 * the value 3.
 */
package javax.baja.converters;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BEnum;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

@NiagaraType(
  agent = @AgentOn(
    types = { "baja:ConversionLink" }
  ),
  adapter = @Adapter(
    from = "baja:Enum",
    to = "baja:StatusNumeric"
  )
)
public final class BEnumToStatusNumeric
  extends BConverter
  implements BIAgent
{

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEnumToStatusNumeric.class);

////////////////////////////////////////////////////////////////
// Convert
////////////////////////////////////////////////////////////////

  /** 
   * Represent enum as integer ordinal.
   */
  public BObject convert(BObject from, BObject to, Context cx)
  {
    // These casts expect an enum source and a status-numeric target; any other pair throws
    // ClassCastException.
    BEnum value = (BEnum)from;
    BStatusNumeric result = (BStatusNumeric)to;
    // Only the ordinal is kept. The tag and range are dropped, so the number alone cannot be
    // turned back into enum text.
    result.setValue(value.getOrdinal());
    // Status becomes ok whatever status the target held before.
    result.setStatus(BStatus.ok);
    return result;
  }

}
