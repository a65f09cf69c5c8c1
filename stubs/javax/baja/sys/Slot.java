// Stand-in for the host runtime's slot (see README: stubs/). A frozen slot's name is the name of
// the static field that holds it, found when first asked for.
package javax.baja.sys;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public abstract class Slot
{
  Slot(Class<?> declaringClass) { this.declaringClass = declaringClass; }

  public String getName()
  {
    if (name == null)
    {
      for (Field f : declaringClass.getDeclaredFields())
      {
        if (!Modifier.isStatic(f.getModifiers()) || !Slot.class.isAssignableFrom(f.getType())) continue;
        try
        {
          f.setAccessible(true);
          if (f.get(null) == this) { name = f.getName(); break; }
        }
        catch (IllegalAccessException e)
        {
          throw new IllegalStateException(e);
        }
      }
    }
    return name;
  }

  @Override
  public String toString() { return getName(); }

  private final Class<?> declaringClass;
  private String name;
}
