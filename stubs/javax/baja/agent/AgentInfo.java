// Stand-in for the host runtime's agent registration (see README: stubs/).
package javax.baja.agent;

import javax.baja.sys.BObject;
import javax.baja.sys.Type;

public final class AgentInfo
{
  public AgentInfo(Type agentType) { this.agentType = agentType; }

  public Type getAgentType() { return agentType; }

  /** A new instance of the agent's type. */
  public BObject getInstance() { return agentType.getInstance(); }

  private final Type agentType;
}
