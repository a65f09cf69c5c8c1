/*
 * Checks converters whose input is a status boolean, enum, numeric or string, or any status value.
 * Good inputs sit beside inputs with status null, unparseable text, or an ordinal with no tag, so
 * each fallback can be seen. Depending on the converter and target, the fallback is the target
 * itself, NaN of the target's type, BAbsTime.NULL, or a DEFAULT constant. Status-value targets
 * take over the input's status, including fault. Plain targets carry only the value, except
 * BStatusEnumToString, whose text includes the status.
 */
package javax.baja.converters;

import static javax.baja.converters.Fixtures.*;
import static org.junit.jupiter.api.Assertions.*;

import javax.baja.naming.BOrd;
import javax.baja.status.BStatus;
import javax.baja.sys.*;
import javax.baja.util.BFormat;
import org.junit.jupiter.api.Test;

/** Converters from the four status values; a null status mostly leaves the target as it is. */
class StatusConvertersTest
{
  /**
   * NULL here is the null status constant, not a Java null.
   */
  static final BStatus OK = BStatus.ok, FAULT = BStatus.fault, NULL = BStatus.NULL;

  @Test
  void statusBoolean()
  {
    assertSame(BBoolean.TRUE, new BStatusBooleanToBoolean().convert(sb(true, OK), BBoolean.FALSE, null));
    // A null status ignores the true value and returns the target FALSE.
    assertSame(BBoolean.FALSE, new BStatusBooleanToBoolean().convert(sb(true, NULL), BBoolean.FALSE, null));
    assertEquals(de(0), new BStatusBooleanToDynamicEnum().convert(sb(false, OK), de(2), null));
    assertEquals(de(2), new BStatusBooleanToDynamicEnum().convert(sb(true, NULL), de(2), null));
    BStatusBooleanToFrozenEnum toFrozen = new BStatusBooleanToFrozenEnum();
    assertSame(FE.medium, toFrozen.convert(sb(true, OK), FE.low, null));
    assertSame(FE.low, toFrozen.convert(sb(true, NULL), FE.low, null));
    toFrozen.setTrueOrdinal(9);
    // FE has no tag for ordinal 9, so even an ok true input keeps the target low.
    assertSame(FE.low, toFrozen.convert(sb(true, OK), FE.low, null));
    BStatusBooleanToNumber toNumber = new BStatusBooleanToNumber();
    assertEquals(BLong.make(1), toNumber.convert(sb(true, OK), BLong.make(0), null));
    // With a null status, a number target gets the NaN of its type rather than its own value 3.
    assertSame(BDouble.NaN, toNumber.convert(sb(true, NULL), BDouble.make(3), null));
    toNumber.setTrueValue(16_777_217);
    // 2^24 + 1 comes back exact, matching the plain boolean converter.
    assertEquals(BDouble.make(16_777_217), toNumber.convert(sb(true, OK), BDouble.make(0), null));
    assertThrows(IllegalStateException.class, () -> toNumber.convert(sb(true, OK), BString.DEFAULT, null));
    // The status enum takes the input's fault status and drops the target's ok. The status numeric
    // likewise ends with the input's ok.
    check("on {fault}", new BStatusBooleanToStatusEnum().convert(sb(true, FAULT), se(de(0), OK), null));
    check("1.0 {ok}", new BStatusBooleanToStatusNumeric().convert(sb(true, OK), sn(0, FAULT), null));
    // The plain string holds only the value text, with no status. A null status gives
    // BString.DEFAULT.
    assertEquals(BString.make("false"), new BStatusBooleanToString().convert(sb(false, OK), BString.DEFAULT, null));
    assertSame(BString.DEFAULT, new BStatusBooleanToString().convert(sb(false, NULL), BString.DEFAULT, null));
  }

  @Test
  void statusEnum()
  {
    // Any non-zero ordinal is true, and a null status keeps the target.
    assertSame(BBoolean.TRUE, new BStatusEnumToBoolean().convert(se(de(2), OK), BBoolean.FALSE, null));
    assertSame(BBoolean.FALSE, new BStatusEnumToBoolean().convert(se(de(2), NULL), BBoolean.FALSE, null));
    // Conversion goes by ordinal: FE.high, ordinal 2, becomes auto in R. A null status keeps the
    // target off.
    assertEquals(de(2), new BStatusEnumToDynamicEnum().convert(se(FE.high, OK), de(0), null));
    assertEquals(de(0), new BStatusEnumToDynamicEnum().convert(se(FE.high, NULL), de(0), null));
    assertSame(FE.medium, new BStatusEnumToFrozenEnum().convert(se(de(1), OK), FE.low, null));
    // FE has no tag for ordinal 5, so the target low is kept.
    assertSame(FE.low, new BStatusEnumToFrozenEnum().convert(se(de(5), OK), FE.low, null));
    // The result keeps the target's number type: a float target gets a BFloat, a double target a
    // BDouble, and a null status gives the float NaN.
    assertEquals(BFloat.make(2), new BStatusEnumToNumber().convert(se(de(2), OK), BFloat.make(0), null));
    assertSame(BFloat.NaN, new BStatusEnumToNumber().convert(se(de(2), NULL), BFloat.make(0), null));
    assertEquals(BDouble.make(2), new BStatusEnumToNumber().convert(se(de(2), OK), BDouble.make(0), null));
    assertThrows(IllegalStateException.class, () -> new BStatusEnumToNumber().convert(se(de(2), OK), BString.DEFAULT, null));
    check("true {ok}", new BStatusEnumToStatusBoolean().convert(se(de(2), OK), sb(false, FAULT), null));
    check("2.0 {fault}", new BStatusEnumToStatusNumeric().convert(se(de(2), FAULT), sn(0, OK), null));
    check("on {ok}", new BStatusEnumToStatusString().convert(se(de(1), OK), ss("", FAULT), null));
    // Unlike the status boolean converter, the plain string here includes the status, giving on
    // {ok}.
    assertEquals(BString.make("on {ok}"), new BStatusEnumToString().convert(se(de(1), OK), BString.DEFAULT, null));
    assertSame(BString.DEFAULT, new BStatusEnumToString().convert(se(de(1), NULL), BString.DEFAULT, null));
  }

  @Test
  void statusNumeric()
  {
    // Milliseconds are truncated, so 1500.9 gives 1500. A null status gives BAbsTime.NULL.
    assertEquals(1500, ((BAbsTime)new BStatusNumericToAbsTime().convert(sn(1500.9, OK), BAbsTime.DEFAULT, null)).getMillis());
    assertSame(BAbsTime.NULL, new BStatusNumericToAbsTime().convert(sn(5, NULL), BAbsTime.DEFAULT, null));
    assertSame(BBoolean.FALSE, new BStatusNumericToBoolean().convert(sn(0, OK), BBoolean.TRUE, null));
    // Any non-zero value, even 0.0001, is true. A null status keeps the target TRUE.
    assertSame(BBoolean.TRUE, new BStatusNumericToBoolean().convert(sn(0.0001, OK), BBoolean.FALSE, null));
    assertSame(BBoolean.TRUE, new BStatusNumericToBoolean().convert(sn(0, NULL), BBoolean.TRUE, null));
    // 2.9 truncates to ordinal 2, which is auto.
    assertEquals(de(2), new BStatusNumericToDynamicEnum().convert(sn(2.9, OK), de(0), null));
    assertEquals(de(0), new BStatusNumericToDynamicEnum().convert(sn(2, NULL), de(0), null));
    assertSame(FE.high, new BStatusNumericToFrozenEnum().convert(sn(2, OK), FE.low, null));
    // FE has no tag for ordinal 9, so the target low is kept.
    assertSame(FE.low, new BStatusNumericToFrozenEnum().convert(sn(9, OK), FE.low, null));
    assertEquals(BInteger.make(7), new BStatusNumericToNumber().convert(sn(7.9, OK), BInteger.make(0), null));
    // With a null status, a double target becomes NaN, but an integer target has no NaN and is
    // returned as it is.
    assertSame(BDouble.NaN, new BStatusNumericToNumber().convert(sn(7.9, NULL), BDouble.make(0), null));
    assertEquals(BInteger.make(3), new BStatusNumericToNumber().convert(sn(7.9, NULL), BInteger.make(3), null));
    assertThrows(IllegalStateException.class, () -> new BStatusNumericToNumber().convert(sn(1, OK), BString.DEFAULT, null));
    // 1500.7 truncates to 1500 ms. A null status gives BRelTime.DEFAULT.
    assertEquals(BRelTime.make(1500), new BStatusNumericToRelTime().convert(sn(1500.7, OK), BRelTime.DEFAULT, null));
    assertSame(BRelTime.DEFAULT, new BStatusNumericToRelTime().convert(sn(1, NULL), BRelTime.DEFAULT, null));
    check("false {ok}", new BStatusNumericToStatusBoolean().convert(sn(0, OK), sb(true, FAULT), null));
    check("true {fault}", new BStatusNumericToStatusBoolean().convert(sn(3, FAULT), sb(false, OK), null));
    // 4.8 truncates to ordinal 4. R has no tag for it, so the text shows the number 4.
    check("4 {ok}", new BStatusNumericToStatusEnum().convert(sn(4.8, OK), se(de(0), FAULT), null));

    BStatusNumericToStatusString toStatusString = new BStatusNumericToStatusString();
    // With no format, 2.5 prints as 2.5 and the input's fault status carries over.
    check("2.5 {fault}", toStatusString.convert(sn(2.5, FAULT), ss("", OK), null));
    toStatusString.setFormat("0.00");
    check("3.14 {ok}", toStatusString.convert(sn(3.14159, OK), ss("", FAULT), null));
    toStatusString.setFormat("0.0.0");
    // The invalid pattern keeps the target's text x and sets status fault, even though the input
    // was ok.
    check("x {fault}", toStatusString.convert(sn(1, OK), ss("x", OK), null));

    BStatusNumericToString toString = new BStatusNumericToString();
    assertEquals(BString.make("2.5"), toString.convert(sn(2.5, OK), BString.DEFAULT, null));
    // A null status returns the target.
    assertSame(BString.DEFAULT, toString.convert(sn(1, NULL), BString.DEFAULT, null));
    toString.setFormat("#,##0");
    assertEquals(BString.make("12,346"), toString.convert(sn(12345.6, OK), BString.DEFAULT, null));
    toString.setFormat("0.0.0");
    // With the invalid pattern, the plain string converter returns the target rather than setting
    // a status.
    assertSame(BString.DEFAULT, toString.convert(sn(1, OK), BString.DEFAULT, null));
  }

  @Test
  void statusString()
  {
    // ISO 8601 text is parsed, and one day after the epoch is 86,400,000 ms. Both unparseable text
    // and a null status give BAbsTime.NULL.
    assertEquals(86_400_000L, ((BAbsTime)new BStatusStringToAbsTime().convert(ss("1970-01-02T00:00:00.000Z", OK), BAbsTime.DEFAULT, null)).getMillis());
    assertSame(BAbsTime.NULL, new BStatusStringToAbsTime().convert(ss("hello", OK), BAbsTime.DEFAULT, null));
    assertSame(BAbsTime.NULL, new BStatusStringToAbsTime().convert(ss("1970-01-02T00:00:00.000Z", NULL), BAbsTime.DEFAULT, null));
    // FALSE in upper case gives FALSE, while no, not being false, gives TRUE.
    assertSame(BBoolean.FALSE, new BStatusStringToBoolean().convert(ss("FALSE", OK), BBoolean.TRUE, null));
    assertSame(BBoolean.TRUE, new BStatusStringToBoolean().convert(ss("no", OK), BBoolean.FALSE, null));
    assertSame(BBoolean.FALSE, new BStatusStringToBoolean().convert(ss("x", NULL), BBoolean.FALSE, null));
    assertEquals(de(2), new BStatusStringToDynamicEnum().convert(ss("auto", OK), de(0), null));
    assertEquals(de(0), new BStatusStringToDynamicEnum().convert(ss("bogus", OK), de(0), null));
    assertEquals(BFormat.make("%.%"), new BStatusStringToFormat().convert(ss("%.%", OK), BFormat.DEFAULT, null));
    assertSame(BFormat.DEFAULT, new BStatusStringToFormat().convert(ss("%.%", NULL), BFormat.DEFAULT, null));
    assertSame(FE.high, new BStatusStringToFrozenEnum().convert(ss("high", OK), FE.low, null));
    assertSame(FE.low, new BStatusStringToFrozenEnum().convert(ss("bogus", OK), FE.low, null));
    // 42 parses. For abc, an integer target keeps its value 5 but a double target gets NaN, and a
    // null status gives the float NaN.
    assertEquals(BInteger.make(42), new BStatusStringToNumber().convert(ss("42", OK), BInteger.make(0), null));
    assertEquals(BInteger.make(5), new BStatusStringToNumber().convert(ss("abc", OK), BInteger.make(5), null));
    assertSame(BDouble.NaN, new BStatusStringToNumber().convert(ss("abc", OK), BDouble.make(0), null));
    assertSame(BFloat.NaN, new BStatusStringToNumber().convert(ss("1", NULL), BFloat.make(0), null));
    assertThrows(IllegalStateException.class, () -> new BStatusStringToNumber().convert(ss("1", OK), BString.DEFAULT, null));
    assertEquals(BOrd.make("slot:/a"), new BStatusStringToOrd().convert(ss("slot:/a", OK), BOrd.NULL, null));
    // Empty text gives BOrd.NULL rather than the target x.
    assertSame(BOrd.NULL, new BStatusStringToOrd().convert(ss("", OK), BOrd.make("x"), null));
    check("true {ok}", new BStatusStringToStatusBoolean().convert(ss("True", OK), sb(false, FAULT), null));
    // The status boolean accepts True in mixed case. The text yes gives false with status fault,
    // not the target's true {ok}.
    check("false {fault}", new BStatusStringToStatusBoolean().convert(ss("yes", OK), sb(true, OK), null));
    // Surrounding spaces are accepted and 1e3 parses to 1000.0. The text abc keeps the value 7 and
    // sets status fault.
    check("1000.0 {ok}", new BStatusStringToStatusNumeric().convert(ss(" 1e3 ", OK), sn(0, FAULT), null));
    check("7.0 {fault}", new BStatusStringToStatusNumeric().convert(ss("abc", OK), sn(7, OK), null));
  }

  @Test
  void statusValue()
  {
    // The status string takes the input's fault status, while the plain string holds only the
    // value. A null status gives BString.DEFAULT.
    check("true {fault}", new BStatusValueToStatusString().convert(sb(true, FAULT), ss("", OK), null));
    assertEquals(BString.make("false"), new BStatusValueToString().convert(sb(false, OK), BString.DEFAULT, null));
    assertSame(BString.DEFAULT, new BStatusValueToString().convert(sb(false, NULL), BString.DEFAULT, null));
  }
}
