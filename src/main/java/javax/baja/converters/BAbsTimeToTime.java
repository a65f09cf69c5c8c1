/*
 * Converts an AbsTime to a time of day by dropping its date. A null AbsTime gives BTime.DEFAULT
 * instead of being passed to BTime.make.
 */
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
 * BAbsTimeToTime converts an AbsTime to a Time, dropping the date
 * information.  A null AbsTime converts to the default Time.
 */
@NiagaraType
  (
    agent = @AgentOn(types = "baja:ConversionLink"),
    adapter = @Adapter(from = "baja:AbsTime", to = "baja:Time")
  )
public final class BAbsTimeToTime
    extends BConverter
    implements BIAgent
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAbsTimeToTime.class);

  public BObject convert(BObject from, BObject to, Context cx)
  {
    BAbsTime absTime = (BAbsTime)from;
    // The to argument is never read; the result is BTime.DEFAULT or a value from BTime.make.
    if (absTime.isNull()) 
      return BTime.DEFAULT;
    return BTime.make(absTime);
  }
}
