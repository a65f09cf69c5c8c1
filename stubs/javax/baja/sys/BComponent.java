// Stand-in for the host runtime's component (see README: stubs/): frozen properties, ordered
// dynamic children, the running state, and topics whose events go to the host's subscribers.
package javax.baja.sys;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BComponent
  extends BComplex
{
  protected static Topic newTopic(int flags, BFacets facets)
  {
    return new Topic(StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).getCallerClass());
  }

  /** Adds a dynamic child after checkAdd and isChildLegal; a null name gets a fresh one. */
  public void add(String name, BValue value)
  {
    checkAdd(name, value, 0, null, null);
    if (value instanceof BComponent && !isChildLegal((BComponent)value))
      throw new IllegalArgumentException("Illegal child " + value.getType() + " for " + getType());
    if (name == null)
    {
      do { name = "child" + (++lastName); } while (children.containsKey(name));
    }
    else if (children.containsKey(name) || getProperty(name) != null)
      throw new IllegalArgumentException("Duplicate name: " + name);
    children.put(name, value);
    if (value instanceof BComplex) ((BComplex)value).parent = this;
  }

  public void remove(BValue child)
  {
    if (children.values().removeIf(v -> v == child) && child instanceof BComplex) ((BComplex)child).parent = null;
  }

  /** The dynamic children of that class, in order, in a new array of that class. */
  @SuppressWarnings("unchecked")
  public <T> T[] getChildren(Class<T> c)
  {
    List<T> list = new ArrayList<>();
    for (BValue v : children.values())
      if (c.isInstance(v)) list.add((T)v);
    return list.toArray((T[])Array.newInstance(c, list.size()));
  }

  public void checkAdd(String name, BValue value, int flags, BFacets facets, Context cx) {}

  public boolean isChildLegal(BComponent child) { return true; }

  public boolean isRunning() { return running; }

  /** The host starts a component once it is mounted. */
  public void start() { running = true; }

  public void fire(Topic topic, BValue event, Context cx)
  {
    for (Subscriber s : subscribers) s.event(this, topic, event, cx);
  }

  /** How the host receives what a component fires. */
  public interface Subscriber
  {
    void event(BComponent source, Topic topic, BValue event, Context cx);
  }

  public void subscribe(Subscriber s) { subscribers.add(s); }

  @Override
  public BValue newCopy()
  {
    BComponent copy = (BComponent)super.newCopy();
    children.forEach((name, v) -> copy.add(name, v.newCopy()));
    copy.lastName = lastName;
    return copy;
  }

  private final Map<String, BValue> children = new LinkedHashMap<>();
  private final List<Subscriber> subscribers = new ArrayList<>();
  private int lastName;
  private boolean running;
}
