// Stand-in for the host runtime's fixed enum base (see README: stubs/). The instances are made
// before the class's TYPE, so the range is built from them when first asked for; the tags come
// from the @NiagaraEnum ranges, or else from the field names.
package javax.baja.sys;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import javax.baja.nre.annotations.NiagaraEnum;

public abstract class BFrozenEnum
  extends BEnum
{
  protected BFrozenEnum(int ordinal) { this.ordinal = ordinal; }

  @Override public int getOrdinal() { return ordinal; }

  @Override
  public BEnumRange getRange()
  {
    synchronized (RANGES)
    {
      return RANGES.computeIfAbsent(getClass(), BFrozenEnum::buildRange);
    }
  }

  private static BEnumRange buildRange(Class<?> c)
  {
    NiagaraEnum ann = c.getAnnotation(NiagaraEnum.class);
    BEnumRange range = new BEnumRange();
    for (Field f : c.getDeclaredFields())
    {
      if (!Modifier.isStatic(f.getModifiers()) || f.getType() != c || f.getName().equals("DEFAULT")) continue;
      try
      {
        f.setAccessible(true);
        BFrozenEnum e = (BFrozenEnum)f.get(null);
        if (e == null || range.isOrdinal(e.ordinal)) continue;
        boolean tagged = ann != null && e.ordinal < ann.range().length;
        range.addFrozen(e, tagged ? ann.range()[e.ordinal].value() : f.getName());
      }
      catch (IllegalAccessException ex)
      {
        throw new IllegalStateException(ex);
      }
    }
    return range;
  }

  @Override public boolean equals(Object o) { return o == this; }
  @Override public int hashCode() { return ordinal; }

  public static final Type TYPE = Sys.loadType(BFrozenEnum.class);

  private static final Map<Class<?>, BEnumRange> RANGES = new HashMap<>();
  private final int ordinal;
}
