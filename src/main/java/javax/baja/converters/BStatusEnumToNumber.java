/*
 * Converts a status enum's ordinal into a plain number of whatever primitive kind the target is.
 * The kind is read from the target type's data type symbol: 'i' for int, 'l' for long, 'f' for
 * float and 'd' for double. Any other symbol throws IllegalStateException. For a null status, int
 * and long targets are returned as given, while float and double targets become NaN.
 */
package javax.baja.converters;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusEnum;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLong;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * Converter from BStatusEnum to BNumber.
 *
 */
@NiagaraType(
  agent = @AgentOn(types="baja:ConversionLink"),
  adapter = @Adapter(from="baja:StatusEnum", to="baja:Number")
)
public final class BStatusEnumToNumber
  extends BConverter
  implements BIAgent
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /** {@inheritDoc} */
  public Type getType() { return TYPE; }  public static final Type TYPE = Sys.loadType(BStatusEnumToNumber.class);

  /** {@inheritDoc} */
  public BObject convert(BObject from, BObject to, Context cx)
  {
    BStatusEnum statusEnum = (BStatusEnum) from;
    // The ordinal is read before the status test, so it is fetched even when the null branch
    // ignores it.
    int value = statusEnum.getValue().getOrdinal();
    // Int and long cannot hold NaN, so a null status returns the target as given; float and double
    // targets report NaN instead.
    if (statusEnum.getStatus().isNull())
      switch(to.getType().getDataTypeSymbol())
      {
        case 'i':
        case 'l':
          return to;
        case 'f':
          return BFloat.NaN;
        case 'd':
          return BDouble.NaN;
        default:
          throw new IllegalStateException();
      }
    else
      switch(to.getType().getDataTypeSymbol())
      {
        // For example, ordinal 4 gives 4 for 'i', 4L for 'l', 4.0f for 'f' and 4.0 for 'd'.
        case 'i':
          return BInteger.make(value);
        case 'l':
          return BLong.make(value);
        case 'f':
          return BFloat.make(value);
        case 'd':
          return BDouble.make((double) value);
        default:
          // Thrown when the target's data type symbol is not one of the four numeric kinds.
          throw new IllegalStateException();
      }
  }
}
