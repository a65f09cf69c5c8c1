// Stand-in for the host runtime's int value (see README: stubs/).
package javax.baja.sys;

/**
 * Int value; make allocates each time, so compare with equals, not ==.
 */
public final class BInteger
  extends BNumber
{
  public static BInteger make(int v) { return new BInteger(v); }

  private BInteger(int v) { this.v = v; }

  public static final BInteger DEFAULT = new BInteger(0);
  public static final BInteger MAX = new BInteger(Integer.MAX_VALUE);
  public static final BInteger MIN = new BInteger(Integer.MIN_VALUE);
  @Override public double getDouble() { return v; }
  @Override public String encodeToString() { return String.valueOf(v); }
  @Override BNumber parse(String s) { return make(Integer.parseInt(s)); }

  @Override public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BInteger.class);

  private final int v;
}
