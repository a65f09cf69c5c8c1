/*
 * Copies an enum's ordinal and range into a new dynamic enum and stores it as the value of the
 * target status enum, with status set to ok. The target passed in is changed and returned. The
 * source's own enum type is not kept, only its ordinal and range.
 */
package javax.baja.converters;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusEnum;
import javax.baja.sys.BDynamicEnum;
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
    to = "baja:StatusEnum"
  )
)
public final class BEnumToStatusEnum
  extends BConverter
  implements BIAgent
{

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEnumToStatusEnum.class);

////////////////////////////////////////////////////////////////
// Convert
////////////////////////////////////////////////////////////////

  /** 
   * Output should be BStatusEnum and input should be BEnum.
   * place a BDynamicEnum into the  BStatusEnum
   */
  public BObject convert(BObject from, BObject to, Context cx)
  {
    BEnum value = (BEnum)from;
    BStatusEnum result = (BStatusEnum)to;
    // Rebuilding the value from the ordinal plus range lets any enum source fill a status enum.
    // Carrying the range along keeps the source's set of ordinals with the value.
    BDynamicEnum dEnum = BDynamicEnum.make(value.getOrdinal(), value.getRange());
    result.setValue(dEnum);
    // Status becomes ok whatever status the target held before.
    result.setStatus(BStatus.ok);
    return result;
  }

}
