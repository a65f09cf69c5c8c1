// Stand-in for the host runtime's enum range (see README: stubs/): ordinals with their tags, and
// for a frozen enum's range the class's own instances.
package javax.baja.sys;

import java.util.LinkedHashMap;
import java.util.Map;

public final class BEnumRange
{
  /** A range of the given ordinals and tags, as a dynamic enum uses. */
  public static BEnumRange make(int[] ordinals, String[] tags)
  {
    if (ordinals.length != tags.length) throw new IllegalArgumentException("ordinals and tags differ in length");
    BEnumRange r = new BEnumRange();
    for (int i = 0; i < ordinals.length; i++) r.tags.put(ordinals[i], tags[i]);
    return r;
  }

  BEnumRange() {}

  void addFrozen(BFrozenEnum e, String tag)
  {
    tags.put(e.getOrdinal(), tag);
    frozen.put(e.getOrdinal(), e);
  }

  public boolean isOrdinal(int ordinal) { return tags.containsKey(ordinal); }

  public String getTag(int ordinal)
  {
    String tag = tags.get(ordinal);
    return tag == null ? String.valueOf(ordinal) : tag;
  }

  public BEnum get(int ordinal) { return get(ordinal, false); }

  /** The member for the ordinal; a lenient look-up of an unknown ordinal gives a dynamic enum on this range. */
  public BEnum get(int ordinal, boolean lenient)
  {
    BEnum e = frozen.get(ordinal);
    if (e != null) return e;
    if (isOrdinal(ordinal) && frozen.isEmpty() || lenient) return BDynamicEnum.make(ordinal, this);
    throw new InvalidEnumException(String.valueOf(ordinal));
  }

  public BEnum get(String tag) { return get(tagToOrdinal(tag)); }

  public int tagToOrdinal(String tag)
  {
    for (Map.Entry<Integer, String> e : tags.entrySet())
      if (e.getValue().equals(tag)) return e.getKey();
    throw new InvalidEnumException(tag);
  }

  private final Map<Integer, String> tags = new LinkedHashMap<>();
  private final Map<Integer, BFrozenEnum> frozen = new LinkedHashMap<>();
}
