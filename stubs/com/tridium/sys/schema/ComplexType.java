// Stand-in for the host runtime's ComplexType kind of Type (see README: stubs/).
package com.tridium.sys.schema;

import javax.baja.sys.Type;

public class ComplexType
  extends Type
{
  public ComplexType(Class<?> typeClass, String spec) { super(typeClass, spec); }
}
