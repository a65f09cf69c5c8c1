/*
 * Writes the result into the target status enum and returns that same object. It chooses
 * trueOrdinal or falseOrdinal by the boolean, then builds a dynamic enum with that ordinal over
 * the target's current range. The input's status is copied across, including a null status, since
 * there is no early return.
 */
package javax.baja.converters;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * Converter from BStatusBoolean to BStatusEnum.
 *
 */
@NiagaraType(
  agent = @AgentOn(types="baja:ConversionLink"),
  adapter = @Adapter(from="baja:StatusBoolean", to="baja:StatusEnum")
)
@NiagaraProperties(
{
  @NiagaraProperty(
    name = "trueOrdinal",
    type = "int",
    defaultValue = "BBoolean.TRUE.getOrdinal()"
  ),
  @NiagaraProperty(
    name = "falseOrdinal",
    type = "int",
    defaultValue = "BBoolean.FALSE.getOrdinal()"
  )
})
public final class BStatusBooleanToStatusEnum
  extends BConverter
  implements BIAgent
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  public static final Property trueOrdinal = newProperty(0,BBoolean.TRUE.getOrdinal(),null);

  // Ordinal written into the target when the input is true.
  public int getTrueOrdinal() { return getInt(trueOrdinal); }

  public void setTrueOrdinal(int v) { setInt(trueOrdinal,v,null); }

  public static final Property falseOrdinal = newProperty(0,BBoolean.FALSE.getOrdinal(),null);

  // Ordinal written into the target when the input is false; for example, set to 2, a false input
  // yields a value with ordinal 2.
  public int getFalseOrdinal() { return getInt(falseOrdinal); }

  public void setFalseOrdinal(int v) { setInt(falseOrdinal,v,null); }

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /** {@inheritDoc} */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStatusBooleanToStatusEnum.class);

  /** {@inheritDoc} */
  public BObject convert(BObject from, BObject to, Context cx)
  {
    BStatusBoolean statusBoolean = (BStatusBoolean) from;
    BStatusEnum statusEnum = (BStatusEnum) to;
    int ordinal;
    if (statusBoolean.getBoolean()) ordinal = getTrueOrdinal();
    else ordinal = getFalseOrdinal();
    // The range is read from the target's current value before setValue replaces it, so the new
    // value keeps the target's own tags.
    statusEnum.setValue(BDynamicEnum.make(ordinal, ((BStatusEnum) to).getValue().getRange()));
    // The status is copied after the value, so a null input still leaves a value chosen from the
    // boolean, marked null.
    statusEnum.setStatus(statusBoolean.getStatus());
    return statusEnum;
  }
}
