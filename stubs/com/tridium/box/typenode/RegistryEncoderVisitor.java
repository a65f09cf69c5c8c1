// Stand-in for the host runtime's type registry encoder (see README: stubs/). Each node becomes a
// key, its type spec, holding an object with "super", its super type's spec, when super types are
// wanted, and "slots", the names of its frozen properties, when slots are wanted. Specs the client
// already knows are skipped.
package com.tridium.box.typenode;

import com.tridium.box.json.BoxWriter;
import com.tridium.sys.schema.ComplexType;
import java.util.Set;
import javax.baja.box.BBoxClientEnv;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class RegistryEncoderVisitor
{
  public RegistryEncoderVisitor(BoxWriter out, Context cx, Set<String> known, BBoxClientEnv env,
                                boolean slots, boolean superTypes)
  {
    this.out = out;
    this.known = known;
    this.slots = slots;
    this.superTypes = superTypes;
  }

  public void visit(TypeNode node)
  {
    Type type = node.getType();
    if (known != null && known.contains(type.toString())) return;
    out.key(type.toString()).object();
    Class<?> parent = type.getTypeClass().getSuperclass();
    if (superTypes && parent != null && BObject.class.isAssignableFrom(parent))
      out.key("super").value(Sys.loadType(parent).toString());
    if (slots && type instanceof ComplexType)
    {
      out.key("slots").object();
      for (Property p : ((ComplexType)type).getFrozenSlots())
        out.key(p.getName()).value(p.getDefaultValue().getType().toString());
      out.endObject();
    }
    out.endObject();
  }

  private final BoxWriter out;
  private final Set<String> known;
  private final boolean slots;
  private final boolean superTypes;
}
