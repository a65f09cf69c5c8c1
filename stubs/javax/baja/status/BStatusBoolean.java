// Stand-in for the host runtime's Boolean status value (see README: stubs/).
package javax.baja.status;

import javax.baja.sys.*;

/**
 * Boolean status value whose value property starts false; getBoolean reads it.
 */
public class BStatusBoolean
  extends BStatusValue
  implements BIBoolean
{
  public static final Property value = newProperty(0, BBoolean.FALSE, null);

  public BStatusBoolean() {}

  public BStatusBoolean(boolean v, BStatus s)
  {
    setValue(v);
    setStatus(s);
  }

  public boolean getValue() { return ((BBoolean)get(value)).getBoolean(); }
  public void setValue(boolean v) { set(value, BBoolean.make(v), null); }
  @Override public boolean getBoolean() { return getValue(); }
  @Override public BValue getValueValue() { return get(value); }

  @Override public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStatusBoolean.class);
}
