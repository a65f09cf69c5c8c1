// Stand-in for the host runtime's float value (see README: stubs/).
package javax.baja.sys;

/**
 * Float value; any NaN given to make yields the shared NaN instance.
 */
public final class BFloat
  extends BNumber
{
  public static BFloat make(float v) { if (Float.isNaN(v)) return NaN; return new BFloat(v); }

  private BFloat(float v) { this.v = v; }

  public static final BFloat DEFAULT = new BFloat(0);
  public static final BFloat NaN = new BFloat(Float.NaN);
  @Override public double getDouble() { return v; }
  @Override public String encodeToString() { return String.valueOf(v); }
  @Override BNumber parse(String s) { return make(Float.parseFloat(s)); }

  @Override public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFloat.class);

  private final float v;
}
