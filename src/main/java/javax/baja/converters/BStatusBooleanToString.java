/*
 * Turns a status boolean into a plain string by formatting its boolean value with the link's
 * context, returning the target as given when the status is null.
 */
package javax.baja.converters;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * Converter from BStatusBoolean to BString.
 */
@NiagaraType(
  agent = @AgentOn(types="baja:ConversionLink"),
  adapter = @Adapter(from="baja:StatusBoolean", to="baja:String")
)
public final class BStatusBooleanToString
  extends BConverter
  implements BIAgent
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /** {@inheritDoc} */
  public Type getType() { return TYPE; }  public static final Type TYPE = Sys.loadType(BStatusBooleanToString.class);

  /** {@inheritDoc} */
  public BObject convert(BObject from, BObject to, Context cx)
  {
    BStatusBoolean statusBoolean = (BStatusBoolean) from;

    // Returning the target keeps its current text instead of formatting a value the null status
    // marks as meaningless.
    if (statusBoolean.getStatus().isNull()) return to;

    // Only the boolean value is formatted, with the context passed through, so no status
    // information appears in the string.
    return BString.make(statusBoolean.getValueValue().toString(cx));
  }

}
