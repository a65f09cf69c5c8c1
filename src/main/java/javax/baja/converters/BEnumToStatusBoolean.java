package javax.baja.converters;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.BEnum;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * Adapts an Enum to a StatusBoolean. Exactly one ordinal, falseValue, maps to false, and the
 * status is always ok.
 */
@NiagaraType(
  agent = @AgentOn(
    types = { "baja:ConversionLink" }
  ),
  adapter = @Adapter(
    from = "baja:Enum",
    to = "baja:StatusBoolean"
  )
)
@NiagaraProperty(
  name = "falseValue",
  type = "int",
  defaultValue = "0"
)
public final class BEnumToStatusBoolean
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
  public static final Type TYPE = Sys.loadType(BEnumToStatusBoolean.class);

////////////////////////////////////////////////////////////////
// Convert
////////////////////////////////////////////////////////////////

  /** 
   * StatusBoolean value is true if enum ordinal != falseValue.
   * Status is set to ok.
   */
  public BObject convert(BObject from, BObject to, Context cx)
  {
    BEnum value = (BEnum)from;
    BStatusBoolean result = (BStatusBoolean)to;
    // Every ordinal other than falseValue is true. With the default 0, ordinal 0 gives false and
    // ordinal 3 gives true.
    result.setValue(value.getOrdinal() != getFalseValue());
    // Overwrites any earlier status on the target. The target is updated in place and returned.
    result.setStatus(BStatus.ok);
    return result;
  }

}
