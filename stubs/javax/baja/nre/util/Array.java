// Stand-in for the host runtime's growable array (see README: stubs/).
package javax.baja.nre.util;

import java.util.ArrayList;
import java.util.List;

public final class Array<T>
{
  public Array(Class<T> elementClass) { this.elementClass = elementClass; }

  public void add(T item) { items.add(item); }

  /** The items in an array of exactly their number, whose runtime class is the element class's array. */
  @SuppressWarnings("unchecked")
  public T[] trim() { return items.toArray((T[])java.lang.reflect.Array.newInstance(elementClass, items.size())); }

  private final Class<T> elementClass;
  private final List<T> items = new ArrayList<>();
}
