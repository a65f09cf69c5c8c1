/*
 * Writes the result into the target status boolean and returns that same object. The value is true
 * unless the input ordinal equals falseValue, and the input's status is copied across. A null
 * status is copied like any other, since there is no early return.
 */
package javax.baja.converters;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * Converter from BStatusEnum to BStatusBoolean.
 *
 */
@NiagaraType(
  agent = @AgentOn(types="baja:ConversionLink"),
  adapter = @Adapter(from="baja:StatusEnum", to="baja:StatusBoolean")
)
@NiagaraProperty(
  name = "falseValue",
  type = "int",
  defaultValue = "0"
)
public final class BStatusEnumToStatusBoolean
  extends BConverter
  implements BIAgent
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  public static final Property falseValue = newProperty(0, 0,null);

  /**
   * The single ordinal that maps to false; any other ordinal maps to true.
   */
  public int getFalseValue() { return getInt(falseValue); }

  public void setFalseValue(int v) { setInt(falseValue,v,null); }

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /** {@inheritDoc} */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStatusEnumToStatusBoolean.class);

  /** {@inheritDoc} */
  public BObject convert(BObject from, BObject to, Context cx)
  {
    BStatusEnum value = (BStatusEnum) from;
    BStatusBoolean statusBoolean = (BStatusBoolean) to;
    // For example, with falseValue 0, ordinal 0 gives false and ordinal 5 gives true; with
    // falseValue 1, ordinal 0 gives true.
    statusBoolean.setValue(value.getEnum().getOrdinal() != getFalseValue());
    // The status is copied after the value, so a null input still leaves a value computed from its
    // ordinal, marked null.
    statusBoolean.setStatus(value.getStatus());
    return statusBoolean;
  }
}
