// Stand-in for the host runtime's boolean value (see README: stubs/).
package javax.baja.sys;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Boolean value with two shared instances, so make never allocates. Text decoding accepts only
 * exactly "true" or "false" and throws IOException otherwise.
 */
public final class BBoolean
  extends BSimple
  implements BIBoolean
{
  public static final BBoolean FALSE = new BBoolean(false);
  public static final BBoolean TRUE = new BBoolean(true);
  public static final BBoolean DEFAULT = FALSE;

  public static BBoolean make(boolean b) { return b ? TRUE : FALSE; }

  private BBoolean(boolean b) { this.b = b; }

  @Override public boolean getBoolean() { return b; }
  public int getOrdinal() { return b ? 1 : 0; }

  @Override public void encode(DataOutput out) throws IOException { out.writeBoolean(b); }
  @Override public BObject decode(DataInput in) throws IOException { return make(in.readBoolean()); }
  @Override public String encodeToString() { return String.valueOf(b); }

  @Override
  public BObject decodeFromString(String s) throws IOException
  {
    if (s.equals("true")) return TRUE;
    if (s.equals("false")) return FALSE;
    throw new IOException("Invalid boolean: " + s);
  }

  @Override public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBoolean.class);

  private final boolean b;
}
