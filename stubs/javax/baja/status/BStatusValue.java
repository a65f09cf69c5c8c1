// Stand-in for the host runtime's status value base (see README: stubs/): a value with its status.
package javax.baja.status;

import javax.baja.sys.BComplex;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;

public abstract class BStatusValue
  extends BComplex
{
  public static final Property status = newProperty(0, BStatus.ok, null);

  public BStatus getStatus() { return (BStatus)get(status); }
  public void setStatus(BStatus v) { set(status, v, null); }
  public void setStatus(int bits) { setStatus(BStatus.make(bits)); }

  /** The wrapped value as a value object. */
  public abstract BValue getValueValue();

  /** The value's text followed by the status, e.g. "on {ok}". */
  @Override
  public String toString(Context cx) { return getValueValue().toString(cx) + ' ' + getStatus().toString(cx); }
}
