/*
 * Writes a relative time's milliseconds into the target status numeric and marks it ok. It returns
 * that same target object.
 */
package javax.baja.converters;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BObject;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * BRelTimeToStatusNumeric does RelTime to BStatusNumeric 
 * value conversions.
 *
 */
@NiagaraType(
  agent  = @AgentOn(types={"baja:ConversionLink"}),
  adapter = @Adapter(from="baja:RelTime", to="baja:StatusNumeric")
)
public final class BRelTimeToStatusNumeric extends BConverter
  implements BIAgent
{

  @Override
  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BRelTimeToStatusNumeric.class);

////////////////////////////////////////////////////////////////
// Conversion
////////////////////////////////////////////////////////////////

  /**
   * Convert the given RelTime to a StatusNumeric.
   */
  public BObject convert(BObject from, BObject to, Context cx)
  {
    BRelTime      relTime      = (BRelTime)from;
    BStatusNumeric statusNumeric = (BStatusNumeric)to;

    // The value is the raw millisecond count, so a relative time of 2 seconds gives 2000.
    statusNumeric.setValue(relTime.getMillis());
    // Status is set to ok on every call, replacing any earlier status the target held.
    statusNumeric.setStatus(BStatus.ok);
    return statusNumeric;
  }
}
