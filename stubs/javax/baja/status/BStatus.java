// Stand-in for the host runtime's status flags (see README: stubs/).
package javax.baja.status;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Status bits; make reuses shared instances for 0, FAULT and NULL_BIT, and equality compares bits.
 */
public final class BStatus
  extends BSimple
{
  public static final int FAULT = 2;
  public static final int NULL_BIT = 64;

  public static final BStatus ok = new BStatus(0);
  public static final BStatus fault = new BStatus(FAULT);
  public static final BStatus nullStatus = new BStatus(NULL_BIT);
  public static final BStatus NULL = nullStatus;
  public static final BStatus DEFAULT = ok;

  public static BStatus make(int bits)
  {
    switch (bits)
    {
      case 0: return ok;
      case FAULT: return fault;
      case NULL_BIT: return nullStatus;
      default: return new BStatus(bits);
    }
  }

  private BStatus(int bits) { this.bits = bits; }

  @Override public boolean isNull() { return (bits & NULL_BIT) != 0; }

  @Override public void encode(DataOutput out) throws IOException { out.writeInt(bits); }
  @Override public BObject decode(DataInput in) throws IOException { return make(in.readInt()); }
  @Override
  public String encodeToString()
  {
    return bits == 0 ? "{ok}" : bits == FAULT ? "{fault}" : bits == NULL_BIT ? "{null}" : "{" + bits + "}";
  }
  /**
   * Any text fails here, unlike the host runtime's BStatus, which decodes its string form.
   */
  @Override public BObject decodeFromString(String s) throws IOException { throw new IOException("Not decodable"); }

  @Override public boolean equals(Object o) { return o instanceof BStatus && ((BStatus)o).bits == bits; }
  @Override public int hashCode() { return bits; }

  @Override public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStatus.class);

  private final int bits;
}
