/*
 * Writes the source's text, formatted for the given context, into the target status string and
 * sets its status to ok. The target is changed in place and returned.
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

@NiagaraType(
  agent = @AgentOn(
    types = { "baja:ConversionLink" }
  ),
  adapter = @Adapter(
    from = "baja:Enum",
    to = "baja:StatusString"
  )
)
public final class BEnumToStatusString
  extends BConverter
  implements BIAgent
{

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEnumToStatusString.class);

////////////////////////////////////////////////////////////////
// Convert
////////////////////////////////////////////////////////////////

  /** 
   * Output should be BStatusString and input should be BEnum.
   * Represent enum as its display text.
   */
  public BObject convert(BObject from, BObject to, Context cx)
  {
    // Only the target is cast. The source is used as a plain object whose toString gives the text,
    // so no cast to an enum is made.
    BStatusString result = (BStatusString)to;
    result.setValue(from.toString(cx));
    // Status becomes ok whatever status the target held before.
    result.setStatus(BStatus.ok);
    return result;
  }

}
