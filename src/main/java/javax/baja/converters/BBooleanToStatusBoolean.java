/*
 * Copies a Boolean's value into the target StatusBoolean in place, sets its status to ok, and
 * returns that same target.
 */
package javax.baja.converters;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

@NiagaraType
  (
    agent = @AgentOn(types = "baja:ConversionLink"),
    adapter = @Adapter(from = "baja:Boolean", to = "baja:StatusBoolean")
  )
public final class BBooleanToStatusBoolean
    extends BConverter
    implements BIAgent
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBooleanToStatusBoolean.class);

  public BObject convert(BObject from, BObject to, Context cx)
  {
    BBoolean value = (BBoolean)from;
    // The cast throws ClassCastException unless the link's target is a StatusBoolean.
    BStatusBoolean statusNumeric = (BStatusBoolean)to;
    statusNumeric.setValue(value.getBoolean());
    // Status is set to ok on every call, replacing any fault or null status the target held
    // before.
    statusNumeric.setStatus(BStatus.ok);
    return statusNumeric;
  }
}
