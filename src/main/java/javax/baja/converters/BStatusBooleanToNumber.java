/*
 * Converts a status boolean into a plain number of whatever primitive kind the target is. True and
 * false map to two configurable int properties. The kind is read from the target type's data type
 * symbol: 'i' for int, 'l' for long, 'f' for float and 'd' for double. Any other symbol throws
 * IllegalStateException. For a null status, int and long targets are returned as given, while
 * float and double targets become NaN.
 */
package javax.baja.converters;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusBoolean;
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
 * Converter from BStatusBoolean to BNumber.
 *
 */
@NiagaraType(
  agent = @AgentOn(types="baja:ConversionLink"),
  adapter = @Adapter(from="baja:StatusBoolean", to="baja:Number")
)
@NiagaraProperties(
{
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
})
public final class BStatusBooleanToNumber
  extends BConverter
  implements BIAgent
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  public static final Property trueValue = newProperty(0,BBoolean.TRUE.getOrdinal(),null);

  public int getTrueValue() { return getInt(trueValue); }

  public void setTrueValue(int v) { setInt(trueValue,v,null); }

  public static final Property falseValue = newProperty(0,BBoolean.FALSE.getOrdinal(),null);

  public int getFalseValue() { return getInt(falseValue); }

  public void setFalseValue(int v) { setInt(falseValue,v,null); }

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /** {@inheritDoc} */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStatusBooleanToNumber.class);

  /** {@inheritDoc} */
  public BObject convert(BObject from, BObject to, Context cx)
  {
    BStatusBoolean statusBoolean = (BStatusBoolean) from;
    // The boolean is read and mapped before the status test, so the mapped value is computed even
    // when the null branch then discards it.
    boolean bool = ((BBoolean)statusBoolean.getValueValue()).getBoolean();
    int value = bool ? getTrueValue() : getFalseValue();
    // Int and long have no NaN, so a null status keeps the target as given; float and double can
    // mark the missing value as NaN instead.
    if (statusBoolean.getStatus().isNull())
      switch(to.getType().getDataTypeSymbol())
      {
        case 'i':
        case 'l':
          return to;
        case 'f':
          return BFloat.NaN;
        case 'd':
          return BDouble.NaN;
        default:
          // Reached for any target whose data type symbol is not one of the four numeric kinds.
          throw new IllegalStateException();
      }
    else
      switch(to.getType().getDataTypeSymbol())
      {
        case 'i':
          // For example, with trueValue set to 100 and a true input, 'i' gives 100, 'l' gives 100L
          // and 'd' gives 100.0.
          return BInteger.make(value);
        case 'l':
          return BLong.make(value);
        case 'f':
          // The int is widened to float, which is exact only up to 2^24 in magnitude; larger
          // configured values may round.
          return BFloat.make(value);
        case 'd':
          return BDouble.make((double) value);
        default:
          throw new IllegalStateException();
      }
  }
}
