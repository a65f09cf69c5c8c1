/*
 * Converts a status enum into a dynamic enum that keeps the input's ordinal but uses the target's
 * range. A null status returns the target as given.
 */
package javax.baja.converters;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusEnum;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * Converter from BStatusEnum to BDynamicEnum.
 *
 */
@NiagaraType(
  agent = @AgentOn(types="baja:ConversionLink"),
  adapter = @Adapter(from="baja:StatusEnum", to="baja:DynamicEnum")
)
public final class BStatusEnumToDynamicEnum
  extends BConverter
  implements BIAgent
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /** {@inheritDoc} */
  public Type getType() { return TYPE; }  public static final Type TYPE = Sys.loadType(BStatusEnumToDynamicEnum.class);

  /** {@inheritDoc} */
  public BObject convert(BObject from, BObject to, Context cx)
  {
    BStatusEnum statusEnum = (BStatusEnum) from;
    if (statusEnum.getStatus().isNull()) return to;

    // Only the ordinal crosses over and the input's range is dropped, so ordinal 2 becomes ordinal
    // 2 in the target's range, and its tag is whatever that range names it.
    return BDynamicEnum.make(statusEnum.getValue().getOrdinal(), ((BEnum)to).getRange());
  }
}
