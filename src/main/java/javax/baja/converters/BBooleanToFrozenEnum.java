package javax.baja.converters;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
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
 * Converts a Boolean to a member of the target FrozenEnum's range, chosen by trueOrdinal or
 * falseOrdinal.
 */
@NiagaraType
  (
    agent = @AgentOn(types = "baja:ConversionLink"),
    adapter = @Adapter(from = "baja:Boolean", to = "baja:FrozenEnum")
  )
@NiagaraProperties
  ({
    // The defaults are the Boolean ordinals. Both must be ordinals in the target enum's range, or
    // every conversion falls back to the target unchanged.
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
public final class BBooleanToFrozenEnum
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
   * @see javax.baja.converters.BBooleanToFrozenEnum#getTrueOrdinal
   * @see javax.baja.converters.BBooleanToFrozenEnum#setTrueOrdinal
   */
  public static final Property trueOrdinal = newProperty(0, BBoolean.TRUE.getOrdinal(), null);

  /**
   * Get the <code>trueOrdinal</code> property.
   * True Ordinal
   * @see javax.baja.converters.BBooleanToFrozenEnum#trueOrdinal
   */
  public int getTrueOrdinal() { return getInt(trueOrdinal); }

  /**
   * Set the <code>trueOrdinal</code> property.
   * True Ordinal
   * @see javax.baja.converters.BBooleanToFrozenEnum#trueOrdinal
   */
  public void setTrueOrdinal(int v) { setInt(trueOrdinal, v, null); }

  //endregion Property "trueOrdinal"

  //region Property "falseOrdinal"
  
  /**
   * Slot for the falseOrdinal property.
   * False Ordinal
   * @see javax.baja.converters.BBooleanToFrozenEnum#getFalseOrdinal
   * @see javax.baja.converters.BBooleanToFrozenEnum#setFalseOrdinal
   */
  public static final Property falseOrdinal = newProperty(0, BBoolean.FALSE.getOrdinal(), null);

  /**
   * Get the <code>falseOrdinal</code> property.
   * False Ordinal
   * @see javax.baja.converters.BBooleanToFrozenEnum#falseOrdinal
   */
  public int getFalseOrdinal() { return getInt(falseOrdinal); }

  /**
   * Set the <code>falseOrdinal</code> property.
   * False Ordinal
   * @see javax.baja.converters.BBooleanToFrozenEnum#falseOrdinal
   */
  public void setFalseOrdinal(int v) { setInt(falseOrdinal, v, null); }

  //endregion Property "falseOrdinal"

  //region Type
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBooleanToFrozenEnum.class);
  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/


  public BObject convert(BObject from, BObject to, Context cx)
  {
    BBoolean booleanValue = (BBoolean)from;
    
    try
    { 
      // The result is looked up in the target's own range rather than made from the bare ordinal.
      // An ordinal outside that range throws InvalidEnumException.
      if (booleanValue.getBoolean()) return ((BFrozenEnum)to).getRange().get(getTrueOrdinal(), false);
      else                           return ((BFrozenEnum)to).getRange().get(getFalseOrdinal(), false);
    }
    catch (InvalidEnumException iee)
    {
      // ordinal not in the target's range: keep the target unchanged
      return to;
    }

  } 
        
}
