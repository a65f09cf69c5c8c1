package javax.baja.converters;

import java.io.IOException;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * StringToAbsTime converts a String to an AbsTime.  Note that
 * this conversion is lossy: if the String does not represent
 * a valid AbsTime object the output is null (BAbsTime.NULL).
 *
 */

@NiagaraType(
  agent    = @AgentOn( types = "baja:ConversionLink" ), 
  adapter  = @Adapter(from="baja:String", to="baja:AbsTime")
)
public final class BStringToAbsTime
  extends BConverter
  implements BIAgent
{

  /**
   * Convert BString to a BAbsTime.  BAbsTime.DEFAULT.decodeFromString 
   * is used to decode the string. If the string is unparsable null is returned.
   * @param from A BString instance.
   * @param to A <b>null</b> value.
   * @return A BAbsTime from the value in the BString, otherwise null when unparsable.
   *
   */
  public BObject convert(BObject from, BObject to, Context ctx)
  {
    // Only toString(ctx) of 'from' is read, so it need not be a BString, and 'to' is unused. Only
    // an IOException from decoding maps to BAbsTime.NULL; any other exception propagates.
    try { return BAbsTime.DEFAULT.decodeFromString(from.toString(ctx)); }
    catch(IOException ioe) { return BAbsTime.NULL; }
  }
  
  /**
   * Returns the singleton TYPE.
   */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStringToAbsTime.class);

}
