package javax.baja.converters;

import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * Outputs a fixed simple whatever the source is. Having no agent, it is not offered for conversion
 * links.
 */
@NiagaraType(
  adapter = @Adapter(
    from = "baja:Object",
    to = "baja:Simple"
  )
)
@NiagaraProperty(
  name = "value",
  type = "BSimple",
  defaultValue = "BString.DEFAULT"
)
public final class BFixedSimple
  extends BConverter
{

////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////

  /**
   * Slot for the value property.
   * @see #getValue
   * @see #setValue
   */
  public static final Property value = newProperty(0, BString.DEFAULT, null);

  /**
   * Get the value property.
   * @see #value
   */
  public BSimple getValue() { return (BSimple)get(value); }

  /**
   * Set the value property.
   * @see #value
   */
  public void setValue(BSimple v) { set(value, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFixedSimple.class);

  /**
   * Captures the target's current value as the fixed output. Throws ClassCastException unless the
   * target is a BSimple.
   */
  @Override
  public void init(BObject from, BObject to)
  {
    BSimple s = (BSimple)to;
    setValue(s);
  }

////////////////////////////////////////////////////////////////
// Convert
////////////////////////////////////////////////////////////////

  /** 
   * Take this item, and output it, no matter what from is
   */
  public BObject convert(BObject from, BObject to, Context cx)
  {
    // The source is ignored. Until init runs, the output is BString.DEFAULT.
    return getValue();
  }
}
