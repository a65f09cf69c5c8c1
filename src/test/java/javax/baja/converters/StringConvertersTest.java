/*
 * Checks converters whose input is a plain BString. The text is parsed into an absolute time,
 * boolean, enum tag, format, ord, number or status value. Each case shows what parse failures,
 * empty text and special words such as NULL produce. The fallback is sometimes the target and
 * sometimes a type constant. Status targets show a parse failure as fault while keeping their
 * value.
 */
package javax.baja.converters;

import static javax.baja.converters.Fixtures.*;
import static org.junit.jupiter.api.Assertions.*;

import javax.baja.naming.BOrd;
import javax.baja.status.BStatus;
import javax.baja.sys.*;
import javax.baja.util.BFormat;
import org.junit.jupiter.api.Test;

class StringConvertersTest
{
  static BString s(String text) { return BString.make(text); }

  @Test
  void toValues()
  {
    assertEquals(86_400_000L, ((BAbsTime)new BStringToAbsTime().convert(s("1970-01-02T00:00:00.000Z"), BAbsTime.DEFAULT, null)).getMillis());
    // Unparseable text gives BAbsTime.NULL, not the target.
    assertSame(BAbsTime.NULL, new BStringToAbsTime().convert(s("hello"), BAbsTime.DEFAULT, null));
    assertSame(BBoolean.FALSE, new BStringToBoolean().convert(s("False"), BBoolean.TRUE, null));
    // False in mixed case gives FALSE, while 0 gives TRUE, so numeric text is not read as a
    // boolean.
    assertSame(BBoolean.TRUE, new BStringToBoolean().convert(s("0"), BBoolean.FALSE, null));
    assertEquals(de(1), new BStringToDynamicEnum().convert(s("on"), de(0), null));
    // An unknown tag keeps the target.
    assertEquals(de(0), new BStringToDynamicEnum().convert(s("bogus"), de(0), null));
    assertEquals(BFormat.make("%.% units"), new BStringToFormat().convert(s("%.% units"), BFormat.DEFAULT, null));
    // Both empty text and the word NULL give BFormat.DEFAULT rather than the target x.
    assertSame(BFormat.DEFAULT, new BStringToFormat().convert(s(""), BFormat.make("x"), null));
    assertSame(BFormat.DEFAULT, new BStringToFormat().convert(s("NULL"), BFormat.make("x"), null));
    assertSame(FE.medium, new BStringToFrozenEnum().convert(s("medium"), FE.low, null));
    assertSame(FE.low, new BStringToFrozenEnum().convert(s("bogus"), FE.low, null));
    assertEquals(BOrd.make("slot:/a"), new BStringToOrd().convert(s("slot:/a"), BOrd.NULL, null));
    assertSame(BOrd.NULL, new BStringToOrd().convert(s(""), BOrd.make("x"), null));
    // Both empty text and the word Null give BOrd.NULL rather than the target x.
    assertSame(BOrd.NULL, new BStringToOrd().convert(s("Null"), BOrd.make("x"), null));
  }

  @Test
  void toNumbers()
  {
    assertEquals(BLong.make(42), new BStringToNumber().convert(s("42"), BLong.make(0), null));
    assertEquals(BDouble.make(1.5), new BStringToNumber().convert(s("1.5"), BDouble.make(0), null));
    // 1.5 is not an integer, so the integer target 7 is returned unchanged. This differs from the
    // number converters, which truncate. Non-numeric text gives NaN for a float target.
    assertEquals(BInteger.make(7), new BStringToNumber().convert(s("1.5"), BInteger.make(7), null));
    assertSame(BFloat.NaN, new BStringToNumber().convert(s("abc"), BFloat.make(0), null));
    assertThrows(IllegalStateException.class, () -> new BStringToNumber().convert(s("1"), BString.DEFAULT, null));
  }

  @Test
  void toStatusValues()
  {
    check("false {ok}", new BStringToStatusBoolean().convert(s("FALSE"), sb(true, BStatus.fault), null));
    // Empty text, not being false, gives true with status ok.
    check("true {ok}", new BStringToStatusBoolean().convert(s(""), sb(false, BStatus.fault), null));
    check("2.5 {ok}", new BStringToStatusNumeric().convert(s("2.5"), sn(0, BStatus.fault), null));
    // Empty text cannot be parsed, so the value 7 stays and the status becomes fault.
    check("7.0 {fault}", new BStringToStatusNumeric().convert(s(""), sn(7, BStatus.ok), null));
    check("abc {ok}", new BStringToStatusString().convert(s("abc"), ss("", BStatus.fault), null));
  }
}
