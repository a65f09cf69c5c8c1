// Stand-in for the host runtime's type registry node (see README: stubs/).
package com.tridium.box.typenode;

import javax.baja.sys.Type;

public final class TypeNode
{
  TypeNode(Type type) { this.type = type; }

  public Type getType() { return type; }

  public void visit(RegistryEncoderVisitor visitor) { visitor.visit(this); }

  private final Type type;
}
