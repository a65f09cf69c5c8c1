// Stand-in for the host runtime's time of day (see README: stubs/): milliseconds since midnight.
package javax.baja.sys;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.time.LocalTime;
import java.time.format.DateTimeParseException;

public final class BTime
  extends BSimple
{
  public static final BTime DEFAULT = new BTime(0);

  /** The time of day of that instant, in UTC. */
  public static BTime make(BAbsTime t) { return new BTime((int)Math.floorMod(t.getMillis(), BAbsTime.DAY)); }

  /** The time of day that lies that duration after midnight. */
  public static BTime make(BRelTime r) { return new BTime((int)Math.floorMod(r.getMillis(), BAbsTime.DAY)); }

  private BTime(int millis) { this.millis = millis; }

  public int getTimeOfDayMillis() { return millis; }

  @Override public void encode(DataOutput out) throws IOException { out.writeInt(millis); }
  @Override public BObject decode(DataInput in) throws IOException { return new BTime(in.readInt()); }
  @Override public String encodeToString() { return LocalTime.ofNanoOfDay(millis * 1_000_000L).toString(); }

  @Override
  public BObject decodeFromString(String s) throws IOException
  {
    try { return new BTime((int)(LocalTime.parse(s).toNanoOfDay() / 1_000_000L)); }
    catch (DateTimeParseException e) { throw new IOException("Invalid time: " + s); }
  }

  @Override public boolean equals(Object o) { return o instanceof BTime && ((BTime)o).millis == millis; }
  @Override public int hashCode() { return millis; }

  @Override public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTime.class);

  private final int millis;
}
