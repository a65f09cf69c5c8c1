/*
 * Converts any BIEnum to the target's enum type by ordinal: the source's enum is fetched and its
 * ordinal is looked up in the target's range. It is declared only as an adapter, not as a
 * ConversionLink agent.
 */
package javax.baja.converters;

import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BEnum;
import javax.baja.sys.BIEnum;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * BIEnum to Enum converter.
 *
 */
@NiagaraType(
  adapter = @Adapter(from = "baja:IEnum", to = "baja:Enum")
)
public final class BIEnumToEnum
  extends BConverter
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BIEnumToEnum.class);

  public BObject convert(BObject from, BObject to, Context cx)
  {
    BEnum fromEnum = ((BIEnum)from).getEnum();
    BEnum toEnum = (BEnum) to;
    // The target supplies only the range; its own current ordinal plays no part in the result.
    return toEnum.getRange().get(fromEnum.getOrdinal());
  }
}
