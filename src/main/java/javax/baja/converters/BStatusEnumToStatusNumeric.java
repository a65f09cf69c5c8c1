/*
 * Writes a status enum into the target status numeric and returns that same object. The numeric
 * value is the enum's ordinal, and the status is copied unchanged, including null.
 */
package javax.baja.converters;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * Converter from BStatusEnum to BStatusNumeric.
 *
 */
@NiagaraType(
  agent = @AgentOn(types="baja:ConversionLink"),
  adapter = @Adapter(from="baja:StatusEnum", to="baja:StatusNumeric")
)
public final class BStatusEnumToStatusNumeric
  extends BConverter
  implements BIAgent
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /** {@inheritDoc} */
  public Type getType() { return TYPE; }  public static final Type TYPE = Sys.loadType(BStatusEnumToStatusNumeric.class);

  /** {@inheritDoc} */
  public BObject convert(BObject from, BObject to, Context cx)
  {
    BStatusEnum statusEnum = (BStatusEnum) from;
    BStatusNumeric statusNumeric = (BStatusNumeric) to;
    // Only the ordinal is kept and the tag is dropped; for example, ordinal 3 becomes the number
    // 3.
    statusNumeric.setValue(statusEnum.getValue().getOrdinal());
    // The status is copied last, so a null input still leaves its ordinal as the value, marked
    // null.
    statusNumeric.setStatus(statusEnum.getStatus());
    return statusNumeric;
  }
}
