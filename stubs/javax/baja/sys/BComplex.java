// Stand-in for the host runtime's property holder (see README: stubs/). Frozen properties are
// static Property fields; a property is looked up by name on the instance's own class, so a
// subclass that declares the same name overrides the default. A simple default is shared until
// set; a complex default is copied for each instance.
package javax.baja.sys;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public abstract class BComplex
  extends BValue
{
  protected static Property newProperty(int flags, BValue def, BFacets facets)
  {
    return new Property(CALLER.getCallerClass(), def);
  }

  protected static Property newProperty(int flags, boolean def, BFacets facets)
  {
    return new Property(CALLER.getCallerClass(), BBoolean.make(def));
  }

  protected static Property newProperty(int flags, int def, BFacets facets)
  {
    return new Property(CALLER.getCallerClass(), BInteger.make(def));
  }

  protected static Property newProperty(int flags, String def, BFacets facets)
  {
    return new Property(CALLER.getCallerClass(), BString.make(def));
  }

  public BValue get(Property p)
  {
    String name = p.getName();
    if (values.containsKey(name)) return values.get(name);
    // resolved once per instance: a simple default is kept as the same shared object
    Property own = getProperty(name);
    BValue def = (own == null ? p : own).getDefaultValue();
    if (def instanceof BComplex) def = def.newCopy();
    set(name, def);
    return def;
  }

  public void set(Property p, BValue value, Context cx)
  {
    if (value == null) throw new NullPointerException("value");
    set(p.getName(), value);
  }

  private void set(String name, BValue value)
  {
    values.put(name, value);
    if (value instanceof BComplex) ((BComplex)value).parent = this;
  }

  public String getString(Property p) { return get(p).toString(null); }
  public void setString(Property p, String v, Context cx) { set(p, BString.make(v), cx); }
  public boolean getBoolean(Property p) { return ((BBoolean)get(p)).getBoolean(); }
  public void setBoolean(Property p, boolean v, Context cx) { set(p, BBoolean.make(v), cx); }
  public int getInt(Property p) { return ((BNumber)get(p)).getInt(); }
  public void setInt(Property p, int v, Context cx) { set(p, BInteger.make(v), cx); }
  public double getDouble(Property p) { return ((BNumber)get(p)).getDouble(); }
  public void setDouble(Property p, double v, Context cx) { set(p, BDouble.make(v), cx); }

  /** The component this one was added to or set on, or null. */
  public BComplex getParent() { return parent; }

  /** The frozen property of this name on this instance's class, or null. */
  public Property getProperty(String name)
  {
    for (Class<?> c = getClass(); c != BComplex.class; c = c.getSuperclass())
    {
      try
      {
        Field f = c.getDeclaredField(name);
        if (Modifier.isStatic(f.getModifiers()) && f.getType() == Property.class)
        {
          f.setAccessible(true);
          return (Property)f.get(null);
        }
      }
      catch (NoSuchFieldException e)
      {
        // look in the superclass
      }
      catch (IllegalAccessException e)
      {
        throw new IllegalStateException(e);
      }
    }
    return null;
  }

  /** A new instance of the same class holding copies of this one's property values. */
  @Override
  public BValue newCopy()
  {
    BComplex copy = newInstance(getClass());
    values.forEach((name, v) -> copy.set(name, v.newCopy()));
    return copy;
  }

  static <T> T newInstance(Class<T> c)
  {
    try
    {
      Constructor<T> ctor = c.getDeclaredConstructor();
      ctor.setAccessible(true);
      return ctor.newInstance();
    }
    catch (ReflectiveOperationException e)
    {
      throw new IllegalStateException("Cannot copy " + c.getName(), e);
    }
  }

  private static final StackWalker CALLER = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE);
  private final Map<String, BValue> values = new HashMap<>();
  BComplex parent;
}
