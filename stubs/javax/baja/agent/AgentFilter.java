// Stand-in for the host runtime's agent filter (see README: stubs/).
package javax.baja.agent;

import java.util.function.Predicate;
import javax.baja.sys.Type;

public final class AgentFilter
{
  /** Keeps the agents whose type is the given type or a subtype. */
  public static AgentFilter is(Type t) { return new AgentFilter(info -> info.getAgentType().is(t)); }

  private AgentFilter(Predicate<AgentInfo> test) { this.test = test; }

  boolean include(AgentInfo info) { return test.test(info); }

  private final Predicate<AgentInfo> test;
}
