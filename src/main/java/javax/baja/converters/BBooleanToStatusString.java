/*
 * Converts a boolean into a status string for conversion links. The boolean's text, formatted for
 * the caller's context, becomes the target's value and the target's status is set to ok. The
 * target passed in is changed and returned; no new object is made.
 */
package javax.baja.converters;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusString;
import javax.baja.sys.BBoolean;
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
    from = "baja:Boolean",
    to = "baja:StatusString"
  )
)
public final class BBooleanToStatusString
  extends BConverter
  implements BIAgent
{


////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBooleanToStatusString.class);


////////////////////////////////////////////////////////////////
// Convert
////////////////////////////////////////////////////////////////

  /** 
   * Convert to String, and update value and status on target object.
   */
  public BObject convert(BObject from, BObject to, Context cx)
  {
    // These casts expect a boolean source and a status-string target. Any other pair fails with a
    // ClassCastException before the target is touched.
    BBoolean value = (BBoolean)from;
    BStatusString result = (BStatusString)to;
    // The caller's context is passed on to toString, so the text is formatted for that context.
    result.setValue(value.toString(cx));
    // Status becomes ok whatever status the target held before.
    result.setStatus(BStatus.ok);
    return result;
  }
  
}
