/*
 * Checks converters whose input is a frozen or dynamic enum. Each one reads only the ordinal, and
 * through it the tag, and ignores the target's current value. The tests cover the fallback for
 * ordinals with no tag and the exception some converters raise instead. Status targets are always
 * reset to status ok.
 */
package javax.baja.converters;

import static javax.baja.converters.Fixtures.*;
import static org.junit.jupiter.api.Assertions.*;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusEnum;
import javax.baja.sys.*;
import org.junit.jupiter.api.Test;

class EnumConvertersTest
{
  @Test
  void toBooleans()
  {
    // Any non-zero ordinal counts as true, here 2 for auto, and ordinal 0 is false.
    assertSame(BBoolean.TRUE, new BEnumToBoolean().convert(de(2), BBoolean.FALSE, null));
    assertSame(BBoolean.FALSE, new BEnumToBoolean().convert(de(0), BBoolean.TRUE, null));
    check("false {ok}", new BEnumToStatusBoolean().convert(FE.low, sb(true, BStatus.fault), null));
  }

  @Test
  void toNumbers()
  {
    assertEquals(BLong.make(2), new BEnumToNumber().convert(FE.high, BLong.make(0), null));
    assertThrows(IllegalStateException.class, () -> new BEnumToNumber().convert(FE.high, BString.DEFAULT, null));
    check("2.0 {ok}", new BEnumToStatusNumeric().convert(de(2), sn(0, BStatus.fault), null));
  }

  @Test
  void toStatusEnumAndText()
  {
    BStatusEnum target = se(de(0), BStatus.fault);
    new BEnumToStatusEnum().convert(FE.medium, target, null);
    // The ordinal moves into the target's dynamic enum together with FE's own range, so the
    // target's old range R is replaced, not kept.
    assertEquals(1, target.getValue().getOrdinal());
    assertSame(FE.low.getRange(), target.getValue().getRange());
    assertTrue(target.getStatus().equals(BStatus.ok));
    check("on {ok}", new BEnumToStatusString().convert(de(1), ss("", BStatus.fault), null));
    assertEquals(BString.make("auto"), new BEnumToString().convert(de(2), BString.DEFAULT, null));
  }

  @Test
  void betweenEnumKinds()
  {
    assertSame(FE.high, new BDynamicEnumToFrozenEnum().convert(de(2), FE.low, null));
    // FE has no tag for ordinal 7, so the target low is returned unchanged.
    assertSame(FE.low, new BDynamicEnumToFrozenEnum().convert(de(7), FE.low, null));
    assertEquals(de(2), new BFrozenEnumToDynamicEnum().convert(FE.high, de(0), null));
    assertSame(FE.medium, new BIEnumToEnum().convert(se(de(1), BStatus.ok), FE.low, null));
    // Unlike the frozen-enum converter above, this one throws InvalidEnumException for an ordinal
    // with no tag instead of falling back to the target.
    assertThrows(InvalidEnumException.class, () -> new BIEnumToEnum().convert(se(de(5), BStatus.ok), FE.low, null));
  }
}
