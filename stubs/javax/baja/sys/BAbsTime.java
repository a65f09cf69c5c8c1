// Stand-in for the host runtime's absolute time (see README: stubs/): epoch milliseconds, shown
// in UTC; its text form is ISO 8601, e.g. 1970-01-02T00:00:00.000Z.
package javax.baja.sys;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.time.Instant;
import java.time.format.DateTimeParseException;

/**
 * Only NULL is null: DEFAULT also holds 0, but equals tells the two apart. make(date, timeOfDay)
 * keeps the UTC day, so a date 1.5 days past the epoch floors to day 1, giving 86,400,000 plus the
 * time of day.
 */
public final class BAbsTime
  extends BSimple
{
  public static final long DAY = 86_400_000L;
  public static final BAbsTime NULL = new BAbsTime(0);
  public static final BAbsTime DEFAULT = new BAbsTime(0);

  public static BAbsTime make(long millis) { return new BAbsTime(millis); }

  /** The date of the first with the time of day of the second. */
  public static BAbsTime make(BAbsTime date, BTime timeOfDay)
  {
    return make(Math.floorDiv(date.millis, DAY) * DAY + timeOfDay.getTimeOfDayMillis());
  }

  public static BAbsTime now() { return make(System.currentTimeMillis()); }

  private BAbsTime(long millis) { this.millis = millis; }

  public long getMillis() { return millis; }
  @Override public boolean isNull() { return this == NULL; }

  @Override public void encode(DataOutput out) throws IOException { out.writeLong(isNull() ? Long.MIN_VALUE : millis); }

  @Override
  public BObject decode(DataInput in) throws IOException
  {
    long m = in.readLong();
    return m == Long.MIN_VALUE ? NULL : make(m);
  }

  @Override public String encodeToString() { return isNull() ? "null" : Instant.ofEpochMilli(millis).toString(); }

  @Override
  public BObject decodeFromString(String s) throws IOException
  {
    if (s.equals("null")) return NULL;
    try { return make(Instant.parse(s).toEpochMilli()); }
    catch (DateTimeParseException e) { throw new IOException("Invalid time: " + s); }
  }

  @Override public boolean equals(Object o) { return o instanceof BAbsTime && ((BAbsTime)o).millis == millis && ((BAbsTime)o).isNull() == isNull(); }
  @Override public int hashCode() { return Long.hashCode(millis); }

  @Override public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAbsTime.class);

  private final long millis;
}
