/*
 * Converts a number to a BBoolean by comparing it with the configurable falseValue property. Only
 * an exact match gives false, and every other value gives true. For the NaN constants of BFloat or
 * BDouble, the target itself is returned.
 */
package javax.baja.converters;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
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
 * BNumber to Boolean converter.
 *
 */
@NiagaraType(
  agent = @AgentOn(types = "baja:ConversionLink"),
  adapter = @Adapter(from = "baja:Number", to = "baja:Boolean")
)
@NiagaraProperty(
  name = "falseValue",
  type = "double",
  defaultValue = "BBoolean.FALSE.getOrdinal()"
)
public final class BNumberToBoolean
  extends BConverter
  implements BIAgent
{
  
  
///////////////////////////////////////////////////////////////
// Property "falseValue"
///////////////////////////////////////////////////////////////

    public double getFalseValue() { return getDouble(falseValue); }
    public void setFalseValue(double v) { setDouble(falseValue, v, null); }
    /**
     * The property is declared with no flags and defaults to the ordinal of BBoolean.FALSE, so an
     * instance left unchanged treats an input equal to that ordinal as false.
     */
    public static final Property falseValue = newProperty(0, BBoolean.FALSE.getOrdinal(), null);
  

@Override
  public Type getType() { return TYPE; }
  
  public static final Type TYPE = Sys.loadType(BNumberToBoolean.class);

  public BObject convert(BObject from, BObject to, Context cx)
  {
    if(from instanceof BFloat && ((BFloat)from)==BFloat.NaN ||
       from instanceof BDouble && ((BDouble)from)==BDouble.NaN)
      return to;
    
    // This is an exact double comparison: with falseValue 5, an input of 5.0 gives false, while
    // 4.9 or 5.0001 gives true.
    return BBoolean.make(((BNumber)from).getDouble() != getFalseValue());
  }
}
