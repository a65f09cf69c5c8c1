/*
 * Copies the pattern text of a BFormat into a target BStatusString, changing the target in place
 * and returning it rather than building a new value. The pattern is copied as written and is not
 * evaluated. An empty pattern gives null status instead of an empty string value. It is registered
 * both as an adapter from Format to StatusString and as an agent on ConversionLink.
 */
package javax.baja.converters;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusString;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;
import javax.baja.util.BFormat;

/**
 * BFormatToStatusString extract the value as a String from
 * the value of the BFormat and null status if format
 * length is zero
 *
 */
@NiagaraType(
  agent = @AgentOn(types = "baja:ConversionLink"),
  adapter = @Adapter(from = "baja:Format", to = "baja:StatusString")
)
public final class BFormatToStatusString
  extends BConverter
  implements BIAgent
{
  @Override
  public Type getType() { return TYPE; }
  
  public static final Type TYPE = Sys.loadType(BFormatToStatusString.class);

  public BObject convert(BObject from, BObject to, Context cx)
  {
    BFormat format = (BFormat) from;
    BStatusString statusString = (BStatusString) to;
        
    // With an empty pattern only the status changes, so the target keeps whatever value an earlier
    // conversion left in it.
    if (format.getFormat().length() == 0)
    {
      statusString.setStatus(BStatus.NULL);
      return statusString;
    }
    
    statusString.setStatus(BStatus.ok);
    statusString.setValue(format.getFormat());

    return statusString;
  }
}
