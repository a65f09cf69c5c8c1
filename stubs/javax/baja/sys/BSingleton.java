// Stand-in for the host runtime's singleton base (see README: stubs/).
package javax.baja.sys;

public class BSingleton
  extends BObject
{
}
