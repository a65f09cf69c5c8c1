// Stand-in for the host runtime's client environment (see README: stubs/).
package javax.baja.box;

import javax.baja.sys.BSingleton;

public abstract class BBoxClientEnv
  extends BSingleton
{
}
