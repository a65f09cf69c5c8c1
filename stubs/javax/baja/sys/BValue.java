// Stand-in for the host runtime's value base (see README: stubs/).
package javax.baja.sys;

public abstract class BValue
  extends BObject
{
  /** An immutable value is its own copy; complexes copy themselves deeply. */
  public BValue newCopy() { return this; }
}
