/*
 * Maps a number onto the target frozen enum's range, using its integer value from getInt as the
 * ordinal. When the range rejects that ordinal with InvalidEnumException, the target itself is
 * returned, so the conversion yields the current target value instead of failing.
 */
package javax.baja.converters;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.BNumber;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.InvalidEnumException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * BNumber to FrozenEnum converter.
 *
 */
@NiagaraType(
  agent = @AgentOn(types = "baja:ConversionLink"),
  adapter = @Adapter(from = "baja:Number", to = "baja:FrozenEnum")
)
public final class BNumberToFrozenEnum
  extends BConverter
  implements BIAgent
{
  @Override
  public Type getType() { return TYPE; }
  
  public static final Type TYPE = Sys.loadType(BNumberToFrozenEnum.class);

  public BObject convert(BObject from, BObject to, Context cx)
  {
    BNumber number = ((BNumber) from);
    try
    {
      return ((BFrozenEnum)to).getRange().get(number.getInt(), false);
    }
    catch(InvalidEnumException iee)
    {
      // An ordinal the range cannot resolve falls back to the current target rather than passing
      // the exception on to the caller.
      return to;
    }
  }
}
