/*
 * Maps a status boolean onto a dynamic enum, turning true and false into two configurable ordinals
 * while keeping the target's range. A null status leaves the target untouched. The input's status
 * is not carried over to the result.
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
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * BStatusBooleanToDynamicEnum converts a StatusBoolean to a DynamicEnum.
 * 
 * @see javax.baja.sys.BBoolean
 *
 */
@NiagaraType(
  agent = @AgentOn(types="baja:ConversionLink"),
  adapter = @Adapter(from="baja:StatusBoolean", to="baja:DynamicEnum")
)
@NiagaraProperties({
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
public final class BStatusBooleanToDynamicEnum extends BConverter
  implements BIAgent
{

  // Ordinal used when the input is true. It defaults to the boolean's own true ordinal, so an
  // unconfigured converter gives the same ordinals as the boolean.
  public static final Property trueOrdinal = newProperty(0,
                                                BBoolean.TRUE.getOrdinal(),
                                                null);

  public int getTrueOrdinal() { return getInt(trueOrdinal); }
  public void setTrueOrdinal(int v) { setInt(trueOrdinal, v, null); }

  // Ordinal used when the input is false. If both ordinals are set to the same value, the output
  // no longer depends on the input.
  public static final Property falseOrdinal = newProperty(0,
                                                BBoolean.FALSE.getOrdinal(),
                                                null);

  public int getFalseOrdinal() { return getInt(falseOrdinal); }
  public void setFalseOrdinal(int v) { setInt(falseOrdinal, v, null); }

  @Override
  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BStatusBooleanToDynamicEnum.class);

////////////////////////////////////////////////////////////////
// Conversion
////////////////////////////////////////////////////////////////

  public BObject convert(BObject from, BObject to, Context cx)
  {
    BStatusBoolean statusBoolean = (BStatusBoolean)from;
    // A null status returns the target unchanged instead of picking an ordinal.
    if (statusBoolean.getStatus().isNull())
      return to;
    
    int ordinal;
    
    // For example, with trueOrdinal 3 and falseOrdinal 0, a true input yields ordinal 3 and a
    // false input yields 0.
    if (statusBoolean.getBoolean())
      ordinal = getTrueOrdinal();
    else
      ordinal = getFalseOrdinal();
    
    // The range comes from the target, which is cast to a dynamic enum. The labels shown for the
    // chosen ordinal therefore depend on how the target is set up.
    return BDynamicEnum.make(ordinal, ((BDynamicEnum)to).getRange());
  }
}
