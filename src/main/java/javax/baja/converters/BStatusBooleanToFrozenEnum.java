/*
 * Converts a status boolean into one entry of the target frozen enum's range, choosing between two
 * configurable ordinals by the boolean value. The properties default to the ordinals of BBoolean
 * TRUE and FALSE. When the status is null, or the range rejects the chosen ordinal, the target
 * object is returned as given.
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
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.InvalidEnumException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * Converter from BStatusBoolean to BFrozenEnum.
 *
 */
@NiagaraType(
  agent = @AgentOn(types="baja:ConversionLink"),
  adapter = @Adapter(from="baja:StatusBoolean", to="baja:FrozenEnum")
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
public final class BStatusBooleanToFrozenEnum
  extends BConverter
  implements BIAgent
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  public static final Property trueOrdinal = newProperty(0,BBoolean.TRUE.getOrdinal(),null);


  // Ordinal looked up in the target's range when the input is true; for example, set to 3, a true
  // input yields the range's entry for 3 if it has one.
  public int getTrueOrdinal() { return getInt(trueOrdinal); }

  public void setTrueOrdinal(int v) { setInt(trueOrdinal,v,null); }

  public static final Property falseOrdinal = newProperty(0,BBoolean.FALSE.getOrdinal(),null);


  // Ordinal looked up in the target's range when the input is false.
  public int getFalseOrdinal() { return getInt(falseOrdinal); }

  public void setFalseOrdinal(int v) { setInt(falseOrdinal,v,null); }


/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /** {@inheritDoc} */
  public Type getType() { return TYPE; }  public static final Type TYPE = Sys.loadType(BStatusBooleanToFrozenEnum.class);

  /** {@inheritDoc} */
  public BObject convert(BObject from, BObject to, Context cx)
  {
    BStatusBoolean statusBoolean = (BStatusBoolean) from;
    // The null test comes before the value is read, so a null input never selects an entry and the
    // target comes back as passed in.
    if (statusBoolean.getStatus().isNull()) return to;
    try
    {
      // The boolean value alone decides which property is used; the status plays no further part
      // once it is known not to be null.
      if (statusBoolean.getValue())
        return ((BFrozenEnum)to).getRange().get(getTrueOrdinal(), false);
      return ((BFrozenEnum) to).getRange().get(getFalseOrdinal(), false);
    }
    catch (InvalidEnumException iee)
    {
      // Reached when the range has no entry for the configured ordinal, so an ordinal outside the
      // range leaves the target as it was.
      return to;
    }
  }

}
