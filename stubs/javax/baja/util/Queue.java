// Stand-in for the host runtime's queue (see README: stubs/): first in, first out; it locks and
// waits on itself, so a caller may hold its monitor around enqueue and dequeue.
package javax.baja.util;

import java.util.ArrayDeque;

public class Queue
{
  public synchronized void enqueue(Object o)
  {
    items.add(o);
    notifyAll();
  }

  /** The oldest item, waiting up to timeout milliseconds for one; null if none came. */
  public synchronized Object dequeue(long timeout)
    throws InterruptedException
  {
    long end = System.currentTimeMillis() + timeout;
    for (long left = timeout; items.isEmpty() && left > 0; left = end - System.currentTimeMillis())
      wait(left);
    return items.poll();
  }

  public synchronized void clear() { items.clear(); }

  private final ArrayDeque<Object> items = new ArrayDeque<>();
}
