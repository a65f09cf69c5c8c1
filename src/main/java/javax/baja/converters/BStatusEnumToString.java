/*
 * Turns a status enum into a plain string formatted with the link's context, returning the target
 * as given when the status is null.
 */
package javax.baja.converters;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusEnum;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * Converter from BStatusEnum to BString.
 *
 */
@NiagaraType(
  agent = @AgentOn(types="baja:ConversionLink"),
  adapter = @Adapter(from="baja:StatusEnum", to="baja:String")
)
public final class BStatusEnumToString
  extends BConverter
  implements BIAgent
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /** {@inheritDoc} */
  public Type getType() { return TYPE; }  public static final Type TYPE = Sys.loadType(BStatusEnumToString.class);

  /** {@inheritDoc} */
  public BObject convert(BObject from, BObject to, Context cx)
  {
    BStatusEnum statusEnum = (BStatusEnum) from;
    // Returning the target keeps its current text when the input carries no valid value.
    if (statusEnum.getStatus().isNull()) return to;
    // The text is the whole status enum formatted with the context, rather than its bare enum
    // value.
    return BString.make(from.toString(cx));
  }
}
