/*
 * Writes an AbsTime's millisecond count into the target StatusNumeric in place and marks it ok, so
 * a conversion link can feed a timestamp into a numeric status slot.
 */
package javax.baja.converters;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

@NiagaraType
  (
    agent = @AgentOn(types = "baja:ConversionLink"),
    adapter = @Adapter(from = "baja:AbsTime", to = "baja:StatusNumeric")
  )
public final class BAbsTimeToStatusNumeric
    extends BConverter
    implements BIAgent
{

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAbsTimeToStatusNumeric.class);

  public BObject convert(BObject from, BObject to, Context cx)
  {
    BAbsTime absTime = (BAbsTime)from;
    // The cast throws ClassCastException unless the link's target is a StatusNumeric.
    BStatusNumeric statusNumeric = (BStatusNumeric)to;
    statusNumeric.setValue(absTime.getMillis());
    statusNumeric.setStatus(BStatus.ok);
    // The same target object passed in is changed and returned; no new status value is made.
    return statusNumeric;
  }

}
