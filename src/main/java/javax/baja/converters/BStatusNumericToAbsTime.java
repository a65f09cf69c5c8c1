/*
 * Converts a status numeric into an absolute time by casting its value to long and passing it to
 * BAbsTime.make. A null status yields BAbsTime.NULL instead.
 */
package javax.baja.converters;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * Converter from BStatusNumeric to BAbsTime.
 *
 */
@NiagaraType(
  agent = @AgentOn(types="baja:ConversionLink"),
  adapter = @Adapter(from="baja:StatusNumeric", to="baja:AbsTime")
)
public final class BStatusNumericToAbsTime
  extends BConverter
  implements BIAgent
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /** {@inheritDoc} */
  public Type getType() { return TYPE; }  public static final Type TYPE = Sys.loadType(BStatusNumericToAbsTime.class);

  /** {@inheritDoc} */
  public BObject convert(BObject from, BObject to, Context cx)
  {
    BStatusNumeric statusNumeric = (BStatusNumeric) from;
    // Unlike the converters that return the target on a null status, this returns a fixed null
    // time, so the result does not depend on the target.
    if (statusNumeric.getStatus().isNull())
      return BAbsTime.NULL;
    // The cast truncates toward zero, so 1500.9 becomes 1500. By Java's rules, NaN becomes 0, and
    // values beyond the long range clamp to Long.MAX_VALUE or Long.MIN_VALUE.
    return BAbsTime.make(
      (long) statusNumeric.getValue());
  }
}
