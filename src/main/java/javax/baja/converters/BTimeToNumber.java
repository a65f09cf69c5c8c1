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
import javax.baja.sys.BTime;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * TimeToNumber converts BTime (time of day) into Numbers.
 * The output value is the time of day in milliseconds as an
 * integer, long, float or double value.
 */

@NiagaraType(
  agent    = @AgentOn( types = "baja:ConversionLink" ), 
  adapter  = @Adapter(from="baja:Time", to="baja:Number")
)
public final class BTimeToNumber
  extends BConverter
  implements BIAgent
{

  /** 
   * Convert a BTime to a BNumber type.  The output value is
   * the time of day in milliseconds.
   *
   * @param from a BTime instance
   * @param to an instance of the target number type
   * @return a BInteger, BLong, BFloat or BDouble value
   */
  public BObject convert(BObject from, BObject to, Context ctx)
  {
    BTime time = (BTime) from;
    // 'to' is read only for its data type symbol. Its value is never used.
    switch(to.getType().getDataTypeSymbol())
    {
      case 'i':
        {
          // A full day is 86,400,000 ms, far below Integer.MAX_VALUE of 2,147,483,647. For
          // example, 13:30 gives 48,600,000.
          long millis = time.getTimeOfDayMillis();
          // Larger values clamp to BInteger.MAX instead of wrapping negative through the int cast.
          if(millis > Integer.MAX_VALUE) return BInteger.MAX;
          return BInteger.make((int)millis);
        }
      case 'l': return BLong.make(time.getTimeOfDayMillis());
      case 'f': return BFloat.make(time.getTimeOfDayMillis());
      case 'd': return BDouble.make((double)time.getTimeOfDayMillis());
    }
    // This is reached only when 'to' has a data type symbol other than i, l, f or d.
    throw new IllegalStateException();
  }
  
  /**
   * Returns the singleton TYPE.
   */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTimeToNumber.class);
}
