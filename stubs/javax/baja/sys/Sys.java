// Stand-in for the host runtime's type registry (see README: stubs/). One Type per class, with a
// "module:Name" spec taken from the package and the class name without its leading B.
package javax.baja.sys;

import com.tridium.sys.schema.ComplexType;
import com.tridium.sys.schema.EnumType;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Sys
{
  private Sys() {}

  /** Never instantiates the class: it is called during the class's own initialisation. */
  public static synchronized Type loadType(Class<?> c)
  {
    Type t = byClass.get(c);
    if (t != null) return t;
    String spec = moduleOf(c.getPackageName()) + ':' + nameOf(c.getSimpleName());
    if (BEnum.class.isAssignableFrom(c)) t = new EnumType(c, spec);
    else if (BComplex.class.isAssignableFrom(c)) t = new ComplexType(c, spec);
    else t = new Type(c, spec);
    byClass.put(c, t);
    bySpec.putIfAbsent(spec, t);
    return t;
  }

  /** Finds a type by its spec, loading its class if it is not loaded yet. */
  public static Type getType(String spec)
  {
    int colon = spec.indexOf(':');
    if (colon > 0)
    {
      String module = spec.substring(0, colon);
      String cls = 'B' + spec.substring(colon + 1);
      List<String> packages = module.equals("baja") ? CORE :
        List.of("javax.baja." + module, "com.tridium." + module);
      for (int i = 0; i < packages.size() && lookup(spec) == null; i++)
      {
        try { loadType(Class.forName(packages.get(i) + '.' + cls)); }
        catch (ClassNotFoundException e) { /* try the next package */ }
      }
    }
    Type t = lookup(spec);
    if (t == null) throw new TypeNotFoundException(spec);
    return t;
  }

  private static synchronized Type lookup(String spec) { return bySpec.get(spec); }

  private static String moduleOf(String pkg)
  {
    String[] parts = pkg.split("\\.");
    int i = pkg.startsWith("javax.baja.") || pkg.startsWith("com.tridium.") ? 2 : parts.length - 1;
    String module = i < parts.length ? parts[i] : "baja";
    return CORE.contains("javax.baja." + module) ? "baja" : module;
  }

  private static String nameOf(String simpleName)
  {
    if (simpleName.length() > 1 && simpleName.charAt(0) == 'B' && Character.isUpperCase(simpleName.charAt(1)))
      return simpleName.substring(1);
    return simpleName;
  }

  private static final List<String> CORE =
    List.of("javax.baja.sys", "javax.baja.util", "javax.baja.status", "javax.baja.naming");
  private static final Map<Class<?>, Type> byClass = new HashMap<>();
  private static final Map<String, Type> bySpec = new HashMap<>();
}
