/*
 * Checks converters whose input is a BNumber, covering integer, long, float and double. The tests
 * show how fractions are truncated, how values outside the int range are clamped, and what each
 * target kind gets for NaN: some keep the target, some get a type constant, and status targets
 * keep their value but take status null. For string output, the format pattern affects rounding
 * and grouping. An invalid pattern turns into a fault status or into the target, not an exception.
 */
package javax.baja.converters;

import static javax.baja.converters.Fixtures.*;
import static org.junit.jupiter.api.Assertions.*;

import javax.baja.status.BStatus;
import javax.baja.sys.*;
import org.junit.jupiter.api.Test;

class NumberConvertersTest
{
  @Test
  void toNumber()
  {
    BNumberToNumber c = new BNumberToNumber();
    // Converting to an integer truncates toward zero, so 2.9 gives 2. A value beyond the int
    // range, such as 3e9, clamps to Integer.MAX_VALUE instead of wrapping.
    assertEquals(BInteger.make(2), c.convert(BDouble.make(2.9), BInteger.make(0), null));
    assertEquals(BInteger.make(Integer.MAX_VALUE), c.convert(BDouble.make(3e9), BInteger.make(0), null));
    assertEquals(BLong.make(3), c.convert(BFloat.make(3.5f), BLong.make(0), null));
    assertEquals(BFloat.make(2.5f), c.convert(BDouble.make(2.5), BFloat.make(0), null));
    assertEquals(BDouble.make(7), c.convert(BInteger.make(7), BDouble.make(0), null));
    BInteger five = BInteger.make(5);
    // NaN has no integer form, so an int target comes back as the very same object. Float and
    // double targets instead get their own NaN constant.
    assertSame(five, c.convert(BDouble.NaN, five, null));
    assertSame(BFloat.NaN, c.convert(BDouble.NaN, BFloat.make(0), null));
    assertSame(BDouble.NaN, c.convert(BFloat.NaN, BDouble.make(0), null));
    assertThrows(IllegalStateException.class, () -> c.convert(BInteger.make(1), BString.DEFAULT, null));
  }

  @Test
  void toBooleans()
  {
    assertSame(BBoolean.FALSE, new BNumberToBoolean().convert(BInteger.make(0), BBoolean.TRUE, null));
    // Any non-zero value counts as true, even 0.001. NaN leaves a plain boolean target unchanged,
    // so TRUE stays TRUE.
    assertSame(BBoolean.TRUE, new BNumberToBoolean().convert(BDouble.make(0.001), BBoolean.FALSE, null));
    assertSame(BBoolean.TRUE, new BNumberToBoolean().convert(BFloat.NaN, BBoolean.TRUE, null));
    check("true {ok}", new BNumberToStatusBoolean().convert(BInteger.make(7), sb(false, BStatus.fault), null));
    // For a status boolean, NaN keeps the target's value and sets status null.
    check("false {null}", new BNumberToStatusBoolean().convert(BDouble.NaN, sb(false, BStatus.ok), null));
  }

  @Test
  void toEnums()
  {
    assertEquals(de(2), new BNumberToDynamicEnum().convert(BInteger.make(2), de(0), null));
    assertSame(FE.medium, new BNumberToFrozenEnum().convert(BInteger.make(1), FE.low, null));
    // FE has no tag for ordinal 9, so the frozen target low is kept.
    assertSame(FE.low, new BNumberToFrozenEnum().convert(BInteger.make(9), FE.low, null));
    check("auto {ok}", new BNumberToStatusEnum().convert(BInteger.make(2), se(de(0), BStatus.fault), null));
    // NaN keeps the status enum's old value, off, and marks its status null.
    check("off {null}", new BNumberToStatusEnum().convert(BFloat.NaN, se(de(0), BStatus.ok), null));
  }

  @Test
  void toTimes()
  {
    // Fractional milliseconds are dropped, so 1500.9 gives 1500. NaN gives BAbsTime.NULL, not the
    // target.
    assertEquals(1500, ((BAbsTime)new BNumberToAbsTime().convert(BDouble.make(1500.9), BAbsTime.DEFAULT, null)).getMillis());
    assertSame(BAbsTime.NULL, new BNumberToAbsTime().convert(BDouble.NaN, BAbsTime.DEFAULT, null));
    assertEquals(BRelTime.make(250), new BNumberToRelTime().convert(BDouble.make(250.7), BRelTime.DEFAULT, null));
    // For relative time and time of day, NaN returns each type's DEFAULT constant, not the target.
    // A time target of 5 ms still yields BTime.DEFAULT.
    assertSame(BRelTime.DEFAULT, new BNumberToRelTime().convert(BDouble.NaN, BRelTime.DEFAULT, null));
    // 3,600,000 ms is one hour, and it is kept as the time-of-day offset.
    assertEquals(3_600_000, ((BTime)new BNumberToTime().convert(BLong.make(3_600_000), BTime.DEFAULT, null)).getTimeOfDayMillis());
    assertSame(BTime.DEFAULT, new BNumberToTime().convert(BDouble.NaN, BTime.make(BRelTime.make(5)), null));
  }

  @Test
  void toStatusNumeric()
  {
    check("5.0 {ok}", new BNumberToStatusNumeric().convert(BInteger.make(5), sn(0, BStatus.fault), null));
    check("3.0 {null}", new BNumberToStatusNumeric().convert(BFloat.NaN, sn(3, BStatus.ok), null));
  }

  @Test
  void toText()
  {
    BNumberToStatusString toStatusString = new BNumberToStatusString();
    // With no format, the integer 42 prints without a decimal part.
    check("42 {ok}", toStatusString.convert(BInteger.make(42), ss("", BStatus.fault), null));
    check("x {null}", toStatusString.convert(BDouble.NaN, ss("x", BStatus.ok), null));
    // The pattern 0.00 rounds 3.14159 to two decimals, giving 3.14.
    toStatusString.setFormat("0.00");
    check("3.14 {ok}", toStatusString.convert(BDouble.make(3.14159), ss("", BStatus.fault), null));
    // 0.0.0 is not a valid pattern, so the status string keeps its text x and its status becomes
    // fault, with no exception thrown.
    toStatusString.setFormat("0.0.0");
    check("x {fault}", toStatusString.convert(BDouble.make(1), ss("x", BStatus.ok), null));

    BNumberToString toString = new BNumberToString();
    // The plain string converter prints NaN as the text NaN rather than keeping the target.
    assertEquals(BString.make("NaN"), toString.convert(BDouble.NaN, BString.DEFAULT, null));
    assertEquals(BString.make("42"), toString.convert(BInteger.make(42), BString.DEFAULT, null));
    toString.setFormat("#,##0");
    // The pattern #,##0 groups thousands and rounds 12345.6 up to 12,346.
    assertEquals(BString.make("12,346"), toString.convert(BDouble.make(12345.6), BString.DEFAULT, null));
    // With the invalid pattern, the plain string converter returns the target object itself.
    toString.setFormat("0.0.0");
    BString to = BString.make("to");
    assertSame(to, toString.convert(BDouble.make(1), to, null));
  }
}
