/*
 * Converts a numeric link value into a time of day, for conversion links between number and time
 * slots. A NaN input yields the default time. Any other number is read through its long value as a
 * relative time.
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
import javax.baja.sys.BTime;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * BNumberToTime does number to time value conversions
 *
 */

@NiagaraType(
  agent  = @AgentOn(types={"baja:ConversionLink"}),
  adapter = @Adapter(from="baja:Number", to="baja:Time")
)
public final class BNumberToTime extends BConverter
  implements BIAgent
{

  @Override
  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BNumberToTime.class);

////////////////////////////////////////////////////////////////
// Conversion
////////////////////////////////////////////////////////////////

  /**
   * Convert the given number to a BTime.
   */
  public BObject convert(BObject from, BObject to, Context cx)
  {
    // The NaN test compares by identity against the shared NaN instances, so only those exact
    // objects take this branch. The target object is not consulted at all.
    if ((from instanceof BFloat && from == BFloat.NaN) ||
        (from instanceof BDouble && from == BDouble.NaN))
        return BTime.DEFAULT;
    // Any fractional part is lost here, because only the long value is passed on to build the
    // relative time.
    return  BTime.make(BRelTime.make(((BNumber)from).getLong()));
  }
}
