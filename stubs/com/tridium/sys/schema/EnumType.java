// Stand-in for the host runtime's EnumType kind of Type (see README: stubs/).
package com.tridium.sys.schema;

import javax.baja.sys.Type;

public class EnumType
  extends Type
{
  public EnumType(Class<?> typeClass, String spec) { super(typeClass, spec); }
}
