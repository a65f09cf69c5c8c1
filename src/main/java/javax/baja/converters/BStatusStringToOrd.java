package javax.baja.converters;

import javax.baja.agent.BIAgent;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusString;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * BStatusStringToOrd runs a conversion from a baja:StatusString to a baja:Ord.
 * If the string is empty, or the status's isNull() returns true,
 * then BOrd.NULL is returned.
 *
 */

@NiagaraType(
  agent    = @AgentOn( types = "baja:ConversionLink" ), 
  adapter  = @Adapter(from="baja:StatusString", to="baja:Ord")
)
public final class BStatusStringToOrd
  extends BConverter
  implements BIAgent
{

  /**
   * Convert a BStatusString into a BOrd.
   *
   * @param from A BStatusString instance.
   * @param to A <b>null</b> value.
   * @return A BOrd from the value of BStatusString when
   *         status is not null, otherwise BOrd.NULL.
   * @see javax.baja.naming.BOrd#NULL
   */
  public BObject convert(BObject from, BObject to, Context ctx)
  {
    // The cast throws ClassCastException if anything but a BStatusString arrives. The 'to'
    // argument is never read.
    BStatusString statusString = (BStatusString)from;
    // The empty check comes first, so an empty value gives BOrd.NULL whatever its status. A null
    // status also gives BOrd.NULL even when the value holds text.
    if(statusString.getValue().length() == 0 || statusString.getStatus().isNull())
      return BOrd.NULL;
    else
      return BOrd.make(statusString.getValue());
    
  }
  
  public Type getType() { return TYPE; }
  /**
   * Returns the singleton TYPE.
   */
  public static final Type TYPE = Sys.loadType(BStatusStringToOrd.class);

}
