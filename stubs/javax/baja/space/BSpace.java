// Stand-in for the host runtime's space (see README: stubs/), with the agents the host registered on it.
package javax.baja.space;

import javax.baja.agent.AgentList;
import javax.baja.sys.BComponent;

public class BSpace
  extends BComponent
{
  public AgentList getAgents() { return agents; }

  private final AgentList agents = new AgentList();
}
