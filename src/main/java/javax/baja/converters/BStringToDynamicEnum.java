package javax.baja.converters;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.InvalidEnumException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * StringToDynamicEnum converts a String to a BDynamicEnum.  Note that
 * this conversion is lossy: if the String is not found in the range
 * of the BDynamicEnum then the target value is returned.
 *
 */

@NiagaraType(
  agent    = @AgentOn( types = "baja:ConversionLink" ), 
  adapter  = @Adapter(from="baja:String", to="baja:DynamicEnum")
)
public final class BStringToDynamicEnum
  extends BConverter
  implements BIAgent
{

  /**
   * Convert BString to a BDynamicEnum.
   * If the string matches the range BDynamicEnum then that value is
   * returned; otherwise <code>to</code> is returned.
   *
   * @param from A BString instance.
   * @param to A BDynamicEnum instance.
   * @return A BDynamicEnum from the value in the BString, 
   *         otherwise <code>to</code> if not found.
   */
  public BObject convert(BObject from, BObject to, Context ctx)
  {
    // This cast throws ClassCastException for anything but a BString. It sits outside the try
    // block.
    BString string = (BString) from;
    
    try { 
      // The cast is inside the try, but only InvalidEnumException is caught. A wrong target type
      // still throws.
      BDynamicEnum dynamicEnum = (BDynamicEnum) to;
      // The tag is looked up in the target's own range. When the lookup throws
      // InvalidEnumException, 'to' is returned as it is.
      return dynamicEnum.getRange().get(string.toString());
    }
    catch(InvalidEnumException iee) { return to; }
  }
  
  /**
   * Returns the singleton TYPE.
   */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStringToDynamicEnum.class);

}
