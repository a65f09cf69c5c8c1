// Stand-in for the host runtime's relative time (see README: stubs/): a duration in
// milliseconds, shown as hours:minutes, then :seconds with showSeconds and .millis with
// showMilliseconds.
package javax.baja.sys;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * With both showSeconds and showMilliseconds true, 3,723,456 ms shows as 1:02:03.456. Milliseconds
 * appear only when showSeconds is also set, and a negative duration gets a leading minus.
 */
public final class BRelTime
  extends BSimple
{
  public static final BRelTime DEFAULT = new BRelTime(0);

  public static BRelTime make(long millis) { return new BRelTime(millis); }

  private BRelTime(long millis) { this.millis = millis; }

  public long getMillis() { return millis; }

  @Override
  public String toString(Context cx)
  {
    long abs = Math.abs(millis);
    StringBuilder s = new StringBuilder(millis < 0 ? "-" : "");
    s.append(abs / 3_600_000L).append(String.format(":%02d", abs / 60_000L % 60));
    if (flag(cx, "showSeconds"))
    {
      s.append(String.format(":%02d", abs / 1000 % 60));
      if (flag(cx, "showMilliseconds")) s.append(String.format(".%03d", abs % 1000));
    }
    return s.toString();
  }

  static boolean flag(Context cx, String name)
  {
    return cx != null && BBoolean.TRUE.equals(cx.getFacet(name));
  }

  @Override public void encode(DataOutput out) throws IOException { out.writeLong(millis); }
  @Override public BObject decode(DataInput in) throws IOException { return make(in.readLong()); }
  @Override public String encodeToString() { return String.valueOf(millis); }

  @Override
  public BObject decodeFromString(String s) throws IOException
  {
    try { return make(Long.parseLong(s)); }
    catch (NumberFormatException e) { throw new IOException("Invalid duration: " + s); }
  }

  @Override public boolean equals(Object o) { return o instanceof BRelTime && ((BRelTime)o).millis == millis; }
  @Override public int hashCode() { return Long.hashCode(millis); }

  @Override public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRelTime.class);

  private final long millis;
}
