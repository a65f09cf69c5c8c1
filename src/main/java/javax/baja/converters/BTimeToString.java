/*
 * Converts a BTime into a BString for conversion links by formatting it as text. The facets that
 * steer the formatting are built in layers: the context's facets (or the defaults), then a
 * timeFormat taken from the format property, then the fixed CONVERSION_FACETS.
 */
package javax.baja.converters;

import com.tridium.util.TimeFormat;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BTime;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * BTimeToString converts a BTime to a BString
 */
@NiagaraType
(
  agent = @AgentOn(types = "baja:ConversionLink"),
  adapter = @Adapter(from = "baja:Time", to = "baja:String")
)
@NiagaraProperty
(
  name = "format",
  type = "String",
  defaultValue = "HH:mm:ssZ"
)
public final class BTimeToString
  extends BConverter
  implements BIAgent
{
////////////////////////////////////////////////////////////////
// Property
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code format} property.
   * @see #getFormat
   * @see #setFormat
   */
  public static final Property format = newProperty(0, "HH:mm:ssZ", null);

  /**
   * Get the {@code format} property.
   * @see #format
   */
  public String getFormat() { return getString(format); }

  /**
   * Set the {@code format} property.
   * @see #format
   */
  public void setFormat(String v) { setString(format, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTimeToString.class);

  /**
   * Do the conversion.
   */
  public BObject convert(BObject from, BObject to, Context cx)
  {
    String format = getFormat();
    // With no context, BFacets.DEFAULT is the base, so convert also works when cx is null.
    BFacets f = cx != null ? cx.getFacets() : BFacets.DEFAULT;
    // An empty format adds no timeFormat facet, so any pattern from the context facets is left in
    // place.
    if (format.length() > 0)
      f = BFacets.make(f, BFacets.make("timeFormat", BString.make(format)));
    // Done on every call so the fixed display flags always join the facets passed to TimeFormat.
    f = BFacets.make(f, CONVERSION_FACETS);

    // from must be a BTime or the cast throws. The time of day is joined to the current date
    // because formatting takes a BAbsTime.
    return BString.make(TimeFormat.format(BAbsTime.make(BAbsTime.now(), (BTime)from), f));
  }

  /////////////////////////////////////////////////////////
  // Attributes
  /////////////////////////////////////////////////////////

  private static final BFacets CONVERSION_FACETS;
  // Built once when the class loads: date and time zone flags are off; time, seconds and
  // milliseconds flags are on.
  static
  {
    BFacets f = BFacets.make("showDate", BBoolean.FALSE);
    f = BFacets.make(f, "showSeconds", BBoolean.TRUE);
    f = BFacets.make(f, "showMilliseconds", BBoolean.TRUE);
    f = BFacets.make(f, "showTimeZone", BBoolean.FALSE);
    f = BFacets.make(f, "showTime", BBoolean.TRUE);
    CONVERSION_FACETS = f;
  }
}
