// Stand-in for the host runtime's ComplexType kind of Type (see README: stubs/).
package com.tridium.sys.schema;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import javax.baja.sys.Property;
import javax.baja.sys.Type;

public class ComplexType
  extends Type
{
  public ComplexType(Class<?> typeClass, String spec) { super(typeClass, spec); }

  /** The static Property fields of the class and its superclasses. */
  public Property[] getFrozenSlots()
  {
    List<Property> slots = new ArrayList<>();
    for (Class<?> c = getTypeClass(); c != null; c = c.getSuperclass())
    {
      for (Field f : c.getDeclaredFields())
      {
        if (!Modifier.isStatic(f.getModifiers()) || f.getType() != Property.class) continue;
        try
        {
          f.setAccessible(true);
          slots.add((Property)f.get(null));
        }
        catch (IllegalAccessException e)
        {
          throw new IllegalStateException(e);
        }
      }
    }
    return slots.toArray(new Property[0]);
  }
}
