package javax.baja.converters;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.InvalidEnumException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * BStringToFrozenEnum converts a String to an BFrozenEnum. Note that
 * this conversion is lossy: if the String does not represent
 * a valid BFrozenEnum, then the target value is returned.
 *
 */

@NiagaraType(
  agent    = @AgentOn( types = "baja:ConversionLink" ), 
  adapter  = @Adapter(from="baja:String", to="baja:FrozenEnum")
)
public final class BStringToFrozenEnum
  extends BConverter
  implements BIAgent
{

  /**
   * Convert BString to a BFrozenEnum.
   * If the string matches a tag in the range of the BFrozenEnum then that value is
   * returned; otherwise <code>to</code> is returned.
   *
   * @param from A BString instance.
   * @param to A BFrozenEnum instance.
   * @return A BFrozenEnum from the value in the BString, 
   *         otherwise <code>to</code> if not found.
   *
   */
  public BObject convert(BObject from, BObject to, Context ctx)
  {
    // This cast throws ClassCastException for anything but a BString. It sits outside the try
    // block.
    BString string = (BString) from;
   
    try 
    { 
      // The cast is inside the try, but only InvalidEnumException is caught. A target that is not
      // a BFrozenEnum still throws.
      BFrozenEnum frozenEnum = (BFrozenEnum) to;
      // The tag is mapped to an ordinal, and that ordinal is then looked up in the same range. An
      // unknown tag throws InvalidEnumException, and 'to' is returned unchanged.
      return frozenEnum.getRange().get(frozenEnum.getRange().tagToOrdinal(string.toString()), false); 
    }
    catch(InvalidEnumException iee) { return to; }
  }
  
  /**
   * Returns the singleton TYPE.
   */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStringToFrozenEnum.class);

}
