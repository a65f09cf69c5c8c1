package javax.baja.converters;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * BStringToStatusNumeric converts a BString that represents a floating point
 * number to a Status Numeric.  The status is ok if the string can be parsed,
 * otherwise fault status is set.
 *
 */

@NiagaraType(
  agent    = @AgentOn( types = "baja:ConversionLink" ), 
  adapter  = @Adapter(from="baja:String", to="baja:StatusNumeric")
)
public final class BStringToStatusNumeric
  extends BConverter
  implements BIAgent
{

  /**
   * If the BString value is parsable as a double it is assigned to the number with a Status of ok.
   * If the string cannot be parsed, the number keeps its previous value and
   * gets a Status of fault.
   *
   * @param from      a BString instance
   * @param to        a StatusNumeric instance.
   * @return BStatusNumeric with a Status of fault if the string value is not parsable.
   */
  public BObject convert(BObject from, BObject to, Context ctx)
  {
    String fromString  = from.toString(ctx);
    // 'to' is modified in place and returned. It is cast before parsing, so a wrong target type
    // throws even for valid text.
    BStatusNumeric statusNumeric = (BStatusNumeric)to;

    try
    {
      // Double.parseDouble trims surrounding whitespace and accepts "NaN", "Infinity" and "1e3".
      // An empty string throws NumberFormatException.
      statusNumeric.setValue(Double.parseDouble(fromString));
      // Status is set to ok only after parsing succeeds. A fault from an earlier call is therefore
      // cleared by the next valid string.
      statusNumeric.setStatus(BStatus.ok);
    }
    catch(NumberFormatException nfe)
    {
      // Only the status changes here, so the previous numeric value is kept.
      statusNumeric.setStatus(BStatus.fault);
    }
    return statusNumeric;
  }
  
  /**
   * Returns the singleton TYPE.
   */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStringToStatusNumeric.class);

}
