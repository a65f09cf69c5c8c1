/*
 * Checks the two simple maps: enum-ordinal-to-value and numeric-range-to-value. Each can be built
 * from an encoded string or from arrays. Lookups with get cover listed keys, the default and
 * values outside every entry. Encoding and decoding round-trip to an equal map, and malformed text
 * or mismatched arrays are rejected.
 */
package javax.baja.converters;

import static org.junit.jupiter.api.Assertions.*;

import javax.baja.sys.*;
import org.junit.jupiter.api.Test;

class SimpleMapTest
{
  static BString s(String text) { return BString.make(text); }

  @Test
  void enumMap() throws Exception
  {
    // The encoding is a type name followed by key=value entries, each ended by a semicolon. A
    // comma lists several ordinals for one value, and default covers any unlisted ordinal, so 9
    // gives ?.
    BEnumToSimpleMap map = BEnumToSimpleMap.make("baja:String 0,1=off;2=on;default=?;");
    assertEquals(s("off"), map.get(1));
    assertEquals(s("on"), map.get(2));
    assertEquals(s("?"), map.get(9));
    assertEquals(BString.TYPE, map.getValueType());

    BEnumToSimpleMap made = BEnumToSimpleMap.make(new int[][] { { 0, 1 }, { 2 } }, new BSimple[] { s("a;b"), s("on") }, s("x"));
    // A semicolon inside a value is doubled when encoded, and decoding restores a;b, so the round
    // trip yields an equal map.
    assertEquals("baja:String 0,1=a;;b;2=on;default=x;", made.encodeToString());
    assertEquals(made, BEnumToSimpleMap.NULL.decodeFromString(made.encodeToString()));
    assertEquals(s("a;b"), made.get(0));
    assertFalse(made.isNull());
    // A map holding only a default still counts as non-null.
    assertFalse(BEnumToSimpleMap.make(s("x")).isNull());
    assertTrue(BEnumToSimpleMap.NULL.isNull());

    IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> BEnumToSimpleMap.make("baja:String 1off;"));
    // A malformed entry is rejected, and the exception message is the whole input text.
    assertEquals("baja:String 1off;", e.getMessage());
    assertThrows(TypeNotFoundException.class, () -> BEnumToSimpleMap.make("no:Such 1=a;"));
    // One ordinal group with no values is rejected.
    assertThrows(IllegalArgumentException.class,
      () -> BEnumToSimpleMap.make(new int[][] { { 0 } }, new BSimple[0], s("x")));
  }

  @Test
  void numericMap() throws Exception
  {
    BNumericToSimpleMap map = BNumericToSimpleMap.make("baja:String 0:10=low;10:20=high;default=none;");
    // Ranges are written low:high. The value 10 gives low, so the range 0:10 includes its upper
    // bound.
    assertEquals(s("low"), map.get(10));
    assertEquals(s("high"), map.get(15));
    // NaN falls in no range and takes the default.
    assertEquals(s("none"), map.get(Double.NaN));
    assertEquals(map, BNumericToSimpleMap.make(map.encodeToString()));

    BNumericToSimpleMap made = BNumericToSimpleMap.make(new double[] { Double.NEGATIVE_INFINITY }, new double[] { 0 },
      new BSimple[] { s("neg") }, null);
    assertEquals(s("neg"), made.get(-5));
    // With a null default, a value outside every range gives null.
    assertNull(made.get(1));
    assertFalse(BNumericToSimpleMap.make(s("x")).isNull());
    assertEquals(made, BNumericToSimpleMap.make(made.encodeToString()));

    // An entry without the low:high form is rejected.
    assertThrows(IllegalArgumentException.class, () -> BNumericToSimpleMap.make("baja:String 5=x;"));
    assertThrows(IllegalArgumentException.class,
      () -> BNumericToSimpleMap.make(new double[] { 0 }, new double[0], new BSimple[] { s("a") }, null));
  }
}
