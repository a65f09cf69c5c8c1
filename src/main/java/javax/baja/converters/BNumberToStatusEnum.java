/*
 * Writes a number into a target BStatusEnum in place and sets the status to ok. The number's
 * integer value becomes the ordinal of a new dynamic enum built on the range of the target's
 * current value. For the NaN constants of BFloat or BDouble, only the status is set to null and
 * the old enum value stays.
 */
package javax.baja.converters;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusEnum;
import javax.baja.sys.BDouble;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BFloat;
import javax.baja.sys.BNumber;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * BNumber to StatusEnum converter.
 *
 */
@NiagaraType(
  agent = @AgentOn(types = "baja:ConversionLink"),
  adapter = @Adapter(from = "baja:Number", to = "baja:StatusEnum")
)
public final class BNumberToStatusEnum
  extends BConverter
  implements BIAgent
{
  @Override
  public Type getType() { return TYPE; }
  
  public static final Type TYPE = Sys.loadType(BNumberToStatusEnum.class);

  public BObject convert(BObject from, BObject to, Context cx)
  {
    BStatusEnum statusEnum = (BStatusEnum) to;
    if(from instanceof BFloat && from==BFloat.NaN ||
       from instanceof BDouble && from==BDouble.NaN)
    {
      statusEnum.setStatus(BStatus.NULL);
      return statusEnum;
    }

    BNumber value = ((BNumber) from);
    // The range is read from the target before setValue replaces the value, so the new enum keeps
    // the same tags as the old one.
    statusEnum.setValue(BDynamicEnum.make(value.getInt(), ((BStatusEnum)to).getValue().getRange()));
    statusEnum.setStatus(BStatus.ok);

    return statusEnum;
  }
}
