/*
 * Maps a status enum onto the target frozen enum's range by ordinal. A null status, or an ordinal
 * the range rejects, returns the target as given.
 */
package javax.baja.converters;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusEnum;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.InvalidEnumException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * Converter from BStatusEnum to BFrozenEnum.
 *
 */
@NiagaraType(
  agent = @AgentOn(types="baja:ConversionLink"),
  adapter = @Adapter(from="baja:StatusEnum", to="baja:FrozenEnum")
)
public final class BStatusEnumToFrozenEnum
  extends BConverter
  implements BIAgent
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /** {@inheritDoc} */
  public Type getType() { return TYPE; }  public static final Type TYPE = Sys.loadType(BStatusEnumToFrozenEnum.class);

  /** {@inheritDoc} */
  public BObject convert(BObject from, BObject to, Context cx)
  {
    BStatusEnum statusEnum = (BStatusEnum) from;
    if (statusEnum.getStatus().isNull()) return to;

    try
    {
      // Looks up the entry with the same ordinal in the target's range; the input's own tags play
      // no part.
      return ((BFrozenEnum) to).getRange().get(statusEnum.getEnum().getOrdinal(),false);
    }
    catch (InvalidEnumException iee)
    {
      // Reached when the target range has no entry for the input ordinal, so the target keeps its
      // value.
      return to;
    }
  }
}
