package javax.baja.converters;

import javax.baja.agent.BIAgent;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;
import javax.baja.util.BFormat;

/**
 * BStringToFormat runs a conversion from a BFormat from a BString.
 * The BString toString is checked to see if it is empty or
 * matches BOrd.NULL. If so, the BFormat is DEFAULT, otherwise BFormat is the set to
 * the value of the toString() method.
 *
 */

@NiagaraType(
  agent    = @AgentOn( types = "baja:ConversionLink" ), 
  adapter  = @Adapter(from="baja:String", to="baja:Format")
)
public final class BStringToFormat
  extends BConverter
  implements BIAgent
{

  /**
   * Convert a String into a BFormat.
   * The BString toString is checked to see if it is empty or
   * matches BOrd.NULL. If so, the BFormat is DEFAULT, otherwise BFormat is the set to
   * the returned extent of the toString() method.
   *
   * @param from A BString instance.
   * @param to A <b>null</b> value.
   * @return A BFormat from the value of BString when not null, otherwise BFormat.DEFAULT.
   *
   */
  public BObject convert(BObject from, BObject to, Context ctx)
  {
    // Only toString(ctx) of 'from' is read. The 'to' argument is never used.
    String fromString = from.toString(ctx);
    // Empty text and BOrd.NULL's text, compared ignoring case, both give BFormat.DEFAULT. The
    // null-ord text therefore also acts as the null marker for formats.
    if(fromString.length() == 0 ||
       fromString.equalsIgnoreCase(BOrd.NULL.toString()))
      return BFormat.DEFAULT;
    // All other text becomes the format pattern as it is, with no trimming.
    return BFormat.make(fromString);
  }
  
  /**
   * Returns the singleton TYPE.
   */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStringToFormat.class);

}
