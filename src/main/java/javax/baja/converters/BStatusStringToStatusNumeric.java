package javax.baja.converters;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusString;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * BStatusStringToStatusNumeric converts a baja:StatusString that represents a floating point
 * number to a baja:StatusNumeric (the "out" slot).  If the string cannot be parsed as a double
 * the status of the status numeric is fault.
 *
 */

@NiagaraType(
  agent    = @AgentOn( types = "baja:ConversionLink" ), 
  adapter  = @Adapter(from="baja:StatusString", to="baja:StatusNumeric")
)
public final class BStatusStringToStatusNumeric
  extends BConverter
  implements BIAgent
{

  /**
   * If the BString value is parsable as a double it assigns the status of the string to the number.
   * If the string cannot be parsed, the number keeps its previous value and
   * gets a Status of fault.
   *
   * @param from      a BStatusString instance
   * @param to        a StatusNumeric instance to modify and return.
   * @return a BStatusNumeric with a Status of fault if the string value is not parsable.
   * @see java.lang.Double#parseDouble(String s)
   */
  public BObject convert(BObject from, BObject to, Context ctx)
  {
    BStatusString statusString = (BStatusString)from;
    // The target is changed in place and returned, so the caller sees the same instance.
    BStatusNumeric statusNumber = (BStatusNumeric)to;

    try
    {
      // Double.parseDouble trims surrounding whitespace and accepts "NaN", "Infinity" and
      // exponents such as "1e3". An empty string throws. If parsing throws, neither setter in this
      // block runs.
      statusNumber.setValue(Double.parseDouble(statusString.getValue()));
      statusNumber.setStatus(statusString.getStatus());
    }
    catch(NumberFormatException nfe)
    {
      // Only the status changes here, so the number keeps whatever value it held before.
      statusNumber.setStatus(BStatus.fault);
    }

    return statusNumber;
  }
  
  /**
   * Returns the singleton TYPE.
   */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStatusStringToStatusNumeric.class);
}
