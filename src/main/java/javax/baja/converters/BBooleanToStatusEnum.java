package javax.baja.converters;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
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
 * Converts a Boolean to a StatusEnum whose ordinal is trueOrdinal or falseOrdinal. The value is
 * written into the target object, which is then returned.
 */
@NiagaraType
  (
    agent = @AgentOn(types = "baja:ConversionLink"),
    adapter = @Adapter(from = "baja:Boolean", to = "baja:StatusEnum")
  )
@NiagaraProperties
  ({
    // The defaults are the Boolean ordinals. No range lookup is done on these, unlike the
    // FrozenEnum converter.
    @NiagaraProperty(
        name = "trueOrdinal",
        type = "int",
        defaultValue = "BBoolean.TRUE.getOrdinal()"
        ),
    @NiagaraProperty(
        name = "falseOrdinal",
        type = "int",
        defaultValue = "BBoolean.FALSE.getOrdinal()"
        ),
  })
public class BBooleanToStatusEnum
    extends BConverter
    implements BIAgent
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "trueOrdinal"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the trueOrdinal property.
   * True Ordinal
   * @see javax.baja.converters.BBooleanToStatusEnum#getTrueOrdinal
   * @see javax.baja.converters.BBooleanToStatusEnum#setTrueOrdinal
   */
  public static final Property trueOrdinal = newProperty(0, BBoolean.TRUE.getOrdinal(), null);

  /**
   * Get the <code>trueOrdinal</code> property.
   * True Ordinal
   * @see javax.baja.converters.BBooleanToStatusEnum#trueOrdinal
   */
  public int getTrueOrdinal() { return getInt(trueOrdinal); }

  /**
   * Set the <code>trueOrdinal</code> property.
   * True Ordinal
   * @see javax.baja.converters.BBooleanToStatusEnum#trueOrdinal
   */
  public void setTrueOrdinal(int v) { setInt(trueOrdinal, v, null); }

  //endregion Property "trueOrdinal"

  //region Property "falseOrdinal"
  
  /**
   * Slot for the falseOrdinal property.
   * False Ordinal
   * @see javax.baja.converters.BBooleanToStatusEnum#getFalseOrdinal
   * @see javax.baja.converters.BBooleanToStatusEnum#setFalseOrdinal
   */
  public static final Property falseOrdinal = newProperty(0, BBoolean.FALSE.getOrdinal(), null);

  /**
   * Get the <code>falseOrdinal</code> property.
   * False Ordinal
   * @see javax.baja.converters.BBooleanToStatusEnum#falseOrdinal
   */
  public int getFalseOrdinal() { return getInt(falseOrdinal); }

  /**
   * Set the <code>falseOrdinal</code> property.
   * False Ordinal
   * @see javax.baja.converters.BBooleanToStatusEnum#falseOrdinal
   */
  public void setFalseOrdinal(int v) { setInt(falseOrdinal, v, null); }

  //endregion Property "falseOrdinal"

  //region Type
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBooleanToStatusEnum.class);
  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public BObject convert(BObject from, BObject to, Context cx)
  {
    BStatusEnum statusEnum = (BStatusEnum)to;
    int ordinal;
    if (((BBoolean)from).getBoolean()) 
      ordinal = getTrueOrdinal();
    else                               
      ordinal = getFalseOrdinal();
      
    // Reuses the range of the target's current value, so the new enum keeps the tags the target
    // already had.
    statusEnum.setValue(BDynamicEnum.make(ordinal, statusEnum.getValue().getRange()));
    
    // Status is set to ok only after the new value is in place, replacing any earlier status.
    statusEnum.setStatus(BStatus.ok);
    return statusEnum;
  }
}
