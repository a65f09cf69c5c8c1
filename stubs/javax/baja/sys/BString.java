// Stand-in for the host runtime's string value (see README: stubs/).
package javax.baja.sys;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * String value; make maps an empty string to the shared DEFAULT, and decodeFromString accepts any
 * text without failing.
 */
public final class BString
  extends BSimple
{
  public static BString make(String s) { return s.isEmpty() ? DEFAULT : new BString(s); }

  private BString(String s) { this.s = s; }

  public static final BString DEFAULT = new BString("");

  @Override public void encode(DataOutput out) throws IOException { out.writeUTF(s); }
  @Override public BObject decode(DataInput in) throws IOException { return make(in.readUTF()); }
  @Override public String encodeToString() { return s; }
  @Override public BObject decodeFromString(String text) { return make(text); }

  @Override public boolean equals(Object o) { return o instanceof BString && ((BString)o).s.equals(s); }
  @Override public int hashCode() { return s.hashCode(); }

  @Override public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BString.class);

  private final String s;
}
