// Stand-in for the host runtime's type node builder (see README: stubs/).
package com.tridium.box.typenode;

import java.util.ArrayList;
import java.util.List;
import javax.baja.sys.Sys;

public final class TypeNodeBuilder
{
  public static TypeNodeBuilder make() { return new TypeNodeBuilder(); }

  private TypeNodeBuilder() {}

  /** One node per type spec, in order. */
  public List<TypeNode> get(String[] typeSpecs)
  {
    List<TypeNode> nodes = new ArrayList<>();
    for (String spec : typeSpecs) nodes.add(new TypeNode(Sys.getType(spec)));
    return nodes;
  }
}
