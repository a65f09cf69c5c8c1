package javax.baja.converters;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLong;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * Converts a Boolean to an Integer, Long, Float or Double, depending on the target, holding
 * trueValue or falseValue.
 */
@NiagaraType
  (
    agent = @AgentOn(types = "baja:ConversionLink"),
    adapter = @Adapter(from = "baja:Boolean", to = "baja:Number")
  )
@NiagaraProperties
  ({
    // Both values are ints, so Float and Double targets only ever receive whole numbers.
    @NiagaraProperty(
        name = "trueValue",
        type = "int",
        defaultValue = "BBoolean.TRUE.getOrdinal()"
        ),
    @NiagaraProperty(
        name = "falseValue",
        type = "int",
        defaultValue = "BBoolean.FALSE.getOrdinal()"
        ),
  })
public final class BBooleanToNumber
    extends BConverter
    implements BIAgent
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "trueValue"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the trueValue property.
   * True Value
   * @see javax.baja.converters.BBooleanToNumber#getTrueValue
   * @see javax.baja.converters.BBooleanToNumber#setTrueValue
   */
  public static final Property trueValue = newProperty(0, BBoolean.TRUE.getOrdinal(), null);

  /**
   * Get the <code>trueValue</code> property.
   * True Value
   * @see javax.baja.converters.BBooleanToNumber#trueValue
   */
  public int getTrueValue() { return getInt(trueValue); }

  /**
   * Set the <code>trueValue</code> property.
   * True Value
   * @see javax.baja.converters.BBooleanToNumber#trueValue
   */
  public void setTrueValue(int v) { setInt(trueValue, v, null); }

  //endregion Property "trueValue"

  //region Property "falseValue"
  
  /**
   * Slot for the falseValue property.
   * False Value
   * @see javax.baja.converters.BBooleanToNumber#getFalseValue
   * @see javax.baja.converters.BBooleanToNumber#setFalseValue
   */
  public static final Property falseValue = newProperty(0, BBoolean.FALSE.getOrdinal(), null);

  /**
   * Get the <code>falseValue</code> property.
   * False Value
   * @see javax.baja.converters.BBooleanToNumber#falseValue
   */
  public int getFalseValue() { return getInt(falseValue); }

  /**
   * Set the <code>falseValue</code> property.
   * False Value
   * @see javax.baja.converters.BBooleanToNumber#falseValue
   */
  public void setFalseValue(int v) { setInt(falseValue, v, null); }

  //endregion Property "falseValue"

  //region Type
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBooleanToNumber.class);
  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public BObject convert(BObject from, BObject to, Context cx)
  {
    boolean bool = ((BBoolean)from).getBoolean();
    int value = bool ? getTrueValue() : getFalseValue();
    switch (to.getType().getDataTypeSymbol())
    {
      case 'i':
        return BInteger.make(value);
      case 'l':
        return BLong.make(value);
      case 'd':
        return BDouble.make((double)value);
      case 'f':
        return BFloat.make(value);
    }
    // Reached only when the target symbol is none of i, l, d or f.
    throw new IllegalStateException();
  }
}
