package javax.baja.converters;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BEnum;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * Adapts any Enum to a Boolean. Exactly one ordinal, falseValue, maps to false.
 */
@NiagaraType(
  agent = @AgentOn(
    types = { "baja:ConversionLink" }
  ),
  adapter = @Adapter(
    from = "baja:Enum",
    to = "baja:Boolean"
  )
)
@NiagaraProperty(
  name = "falseValue",
  type = "int",
  defaultValue = "0"
)
public final class BEnumToBoolean
  extends BConverter
  implements BIAgent
{

////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////

  /**
   * Slot for the falseValue property.
   * Get or set the Ordinal that maps to 'false' state of the boolean.
   * @see #getFalseValue
   * @see #setFalseValue
   */
  public static final Property falseValue = newProperty(0, 0, null);

  /**
   * Get the falseValue property.
   * Get or set the Ordinal that maps to 'false' state of the boolean.
   * @see #falseValue
   */
  public int getFalseValue() { return getInt(falseValue); }

  /**
   * Set the falseValue property.
   * Get or set the Ordinal that maps to 'false' state of the boolean.
   * @see #falseValue
   */
  public void setFalseValue(int v) { setInt(falseValue, v, null); }

  
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEnumToBoolean.class);

////////////////////////////////////////////////////////////////
// Convert
////////////////////////////////////////////////////////////////

  /** 
   * Boolean true if input enum ordinal != falseValue
   */
  public BObject convert(BObject from, BObject to, Context cx)
  {
    BEnum value = (BEnum)from;
    // Every ordinal other than falseValue is true. With the default 0, ordinal 0 gives false and
    // ordinals 1 and 7 give true. A new BBoolean is returned and the target is not used.
    return BBoolean.make(value.getOrdinal() != getFalseValue());
  }

}
