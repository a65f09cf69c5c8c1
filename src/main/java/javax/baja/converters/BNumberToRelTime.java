/*
 * Turns a number into a BRelTime by truncating it to a long and passing it to BRelTime.make. For
 * the NaN constants of BFloat or BDouble, the target is returned unchanged, so the conversion
 * yields the target's current duration.
 */
package javax.baja.converters;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFloat;
import javax.baja.sys.BNumber;
import javax.baja.sys.BObject;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * BNumber to RelTime converter.
 *
 */
@NiagaraType(
  agent = @AgentOn(types = "baja:ConversionLink"),
  adapter = @Adapter(from = "baja:Number", to = "baja:RelTime")
)
public final class BNumberToRelTime
  extends BConverter
  implements BIAgent
{
  @Override
  public Type getType() { return TYPE; }
  
  public static final Type TYPE = Sys.loadType(BNumberToRelTime.class);

  public BObject convert(BObject from, BObject to, Context cx)
  {
    if(from instanceof BFloat && ((BFloat)from)==BFloat.NaN ||
       from instanceof BDouble && ((BDouble)from)==BDouble.NaN)
      return to;

    // Truncation drops any fraction toward zero: 2500.7 becomes 2500 before BRelTime.make sees it.
    return BRelTime.make((long)((BNumber)from).getDouble());
  }
}
