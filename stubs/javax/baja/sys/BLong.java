// Stand-in for the host runtime's long value (see README: stubs/).
package javax.baja.sys;

/**
 * Long value; getInt keeps only the low 32 bits, so 4,294,967,297 gives 1.
 */
public final class BLong
  extends BNumber
{
  public static BLong make(long v) { return new BLong(v); }

  private BLong(long v) { this.v = v; }

  public static final BLong DEFAULT = new BLong(0);
  @Override public double getDouble() { return v; }
  @Override public int getInt() { return (int)v; }
  @Override public long getLong() { return v; }
  @Override public String encodeToString() { return String.valueOf(v); }
  @Override BNumber parse(String s) { return make(Long.parseLong(s)); }

  @Override public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLong.class);

  private final long v;
}
