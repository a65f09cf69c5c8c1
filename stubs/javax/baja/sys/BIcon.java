// Stand-in for the host runtime's icon (see README: stubs/): the ord of an image.
package javax.baja.sys;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import javax.baja.naming.BOrd;

public final class BIcon
  extends BSimple
{
  /** An icon from the host's standard image set. */
  public static BIcon std(String image) { return new BIcon(BOrd.make("module://icons/x16/" + image)); }

  private BIcon(BOrd ord) { this.ord = ord; }

  @Override public void encode(DataOutput out) throws IOException { ord.encode(out); }
  @Override public BObject decode(DataInput in) throws IOException { return new BIcon((BOrd)ord.decode(in)); }
  @Override public String encodeToString() { return ord.encodeToString(); }
  @Override public BObject decodeFromString(String s) { return new BIcon(BOrd.make(s)); }

  @Override public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BIcon.class);

  private final BOrd ord;
}
