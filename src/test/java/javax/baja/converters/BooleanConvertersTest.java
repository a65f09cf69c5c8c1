/*
 * Checks that each converter from a boolean takes its result from the input alone and ignores the
 * value the target already holds. Each call passes a target with a different value or a fault
 * status, so returning the target unchanged would fail the assertion. Status targets come back
 * with status ok. The facets argument is null in every call.
 */
package javax.baja.converters;

import static javax.baja.converters.Fixtures.*;
import static org.junit.jupiter.api.Assertions.*;

import javax.baja.status.BStatus;
import javax.baja.sys.*;
import org.junit.jupiter.api.Test;

class BooleanConvertersTest
{
  @Test
  void toEnums()
  {
    // In the shared range R, true gives ordinal 1 (on) and false gives ordinal 0 (off), whatever
    // ordinal the target had.
    assertEquals(de(1), new BBooleanToDynamicEnum().convert(BBoolean.TRUE, de(0), null));
    assertEquals(de(0), new BBooleanToDynamicEnum().convert(BBoolean.FALSE, de(2), null));

    BBooleanToFrozenEnum toFrozen = new BBooleanToFrozenEnum();
    assertSame(FE.medium, toFrozen.convert(BBoolean.TRUE, FE.low, null));
    // FE has no tag for ordinal 9, so the result is the target itself, here high, rather than a
    // fixed default.
    toFrozen.setTrueOrdinal(9);
    assertSame(FE.high, toFrozen.convert(BBoolean.TRUE, FE.high, null));

    // Both the target's value (auto) and its fault status are replaced: false gives ordinal 0,
    // off, with status ok.
    check("off {ok}", new BBooleanToStatusEnum().convert(BBoolean.FALSE, se(de(2), BStatus.fault), null));
  }

  @Test
  void toNumbers()
  {
    BBooleanToNumber toNumber = new BBooleanToNumber();
    assertEquals(BDouble.make(1), toNumber.convert(BBoolean.TRUE, BDouble.make(0), null));
    assertEquals(BInteger.make(0), toNumber.convert(BBoolean.FALSE, BInteger.make(5), null));
    assertEquals(BLong.make(1), toNumber.convert(BBoolean.TRUE, BLong.make(0), null));
    assertEquals(BFloat.make(1), toNumber.convert(BBoolean.TRUE, BFloat.make(0), null));
    // 16,777,217 is 2^24 + 1, which a float cannot hold exactly, so the exact double result
    // requires the true value to stay at double precision.
    toNumber.setTrueValue(16_777_217);
    assertEquals(BDouble.make(16_777_217), toNumber.convert(BBoolean.TRUE, BDouble.make(0), null));
    // A string target has no number type to produce, so the converter throws instead of returning
    // a value.
    assertThrows(IllegalStateException.class, () -> toNumber.convert(BBoolean.TRUE, BString.DEFAULT, null));

    BBooleanToStatusNumeric toStatusNumeric = new BBooleanToStatusNumeric();
    toStatusNumeric.setTrueValue(100);
    check("100.0 {ok}", toStatusNumeric.convert(BBoolean.TRUE, sn(0, BStatus.fault), null));
    check("0.0 {ok}", toStatusNumeric.convert(BBoolean.FALSE, sn(5, BStatus.fault), null));
  }

  @Test
  void toStatusValues()
  {
    check("true {ok}", new BBooleanToStatusBoolean().convert(BBoolean.TRUE, sb(false, BStatus.fault), null));
    check("true {ok}", new BBooleanToStatusString().convert(BBoolean.TRUE, ss("", BStatus.fault), null));
    // The input may be a status boolean or a plain boolean, and only its boolean value is read.
    assertSame(BBoolean.TRUE, new BIBooleanToBoolean().convert(sb(true, BStatus.ok), BBoolean.FALSE, null));
    assertSame(BBoolean.FALSE, new BIBooleanToBoolean().convert(BBoolean.FALSE, BBoolean.TRUE, null));
  }
}
