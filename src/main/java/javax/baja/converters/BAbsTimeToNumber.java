package javax.baja.converters;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLong;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * BAbsTimeToNumber converts a AbsTime to an Integer, Long, Float or Double 
 * (depending on target).
 */
@NiagaraType
  (
    agent = @AgentOn(types = "baja:ConversionLink"),
    adapter = @Adapter(from = "baja:AbsTime", to = "baja:Number")
  )
public final class BAbsTimeToNumber
    extends BConverter
    implements BIAgent
{

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAbsTimeToNumber.class);

  // Picks the number type from the target's data type symbol. Only the target's type is used,
  // never its value.
  public BObject convert(BObject from, BObject to, Context cx)
  {
    BAbsTime absTime = (BAbsTime)from;
    switch (to.getType().getDataTypeSymbol())
    {
      case 'i':
        // clamp to the largest or smallest int when the millis do not fit
        long millis = absTime.getMillis();
        // Millis above Integer.MAX_VALUE, which is about 24.8 days after the epoch, come out as
        // BInteger.MAX, and those as far before it as BInteger.MIN.
        if (millis > Integer.MAX_VALUE) 
          return BInteger.MAX;
        if (millis < Integer.MIN_VALUE)
          return BInteger.MIN;
        return BInteger.make((int)millis);
      case 'l':
        return BLong.make(absTime.getMillis());
      case 'd':
        return BDouble.make((double)absTime.getMillis());
      case 'f':
        return BFloat.make(absTime.getMillis());
    }
    // Reached only when the target symbol is none of i, l, d or f.
    throw new IllegalStateException();
  }
}
