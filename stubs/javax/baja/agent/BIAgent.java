// Stand-in for the host runtime's agent marker (see README: stubs/).
package javax.baja.agent;

import javax.baja.sys.BInterface;

public interface BIAgent
  extends BInterface
{
}
