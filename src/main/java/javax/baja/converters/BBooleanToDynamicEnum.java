package javax.baja.converters;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * Converts a Boolean to a DynamicEnum ordinal chosen by trueOrdinal or falseOrdinal.
 */
@NiagaraType
  (
    agent = @AgentOn(types = "baja:ConversionLink"),
    adapter = @Adapter(from = "baja:Boolean", to = "baja:DynamicEnum")
  )
@NiagaraProperties
  ({
    // The defaults are the Boolean ordinals themselves, so an unedited converter maps true and
    // false to the ordinals a Boolean already has.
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
public final class BBooleanToDynamicEnum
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
   * @see javax.baja.converters.BBooleanToDynamicEnum#getTrueOrdinal
   * @see javax.baja.converters.BBooleanToDynamicEnum#setTrueOrdinal
   */
  public static final Property trueOrdinal = newProperty(0, BBoolean.TRUE.getOrdinal(), null);

  /**
   * Get the <code>trueOrdinal</code> property.
   * True Ordinal
   * @see javax.baja.converters.BBooleanToDynamicEnum#trueOrdinal
   */
  public int getTrueOrdinal() { return getInt(trueOrdinal); }

  /**
   * Set the <code>trueOrdinal</code> property.
   * True Ordinal
   * @see javax.baja.converters.BBooleanToDynamicEnum#trueOrdinal
   */
  public void setTrueOrdinal(int v) { setInt(trueOrdinal, v, null); }

  //endregion Property "trueOrdinal"

  //region Property "falseOrdinal"
  
  /**
   * Slot for the falseOrdinal property.
   * False Ordinal
   * @see javax.baja.converters.BBooleanToDynamicEnum#getFalseOrdinal
   * @see javax.baja.converters.BBooleanToDynamicEnum#setFalseOrdinal
   */
  public static final Property falseOrdinal = newProperty(0, BBoolean.FALSE.getOrdinal(), null);

  /**
   * Get the <code>falseOrdinal</code> property.
   * False Ordinal
   * @see javax.baja.converters.BBooleanToDynamicEnum#falseOrdinal
   */
  public int getFalseOrdinal() { return getInt(falseOrdinal); }

  /**
   * Set the <code>falseOrdinal</code> property.
   * False Ordinal
   * @see javax.baja.converters.BBooleanToDynamicEnum#falseOrdinal
   */
  public void setFalseOrdinal(int v) { setInt(falseOrdinal, v, null); }

  //endregion Property "falseOrdinal"

  //region Type
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBooleanToDynamicEnum.class);
  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public BObject convert(BObject from, BObject to, Context cx)
  {
    int ordinal;
    if (((BBoolean)from).getBoolean()) 
      ordinal = getTrueOrdinal();
    else                               
      ordinal = getFalseOrdinal();
      
    // Builds a new enum on the target's range and returns it. The target object itself is not
    // modified.
    return BDynamicEnum.make(ordinal, ((BDynamicEnum)to).getRange());
  }
}
