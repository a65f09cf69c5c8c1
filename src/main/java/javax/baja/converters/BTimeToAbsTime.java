package javax.baja.converters;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BObject;
import javax.baja.sys.BTime;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * TimeToAbsTime converts a time to an AbsTime.  The
 * time of day is combined with the current date.
 *
 */

@NiagaraType(
  agent    = @AgentOn( types = "baja:ConversionLink" ), 
  adapter  = @Adapter(from="baja:Time", to="baja:AbsTime")
)
public final class BTimeToAbsTime
  extends BConverter
  implements BIAgent
{

  /**
   * Convert a BTime to a BAbsTime.  The result is built from
   * BAbsTime.now() and the given time of day.
   *
   * @param from A BTime instance.
   * @param to A BAbsTime instance.
   * @return A BAbsTime with the current date and the time of day of the BTime.
   */
  public BObject convert(BObject from, BObject to, Context ctx)
  {
    BTime time = (BTime) from;
    // The date comes from BAbsTime.now() on every call, so the same BTime gives a different result
    // on different days. The 'to' argument is ignored.
    return BAbsTime.make(BAbsTime.now(), time);
  }
  
  /**
   * Returns the singleton TYPE.
   */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTimeToAbsTime.class);
}
