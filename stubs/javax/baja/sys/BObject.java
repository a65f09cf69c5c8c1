// Stand-in for the host runtime's root object (see README: stubs/).
package javax.baja.sys;

public abstract class BObject
{
  public Type getType() { return Sys.loadType(getClass()); }

  public boolean isNull() { return false; }

  /** Display text; the plain toString() goes through it. */
  public String toString(Context cx) { return super.toString(); }

  @Override
  public String toString() { return toString(null); }

  /** Framework hook; codes a subclass does not handle answer null. */
  public Object fw(int code, Object a, Object b, Object c, Object d) { return null; }
}
