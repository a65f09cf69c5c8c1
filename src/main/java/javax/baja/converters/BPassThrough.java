/*
 * Passes a link value through unchanged when the types allow it. It casts between numeric types
 * and otherwise falls back to the target value.
 */
package javax.baja.converters;

import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BNumber;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * BPassThrough just returns the input object converted to the 
 * output object's type
 *
 */
@NiagaraType(
  adapter = @Adapter(from="baja:Object", to="baja:Object")
)
public final class BPassThrough extends BConverter
{

  @Override
  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BPassThrough.class);

////////////////////////////////////////////////////////////////
// Conversion
////////////////////////////////////////////////////////////////

  public void init(BObject from, BObject to) {}

  public BObject convert(BObject from, BObject to, Context cx)
  {
    // The is test also accepts subtypes, so a source of the target's type or of any subtype is
    // returned as is.
    if (from.getType().is(to.getType())) return from;
    // Mixed numeric types are cast to the target's type, for example an integer source feeding a
    // double target.
    if (from instanceof BNumber && to instanceof BNumber) 
      return BNumber.cast((BNumber)from, to.getType());
    // In every other case the target value is returned as it was.
    return to;
  }
}
