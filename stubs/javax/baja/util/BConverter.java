// Stand-in for the host runtime's converter base (see README: stubs/): a conversion link creates
// the converter, may call init(from, to), and calls convert(from, to, cx).
package javax.baja.util;

import javax.baja.sys.BComplex;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;

public abstract class BConverter
  extends BComplex
{
  public void init(BObject from, BObject to) {}

  public abstract BObject convert(BObject from, BObject to, Context cx);
}
