/*
 * Writes a number into a target BStatusBoolean in place, as true unless it exactly equals the
 * configurable falseValue, and marks the status ok. For the NaN constants of BFloat or BDouble,
 * the boolean value is left as it was and only the status is set to null. The same target instance
 * is returned on every path.
 */
package javax.baja.converters;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFloat;
import javax.baja.sys.BNumber;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * BNumber to StatusBoolean converter.
 *
 */
@NiagaraType(
  agent = @AgentOn(types = "baja:ConversionLink"),
  adapter = @Adapter(from = "baja:Number", to = "baja:StatusBoolean")
)
@NiagaraProperty(
  name = "falseValue",
  type = "double",
  defaultValue = "BBoolean.FALSE.getOrdinal()"
)
public final class BNumberToStatusBoolean
  extends BConverter
  implements BIAgent
{
  
  
///////////////////////////////////////////////////////////////
// Property "falseValue"
///////////////////////////////////////////////////////////////

  /**
   * Get the "falseValue" property.
   */

    public double getFalseValue() { return getDouble(falseValue); }    public void setFalseValue(double v) { setDouble(falseValue, v, null); }    public static final Property falseValue = newProperty(0, BBoolean.FALSE.getOrdinal(), null);
  

@Override
  public Type getType() { return TYPE; }
  
  public static final Type TYPE = Sys.loadType(BNumberToStatusBoolean.class);

  public BObject convert(BObject from, BObject to, Context cx)
  {
    // The target is changed and handed back rather than replaced, so any holder of that instance
    // sees the new value and status.
    BStatusBoolean statusNumeric = (BStatusBoolean)to;
    if(from instanceof BFloat && from==BFloat.NaN ||
       from instanceof BDouble && from==BDouble.NaN)
    {
      statusNumeric.setStatus(BStatus.NULL);
      return statusNumeric;
    }

    BNumber value = ((BNumber) from);
    // The value is written before the status, so ok is set only after the new boolean is in place.
    // With falseValue 1, an input of 1.0 gives false and 0.0 gives true.
    statusNumeric.setValue(value.getDouble() != getFalseValue());
    statusNumeric.setStatus(BStatus.ok);

    return statusNumeric;
  }
}
