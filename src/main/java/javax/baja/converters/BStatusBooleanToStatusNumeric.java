/*
 * Writes a status boolean into the target status numeric and returns that same object. The numeric
 * value is the ordinal of the input's BBoolean, and the status is copied unchanged. There is no
 * configurable mapping and no null-status test.
 */
package javax.baja.converters;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * Converter from BStatusBoolean to BStatusNumeric.
 *
 */
@NiagaraType(
  agent = @AgentOn(types="baja:ConversionLink"),
  adapter = @Adapter(from="baja:StatusBoolean", to="baja:StatusNumeric")
)
public final class BStatusBooleanToStatusNumeric
  extends BConverter
  implements BIAgent
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /** {@inheritDoc} */
  public Type getType() { return TYPE; }  public static final Type TYPE = Sys.loadType(BStatusBooleanToStatusNumeric.class);

  /** {@inheritDoc} */
  public BObject convert(BObject from, BObject to, Context cx)
  {
    BStatusNumeric statusNumeric = (BStatusNumeric) to;
    BStatusBoolean statusBoolean = (BStatusBoolean) from;
    // The number is the BBoolean's own ordinal rather than a configurable value, so true and false
    // always map to those fixed ordinals.
    statusNumeric.setValue(
      ((BBoolean)statusBoolean.getValueValue()).getOrdinal());
    // The status is copied last, so a null input still sets the ordinal as the value, marked null.
    statusNumeric.setStatus(statusBoolean.getStatus());
    return statusNumeric;
  }
}
