// Stand-in for the host runtime's agent list (see README: stubs/): the host registers agents in
// order; the first is the default.
package javax.baja.agent;

import java.util.ArrayList;
import java.util.List;

public final class AgentList
{
  public void add(AgentInfo info) { list.add(info); }

  public AgentList filter(AgentFilter filter)
  {
    AgentList result = new AgentList();
    for (AgentInfo info : list)
      if (filter.include(info)) result.add(info);
    return result;
  }

  public int size() { return list.size(); }

  public AgentInfo getDefault() { return list.get(0); }

  private final List<AgentInfo> list = new ArrayList<>();
}
