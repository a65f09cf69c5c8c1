// Stand-in for the host runtime's String status value (see README: stubs/).
package javax.baja.status;

import javax.baja.sys.*;

/**
 * String status value; setting an empty string stores the shared BString.DEFAULT.
 */
public class BStatusString
  extends BStatusValue
{
  public static final Property value = newProperty(0, BString.DEFAULT, null);

  public BStatusString() {}

  public BStatusString(String v, BStatus s)
  {
    setValue(v);
    setStatus(s);
  }

  public String getValue() { return get(value).toString(null); }
  public void setValue(String v) { set(value, BString.make(v), null); }

  @Override public BValue getValueValue() { return get(value); }

  @Override public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStatusString.class);
}
