// Stand-in for the host runtime's type registry entry (see README: stubs/).
package javax.baja.sys;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import javax.baja.util.BTypeSpec;

public class Type
{
  protected Type(Class<?> typeClass, String spec)
  {
    this.typeClass = typeClass;
    this.spec = spec;
  }

  public Class<?> getTypeClass() { return typeClass; }

  /** Subtype test over the Java classes. */
  public boolean is(Type t) { return t.typeClass.isAssignableFrom(typeClass); }

  public BTypeSpec getTypeSpec() { return BTypeSpec.make(spec); }

  /** i, l, f or d for the four number types; o for anything else. */
  public char getDataTypeSymbol()
  {
    if (typeClass == BInteger.class) return 'i';
    if (typeClass == BLong.class) return 'l';
    if (typeClass == BFloat.class) return 'f';
    if (typeClass == BDouble.class) return 'd';
    return 'o';
  }

  /** A simple's DEFAULT, or else a new instance from the no-arg constructor. */
  public BObject getInstance()
  {
    try
    {
      Field f = typeClass.getField("DEFAULT");
      if (Modifier.isStatic(f.getModifiers()) && typeClass.isInstance(f.get(null)))
        return (BObject)f.get(null);
    }
    catch (NoSuchFieldException e)
    {
      // no default: construct one below
    }
    catch (IllegalAccessException e)
    {
      throw new IllegalStateException(e);
    }
    try
    {
      Constructor<?> c = typeClass.getDeclaredConstructor();
      c.setAccessible(true);
      return (BObject)c.newInstance();
    }
    catch (ReflectiveOperationException e)
    {
      throw new IllegalStateException("Cannot instantiate " + spec, e);
    }
  }

  @Override
  public String toString() { return spec; }

  private final Class<?> typeClass;
  private final String spec;
}
