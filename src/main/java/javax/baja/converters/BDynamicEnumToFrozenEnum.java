/*
 * Maps a dynamic enum onto a frozen enum by ordinal alone. The frozen value with the source's
 * ordinal is taken from the target's own range. When that range has no valid entry for the
 * ordinal, the unchanged target is returned, so the link keeps its previous value instead of
 * raising an error.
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
import javax.baja.sys.InvalidEnumException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

@NiagaraType(
  agent = @AgentOn(
    types = { "baja:ConversionLink" }
  ),
  adapter = @Adapter(
    from = "baja:DynamicEnum",
    to = "baja:FrozenEnum"
  )
)
public final class BDynamicEnumToFrozenEnum
  extends BConverter
  implements BIAgent
{


////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDynamicEnumToFrozenEnum.class);

////////////////////////////////////////////////////////////////
// Convert
////////////////////////////////////////////////////////////////

  /** 
   * Look up the dynamic enum's ordinal in the target frozen enum's range;
   * if the ordinal is not valid there, the target is returned as is.
   */
  public BObject convert(BObject from, BObject to, Context cx)
  {
    // Only the ordinal of the dynamic enum is used; its own range and tags play no part in the
    // result.
    BDynamicEnum dynamicEnum = (BDynamicEnum)from;
    try { 
      // The result is the value taken from the target's range, not the target itself, and the
      // target is not modified. For example, source ordinal 3 yields the range's entry for ordinal
      // 3.
      return ((BFrozenEnum)to).getRange().get(dynamicEnum.getOrdinal(), false);
    } catch (InvalidEnumException iee) { return to; }
  }

}
