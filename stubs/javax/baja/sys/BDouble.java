// Stand-in for the host runtime's double value (see README: stubs/).
package javax.baja.sys;

public final class BDouble
  extends BNumber
{
  public static BDouble make(double v) { if (Double.isNaN(v)) return NaN; return new BDouble(v); }

  private BDouble(double v) { this.v = v; }

  public static final BDouble DEFAULT = new BDouble(0);
  public static final BDouble NaN = new BDouble(Double.NaN);

  /** Text that decode(String) reads back, NaN and the infinities included. */
  public static String encode(double v) { return String.valueOf(v); }
  public static double decode(String s) { return Double.parseDouble(s); }
  /** NaN equals NaN. */
  public static boolean equals(double a, double b) { return Double.compare(a, b) == 0; }
  public static String toString(double v, Context cx) { return String.valueOf(v); }
  @Override public double getDouble() { return v; }
  @Override public String encodeToString() { return String.valueOf(v); }
  @Override BNumber parse(String s) { return make(Double.parseDouble(s)); }

  @Override public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDouble.class);

  private final double v;
}
