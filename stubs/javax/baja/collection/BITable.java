// Stand-in for the host runtime's table interface (see README: stubs/).
package javax.baja.collection;

import javax.baja.sys.BInterface;

public interface BITable
  extends BInterface
{
}
