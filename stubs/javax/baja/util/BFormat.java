// Stand-in for the host runtime's format pattern (see README: stubs/): text outside %...% is
// copied, %.% is the target's text, %name% the target's value of that name (a property of a
// complex, or else what its getName() method returns), and %% a percent sign.
package javax.baja.util;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.lang.reflect.Method;
import javax.baja.sys.BComplex;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BFormat
  extends BSimple
{
  public static final BFormat DEFAULT = new BFormat("");

  public static BFormat make(String pattern) { return pattern.isEmpty() ? DEFAULT : new BFormat(pattern); }

  private BFormat(String pattern) { this.pattern = pattern; }

  public String getFormat() { return pattern; }

  public String format(BObject target) { return format(target, null); }

  public String format(BObject target, Context cx)
  {
    StringBuilder s = new StringBuilder();
    int i = 0;
    while (i < pattern.length())
    {
      int start = pattern.indexOf('%', i);
      int end = start < 0 ? -1 : pattern.indexOf('%', start + 1);
      if (end < 0)
      {
        s.append(pattern, i, pattern.length());
        break;
      }
      s.append(pattern, i, start).append(value(target, pattern.substring(start + 1, end), cx));
      i = end + 1;
    }
    return s.toString();
  }

  private static String value(BObject target, String name, Context cx)
  {
    if (name.isEmpty()) return "%";
    if (name.equals(".")) return target.toString(cx);
    if (target instanceof BComplex)
    {
      // In this stub a dotted name such as %out.value% is looked up as one property name, not
      // walked as a path as Niagara's format does; no getter can have that name, so it prints back
      // unchanged.
      Property p = ((BComplex)target).getProperty(name);
      if (p != null) return ((BComplex)target).get(p).toString(cx);
    }
    try
    {
      Method m = target.getClass().getMethod("get" + Character.toUpperCase(name.charAt(0)) + name.substring(1));
      Object v = m.invoke(target);
      return v instanceof BObject ? ((BObject)v).toString(cx) : String.valueOf(v);
    }
    catch (ReflectiveOperationException e)
    {
      return "%" + name + "%";
    }
  }

  @Override public void encode(DataOutput out) throws IOException { out.writeUTF(pattern); }
  @Override public BObject decode(DataInput in) throws IOException { return make(in.readUTF()); }
  @Override public String encodeToString() { return pattern; }
  @Override public BObject decodeFromString(String s) { return make(s); }

  @Override public boolean equals(Object o) { return o instanceof BFormat && ((BFormat)o).pattern.equals(pattern); }
  @Override public int hashCode() { return pattern.hashCode(); }

  @Override public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFormat.class);

  private final String pattern;
}
