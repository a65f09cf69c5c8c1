/*
 * Converts a relative time into a count of milliseconds. The numeric kind, double, float, int or
 * long, is chosen from the target's data type symbol.
 */
package javax.baja.converters;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLong;
import javax.baja.sys.BObject;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * BRelTimeToNumber does RelTime to Number value conversions
 *
 */
@NiagaraType(
  agent  = @AgentOn(types={"baja:ConversionLink"}),
  adapter = @Adapter(from="baja:RelTime", to="baja:Number")
)
public final class BRelTimeToNumber extends BConverter
  implements BIAgent
{

  @Override
  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BRelTimeToNumber.class);

////////////////////////////////////////////////////////////////
// Conversion
////////////////////////////////////////////////////////////////

  public BObject convert(BObject from, BObject to, Context cx)
  {
    BRelTime relTime = (BRelTime)from;
    // Only the symbols d, f, i and l are handled. Any other target type throws
    // IllegalStateException.
    switch(to.getType().getDataTypeSymbol())
    {
      case 'd': return BDouble.make((double)relTime.getMillis());
      // The long millisecond count widens to float here, which can round large counts to the
      // nearest representable value.
      case 'f': return BFloat.make(relTime.getMillis());
      case 'i':  
        long millis = relTime.getMillis();
        // Int targets saturate. For example, 3,000,000,000 ms yields BInteger.MAX, and
        // -3,000,000,000 ms BInteger.MIN.
        if (millis > Integer.MAX_VALUE) return BInteger.MAX;
        if (millis < Integer.MIN_VALUE) return BInteger.MIN;
        return BInteger.make((int)millis); 
      // Long targets take the millisecond count exactly, with no clamping.
      case 'l': return BLong.make(relTime.getMillis());
      default: throw new IllegalStateException();
    }
  }
}
