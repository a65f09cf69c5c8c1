// Stand-in for the host runtime's ord (object address) value (see README: stubs/).
package javax.baja.naming;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Keeps an ord as its raw text; make maps the text "null" to the shared NULL, the only instance
 * isNull is true for.
 */
public final class BOrd
  extends BSimple
{
  public static final BOrd NULL = new BOrd("null");
  public static final BOrd DEFAULT = NULL;

  public static BOrd make(String s) { return s.equals(NULL.s) ? NULL : new BOrd(s); }

  private BOrd(String s) { this.s = s; }

  @Override public boolean isNull() { return this == NULL; }

  @Override public void encode(DataOutput out) throws IOException { out.writeUTF(s); }
  @Override public BObject decode(DataInput in) throws IOException { return make(in.readUTF()); }
  @Override public String encodeToString() { return s; }
  @Override public BObject decodeFromString(String text) { return make(text); }

  @Override public boolean equals(Object o) { return o instanceof BOrd && ((BOrd)o).s.equals(s); }
  @Override public int hashCode() { return s.hashCode(); }

  @Override public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOrd.class);

  private final String s;
}
