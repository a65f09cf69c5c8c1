/*
 * Unwraps any BIBoolean into a plain BBoolean with the same truth value, ignoring the target and
 * the context. It is declared only as an adapter, with no ConversionLink agent registration.
 */
package javax.baja.converters;

import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BIBoolean;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * BIBoolean to Boolean converter.
 *
 */
@NiagaraType(
  adapter = @Adapter(from = "baja:IBoolean", to = "baja:Boolean")
)
public final class BIBooleanToBoolean
  extends BConverter
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BIBooleanToBoolean.class);

  public BObject convert(BObject from, BObject to, Context cx)
  {
    boolean x = ((BIBoolean) from).getBoolean();
    return BBoolean.make(x);
  }
}
