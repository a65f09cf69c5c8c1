/*
 * Writes a number's double value into a target BStatusNumeric in place, marks it ok, and returns
 * the same instance. For the NaN constants of BFloat or BDouble, the stored value is left alone
 * and the status becomes null, so readers see null status rather than a NaN reading.
 */
package javax.baja.converters;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFloat;
import javax.baja.sys.BNumber;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * BNumber to StatusNumeric converter.
 *
 */
@NiagaraType(
  agent = @AgentOn(types = "baja:ConversionLink"),
  adapter = @Adapter(from = "baja:Number", to = "baja:StatusNumeric")
)
public final class BNumberToStatusNumeric
  extends BConverter
  implements BIAgent
{
  @Override
  public Type getType() { return TYPE; }
  
  public static final Type TYPE = Sys.loadType(BNumberToStatusNumeric.class);

  public BObject convert(BObject from, BObject to, Context cx)
  {
    BStatusNumeric statusNumeric = (BStatusNumeric) to;
    if(from instanceof BFloat && from==BFloat.NaN ||
       from instanceof BDouble && from==BDouble.NaN)
    {
      statusNumeric.setStatus(BStatus.NULL);
      return statusNumeric;
    }

    BNumber value = ((BNumber) from);
    // The value is set before the status, so on this path an ok status always goes with the newly
    // written number.
    statusNumeric.setValue(value.getDouble());
    statusNumeric.setStatus(BStatus.ok);

    return statusNumeric;
  }
}
