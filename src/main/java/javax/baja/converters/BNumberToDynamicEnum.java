/*
 * Builds a new BDynamicEnum whose ordinal is the number's integer value from getInt. It reuses the
 * range of the target dynamic enum, so the result carries the target's tags. The target is read
 * only for its range and is left unmodified.
 */
package javax.baja.converters;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BNumber;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * BNumber to DynamicEnum converter.
 *
 */
@NiagaraType(
  agent = @AgentOn(types = "baja:ConversionLink"),
  adapter = @Adapter(from = "baja:Number", to = "baja:DynamicEnum")
)
public final class BNumberToDynamicEnum
  extends BConverter
  implements BIAgent
{
  @Override
  public Type getType() { return TYPE; }
  
  public static final Type TYPE = Sys.loadType(BNumberToDynamicEnum.class);

  public BObject convert(BObject from, BObject to, Context cx)
  {
    BNumber value = (BNumber) from;
    return BDynamicEnum.make(value.getInt(), ((BDynamicEnum) to).getRange());
  }
}
