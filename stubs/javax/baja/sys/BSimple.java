// Stand-in for the host runtime's immutable value base (see README: stubs/).
package javax.baja.sys;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Display text is the encoded string; an IOException becomes an IllegalStateException.
 */
public abstract class BSimple
  extends BValue
{
  public abstract void encode(DataOutput out) throws IOException;
  public abstract BObject decode(DataInput in) throws IOException;
  public abstract String encodeToString() throws IOException;
  public abstract BObject decodeFromString(String s) throws IOException;

  @Override
  public String toString(Context cx)
  {
    try { return encodeToString(); }
    catch (IOException e) { throw new IllegalStateException(e); }
  }
}
