/*
 * Provides the shared building blocks for the converter tests: one dynamic enum range, a frozen
 * enum whose ordinals match it, short factories for the four status value kinds, and a text check
 * for results. Test classes import these members statically and combine them to build inputs and
 * targets.
 */
package javax.baja.converters;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusString;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Values the converter tests share; tags: R = off, on, auto; FE = low, medium, high. */
final class Fixtures
{
  /**
   * Ordinals 0 to 2 line up with FE's low, medium and high, so a test can convert between dynamic
   * and frozen enums by ordinal and expect the same position.
   */
  static final BEnumRange R = BEnumRange.make(new int[] { 0, 1, 2 }, new String[] { "off", "on", "auto" });

  /**
   * Every dynamic enum built here shares range R, so two results compare equal only when their
   * ordinals match.
   */
  static BDynamicEnum de(int ordinal) { return BDynamicEnum.make(ordinal, R); }

  static final class FE extends BFrozenEnum
  {
    private FE(int ordinal) { super(ordinal); }
    static final FE low = new FE(0);
    static final FE medium = new FE(1);
    static final FE high = new FE(2);
    @Override public Type getType() { return TYPE; }
    /**
     * getType returns this field, which static initialisation sets after the three constants are
     * built.
     */
    static final Type TYPE = Sys.loadType(FE.class);
  }

  static BStatusNumeric sn(double v, BStatus s) { return new BStatusNumeric(v, s); }
  static BStatusBoolean sb(boolean v, BStatus s) { return new BStatusBoolean(v, s); }
  static BStatusEnum se(BEnum v, BStatus s) { return new BStatusEnum(v, s); }
  static BStatusString ss(String v, BStatus s) { return new BStatusString(v, s); }

  /** The status value's text, value then status, e.g. "1500.0 {ok}". */
  static void check(String expected, BObject actual) { assertEquals(expected, ((BStatusValue)actual).toString(null)); }

  /**
   * The private constructor stops anyone from creating an instance of this holder of static
   * members.
   */
  private Fixtures() {}
}
