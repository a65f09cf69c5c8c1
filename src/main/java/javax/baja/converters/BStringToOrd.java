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

/**
 * BStringToOrd runs a conversion from a BOrd from a BString.
 * The BString toString is checked to see if it is empty or
 * matches BOrd.NULL. If so, the BOrd is NULL, otherwise BOrd is the set to
 * the value of the toString() method.
 *
 */

@NiagaraType(
  agent    = @AgentOn( types = "baja:ConversionLink" ), 
  adapter  = @Adapter(from="baja:String", to="baja:Ord")
)
public final class BStringToOrd
  extends BConverter
  implements BIAgent
{

  /**
   * Convert a String into a BOrd.
   * The BString toString is checked to see if it is empty or
   * matches BOrd.NULL. If so, the BOrd is NULL, otherwise BOrd is the set to
   * the returned extent of the toString() method.
   *
   * @param from A BString instance.
   * @param to A <b>null</b> value.
   * @return A BOrd from the value of BString when not null, otherwise BOrd.NULL.
   *
   * @see javax.baja.naming.BOrd#NULL
   */
  public BObject convert(BObject from, BObject to, Context ctx)
  {
    // Only toString(ctx) of 'from' is read, so any BObject converts. The 'to' argument is never
    // used.
    String fromString = from.toString(ctx);
    // Empty text and BOrd.NULL's text, compared ignoring case, both return the BOrd.NULL constant
    // instead of being passed to BOrd.make.
    if(fromString.length() == 0 ||
       fromString.equalsIgnoreCase(BOrd.NULL.toString()))
      return BOrd.NULL;
    // All other text is passed on exactly as given, with no trimming.
    return BOrd.make(fromString);
  }
  
  /**
   * Returns the singleton TYPE.
   */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStringToOrd.class);

}
