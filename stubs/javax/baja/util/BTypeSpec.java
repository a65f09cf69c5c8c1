// Stand-in for the host runtime's type spec value (see README: stubs/).
package javax.baja.util;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BTypeSpec
  extends BSimple
{
  public static BTypeSpec make(String spec) { return new BTypeSpec(spec); }

  private BTypeSpec(String spec) { this.spec = spec; }

  public static final BTypeSpec DEFAULT = new BTypeSpec("baja:Object");

  public Type getResolvedType() { return Sys.getType(spec); }

  /** An instance of the type: a simple's DEFAULT. */
  public BObject getInstance() { return getResolvedType().getInstance(); }

  @Override public void encode(DataOutput out) throws IOException { out.writeUTF(spec); }
  @Override public BObject decode(DataInput in) throws IOException { return make(in.readUTF()); }
  @Override public String encodeToString() { return spec; }
  @Override public BObject decodeFromString(String s) { return make(s); }

  @Override public boolean equals(Object o) { return o instanceof BTypeSpec && ((BTypeSpec)o).spec.equals(spec); }
  @Override public int hashCode() { return spec.hashCode(); }

  @Override public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTypeSpec.class);

  private final String spec;
}
