package javax.baja.converters;

import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;
import javax.baja.util.BFormat;

/**
 * BObjectToString is used to convert Objects to Strings.
 * By default it uses the format "%.%" which generates a string
 * representation of the default slot, which is appropriate for
 * many types.
 *
 */

@NiagaraType(
  adapter = @Adapter(from="baja:Object", to="baja:String")
)
@NiagaraProperty(
  name = "format",
  type = "BFormat",
  defaultValue = "BFormat.make(\"%.%\")"
)
public final class BObjectToString extends BConverter
{

  /**
   * "%.%" renders the source object's default slot, which suits many types without further setup.
   */
  public static final Property format = newProperty(0, 
                                                BFormat.make("%.%"), 
                                                null);

  public BFormat getFormat() { return (BFormat) get(format); }
  public void setFormat(BFormat v) { set(format, v, null); }

  @Override
  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BObjectToString.class);

////////////////////////////////////////////////////////////////
// Conversion
////////////////////////////////////////////////////////////////

  public BObject convert(BObject from, BObject to, Context cx)
  {
    // The format runs against the source object with the caller's context. The target object is
    // ignored and a new BString is returned.
    return BString.make(((BFormat)getFormat()).format(from, cx));
  }

}
