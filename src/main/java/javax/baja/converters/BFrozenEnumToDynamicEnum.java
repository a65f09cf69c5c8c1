/*
 * Maps a frozen enum onto the range of a dynamic enum by ordinal. The source's ordinal is looked
 * up in the target's range, so the result carries the target's tags, not the source's. The target
 * is read only for its range and is not modified.
 */
package javax.baja.converters;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * BFrozenEnum to DynamicEnum converter.
 *
 */
@NiagaraType(
  agent = @AgentOn(types = "baja:ConversionLink"),
  adapter = @Adapter(from = "baja:FrozenEnum", to = "baja:DynamicEnum")
)
public final class BFrozenEnumToDynamicEnum
  extends BConverter
  implements BIAgent
{
  @Override
  public Type getType() { return TYPE; }
  
  public static final Type TYPE = Sys.loadType(BFrozenEnumToDynamicEnum.class);

  public BObject convert(BObject from, BObject to, Context cx)
  {
    BFrozenEnum frozenEnum = (BFrozenEnum) from;
    BDynamicEnum dynamicEnum = (BDynamicEnum)to;
    // For example, a frozen value with ordinal 2 becomes whatever entry ordinal 2 names in the
    // target's range.
    return dynamicEnum.getRange().get(frozenEnum.getOrdinal(), true);
  }
}
