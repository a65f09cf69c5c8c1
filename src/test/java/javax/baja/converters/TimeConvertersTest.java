/*
 * Checks converters whose input is an absolute time, a relative time or a time of day. Each is
 * turned into numbers, status values or strings, and between absolute time and time of day. Number
 * results are milliseconds, and an integer target clamps to BInteger.MAX when the value exceeds
 * the int range. String output uses a default text form unless a format pattern is set.
 * BAbsTime.NULL produces null status, the text null, or BTime.DEFAULT, depending on the target.
 */
package javax.baja.converters;

import static javax.baja.converters.Fixtures.*;
import static org.junit.jupiter.api.Assertions.*;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusString;
import javax.baja.sys.*;
import org.junit.jupiter.api.Test;

class TimeConvertersTest
{
  /**
   * 48,600,000 ms after midnight is 13.5 hours, which is 13:30.
   */
  static final BTime HALF_PAST_ONE = BTime.make(BRelTime.make(48_600_000L));

  @Test
  void absTime()
  {
    BAbsTime day = BAbsTime.make(86_400_000L);
    assertEquals(BInteger.make(86_400_000), new BAbsTimeToNumber().convert(day, BInteger.make(0), null));
    // 3,000,000,000 ms exceeds Integer.MAX_VALUE, so an integer target gets the BInteger.MAX
    // constant itself.
    assertSame(BInteger.MAX, new BAbsTimeToNumber().convert(BAbsTime.make(3_000_000_000L), BInteger.make(0), null));
    assertEquals(BDouble.make(86_400_000), new BAbsTimeToNumber().convert(day, BDouble.make(0), null));
    assertThrows(IllegalStateException.class, () -> new BAbsTimeToNumber().convert(day, BString.make(""), null));

    check("1500.0 {ok}", new BAbsTimeToStatusNumeric().convert(BAbsTime.make(1500), sn(0, BStatus.fault), null));

    // With no format, the text is ISO 8601 in UTC. The pattern YYYY-MM-DD keeps only the date, and
    // BAbsTime.NULL keeps the target text x with status null.
    check("1970-01-02T00:00:00.000Z {ok}", new BAbsTimeToStatusString().convert(day, ss("", BStatus.fault), null));
    BAbsTimeToStatusString toStatusString = new BAbsTimeToStatusString();
    toStatusString.setFormat("YYYY-MM-DD");
    check("1970-01-02 {ok}", toStatusString.convert(day, ss("", BStatus.fault), null));
    check("x {null}", toStatusString.convert(BAbsTime.NULL, ss("x", BStatus.ok), null));

    BAbsTimeToString toString = new BAbsTimeToString();
    assertEquals(BString.make("1970-01-02T00:00:00.000Z"), toString.convert(day, BString.DEFAULT, null));
    toString.setFormat("YYYY-MM-DD");
    assertEquals(BString.make("1970-01-02"), toString.convert(day, BString.DEFAULT, BFacets.DEFAULT));
    // The plain string converter instead prints BAbsTime.NULL as the text null.
    assertEquals(BString.make("null"), toString.convert(BAbsTime.NULL, BString.DEFAULT, null));

    assertEquals(3_600_000, ((BTime)new BAbsTimeToTime().convert(BAbsTime.make(3_600_000L), BTime.DEFAULT, null)).getTimeOfDayMillis());
    // BAbsTime.NULL gives BTime.DEFAULT, not the 13:30 target.
    assertSame(BTime.DEFAULT, new BAbsTimeToTime().convert(BAbsTime.NULL, HALF_PAST_ONE, null));
  }

  @Test
  void relTime()
  {
    BRelTime r = BRelTime.make(1500);
    assertEquals(BInteger.make(1500), new BRelTimeToNumber().convert(r, BInteger.make(0), null));
    assertEquals(BLong.make(1500), new BRelTimeToNumber().convert(r, BLong.make(0), null));
    // As with absolute time, 3,000,000,000 ms clamps to the BInteger.MAX constant.
    assertSame(BInteger.MAX, new BRelTimeToNumber().convert(BRelTime.make(3_000_000_000L), BInteger.make(0), null));
    assertThrows(IllegalStateException.class, () -> new BRelTimeToNumber().convert(r, BString.DEFAULT, null));
    check("90000.0 {ok}", new BRelTimeToStatusNumeric().convert(BRelTime.make(90_000), sn(0, BStatus.fault), null));
    // The default text is hours:minutes:seconds.millis, so 90,500 ms prints as 0:01:30.500.
    check("0:01:30.500 {ok}", new BRelTimeToStatusString().convert(BRelTime.make(90_500), ss("", BStatus.fault), null));
    assertEquals(BString.make("0:01:30.500"), new BRelTimeToString().convert(BRelTime.make(90_500), BString.DEFAULT, null));
  }

  @Test
  void time()
  {
    // Time of day converts to milliseconds after midnight. 86,399,999 is the last millisecond of a
    // day.
    assertEquals(BInteger.make(48_600_000), new BTimeToNumber().convert(HALF_PAST_ONE, BInteger.make(0), null));
    BTime last = BTime.make(BRelTime.make(86_399_999L));
    assertEquals(BDouble.make(86_399_999.0), new BTimeToNumber().convert(last, BDouble.make(0), null));
    assertThrows(IllegalStateException.class, () -> new BTimeToNumber().convert(last, BString.DEFAULT, null));

    BTimeToString toString = new BTimeToString();
    // The default text includes seconds and milliseconds, and the pattern HH:mm trims them to
    // 13:30.
    assertEquals(BString.make("13:30:00.000"), toString.convert(HALF_PAST_ONE, BString.DEFAULT, null));
    toString.setFormat("HH:mm");
    assertEquals(BString.make("13:30"), toString.convert(HALF_PAST_ONE, BString.DEFAULT, null));

    // The result keeps the time of day, since its remainder modulo one day is 48,600,000. Its day
    // number also equals that of the current time read just before the call.
    BAbsTime before = BAbsTime.now();
    BAbsTime t = (BAbsTime)new BTimeToAbsTime().convert(HALF_PAST_ONE, BAbsTime.DEFAULT, null);
    assertEquals(48_600_000L, Math.floorMod(t.getMillis(), BAbsTime.DAY));
    assertEquals(before.getMillis() / BAbsTime.DAY, t.getMillis() / BAbsTime.DAY);
  }
}
