package javax.baja.converters;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * Adapts a Boolean to a StatusNumeric for conversion links. The boolean picks one of two
 * configurable ints, and the output status is always ok.
 */
@NiagaraType(
  agent = @AgentOn(
    types = { "baja:ConversionLink" }
  ),
  adapter = @Adapter(
    from = "baja:Boolean",
    to = "baja:StatusNumeric"
  )
)
@NiagaraProperties(
  {


    // The defaults are the BBoolean ordinals, so an unconfigured converter outputs the boolean's
    // own ordinal. If both properties are set to the same int, the output no longer follows the
    // input.
    @NiagaraProperty(
      name = "trueValue",
      type = "int",
      defaultValue = "BBoolean.TRUE.getOrdinal()"
    ),

    @NiagaraProperty(
      name = "falseValue",
      type = "int",
      defaultValue = "BBoolean.FALSE.getOrdinal()"
    )
  }
)
public final class BBooleanToStatusNumeric
  extends BConverter
  implements BIAgent
{

////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////

  /**
   * Slot for the trueValue property.
   * Get or set the int that maps to 'true' state of the boolean.
   * @see #getTrueValue
   * @see #setTrueValue
   */
  public static final Property trueValue = newProperty(0, BBoolean.TRUE.getOrdinal(), null);

  /**
   * Get the trueValue property.
   * Get or set the int that maps to 'true' state of the boolean.
   * @see #trueValue
   */
  public int getTrueValue() { return getInt(trueValue); }

  /**
   * Set the trueValue property.
   * Get or set the int that maps to 'true' state of the boolean.
   * @see #trueValue
   */
  public void setTrueValue(int v) { setInt(trueValue, v, null); }

  /**
   * Slot for the falseValue property.
   * Get or set the int that maps to 'false' state of the boolean.
   * @see #getFalseValue
   * @see #setFalseValue
   */
  public static final Property falseValue = newProperty(0, BBoolean.FALSE.getOrdinal(), null);

  /**
   * Get the falseValue property.
   * Get or set the int that maps to 'false' state of the boolean.
   * @see #falseValue
   */
  public int getFalseValue() { return getInt(falseValue); }

  /**
   * Set the falseValue property.
   * Get or set the int that maps to 'false' state of the boolean.
   * @see #falseValue
   */
  public void setFalseValue(int v) { setInt(falseValue, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  
  public static final Type TYPE = Sys.loadType(BBooleanToStatusNumeric.class);

////////////////////////////////////////////////////////////////
// Convert
////////////////////////////////////////////////////////////////

  /** 
   * If value is true, set to trueValue, otherwise set to falseValue.
   * Status is set to ok.
   */
  @Override
  public BObject convert(BObject from, BObject to, Context cx)
  {
    // Throws ClassCastException unless the source is a BBoolean.
    boolean boolVal = ((BBoolean)from).getBoolean();
    int value = boolVal ? getTrueValue() : getFalseValue();
    // The target is updated in place and returned, not replaced. Any earlier status on it is
    // overwritten with ok.
    BStatusNumeric result = (BStatusNumeric)to;
    result.setValue(value);
    result.setStatus(BStatus.ok);

    return result;
  }

}
