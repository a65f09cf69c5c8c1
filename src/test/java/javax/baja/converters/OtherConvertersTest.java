/*
 * Checks converters whose input is a format, an ord or any object, along with pass-through,
 * fixed-value and active-state converters. For format and ord inputs, an empty or null input leads
 * to a null status or BString.DEFAULT. Value-to-string output follows a format pattern.
 * Pass-through adapts to the target type where it can. The fixed and active-state converters
 * depend on init and on the facets argument rather than on the input.
 */
package javax.baja.converters;

import static javax.baja.converters.Fixtures.*;
import static org.junit.jupiter.api.Assertions.*;

import javax.baja.naming.BOrd;
import javax.baja.status.BStatus;
import javax.baja.sys.*;
import javax.baja.util.BFormat;
import org.junit.jupiter.api.Test;

/** Converters from formats, ords and any object. */
class OtherConvertersTest
{
  @Test
  void format()
  {
    // The format's pattern text is copied without being evaluated, so %.% appears literally. An
    // empty format keeps the target text x and sets status null.
    check("a %.% {ok}", new BFormatToStatusString().convert(BFormat.make("a %.%"), ss("", BStatus.fault), null));
    check("x {null}", new BFormatToStatusString().convert(BFormat.make(""), ss("x", BStatus.ok), null));
    assertEquals(BString.make("x"), new BFormatToString().convert(BFormat.make("x"), BString.make("y"), null));
    // For a plain string, an empty format gives BString.DEFAULT instead of the target y.
    assertSame(BString.DEFAULT, new BFormatToString().convert(BFormat.make(""), BString.make("y"), null));
  }

  @Test
  void ord()
  {
    check("slot:/a {ok}", new BOrdToStatusString().convert(BOrd.make("slot:/a"), ss("", BStatus.fault), null));
    // BOrd.NULL behaves like the empty format: a null status for the status string and
    // BString.DEFAULT for the plain string.
    check("x {null}", new BOrdToStatusString().convert(BOrd.NULL, ss("x", BStatus.ok), null));
    assertEquals(BString.make("slot:/a"), new BOrdToString().convert(BOrd.make("slot:/a"), BString.DEFAULT, null));
    assertSame(BString.DEFAULT, new BOrdToString().convert(BOrd.NULL, BString.make("y"), null));
  }

  @Test
  void objects()
  {
    assertEquals(BString.make("5"), new BObjectToString().convert(BInteger.make(5), BString.DEFAULT, null));
    BValueToString valueToString = new BValueToString();
    // %.% inserts the input's text, on for ordinal 1, and %% produces one percent sign.
    valueToString.setFormat(BFormat.make("[%.%] 100%%"));
    assertEquals(BString.make("[on] 100%"), valueToString.convert(de(1), BString.DEFAULT, null));

    BPassThrough pass = new BPassThrough();
    // A number is adapted to the target's number type, so 5 becomes a double. A string passes into
    // a string target, but an integer target gets back its own value 3.
    assertEquals(BDouble.make(5), pass.convert(BInteger.make(5), BDouble.make(0), null));
    assertEquals(BString.make("x"), pass.convert(BString.make("x"), BString.make("y"), null));
    assertEquals(BInteger.make(3), pass.convert(BString.make("x"), BInteger.make(3), null));
  }

  @Test
  void fixedAndActiveState()
  {
    BFixedSimple fixed = new BFixedSimple();
    // Before init, the result is BString.DEFAULT even for an integer target. After init, it is the
    // initialised value 7 whatever the input and target.
    assertSame(BString.DEFAULT, fixed.convert(BBoolean.TRUE, BInteger.make(7), null));
    fixed.init(BBoolean.TRUE, BInteger.make(7));
    assertEquals(BInteger.make(7), fixed.convert(BBoolean.FALSE, BInteger.make(1), null));

    BActiveStateSimple active = new BActiveStateSimple();
    active.init(BBoolean.TRUE, BString.make("?"));
    active.setActiveState(BString.make("ON"));
    active.setInactiveState(BString.make("OFF"));
    // The input is true both times, yet the facets decide the result: active=true picks the active
    // state ON, and default facets pick the inactive state OFF.
    assertEquals(BString.make("ON"), active.convert(BBoolean.TRUE, BString.DEFAULT, BFacets.make("active", BBoolean.TRUE)));
    assertEquals(BString.make("OFF"), active.convert(BBoolean.TRUE, BString.DEFAULT, BFacets.DEFAULT));
  }
}
