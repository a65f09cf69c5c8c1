// Stand-in for the host runtime's clock (see README: stubs/).
package javax.baja.sys;

public final class Clock
{
  /** Monotonic milliseconds. */
  public static long ticks() { return System.nanoTime() / 1_000_000L; }
}
