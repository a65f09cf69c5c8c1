/*
 * Formats an AbsTime as text into the target StatusString, giving it null status when the time is
 * null and ok status otherwise. The text comes from TimeFormat, using facets built in layers: the
 * context's facets first, then the format property as a timeFormat facet when it is not empty,
 * then a fixed set of show flags built once when the class loads. The target is changed in place
 * and returned.
 */
package javax.baja.converters;

import com.tridium.util.TimeFormat;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusString;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

@NiagaraType
  (
    agent = @AgentOn(types = "baja:ConversionLink"),
    adapter = @Adapter(from = "baja:AbsTime", to = "baja:StatusString")
  )
@NiagaraProperty
  (
    name = "format",
    type = "String",
    defaultValue = "YYYY-MM-DDTHH:mm:ssZ"
  )
public final class BAbsTimeToStatusString
    extends BConverter
    implements BIAgent
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "format"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the format property.
   * Time format.
   * @see javax.baja.converters.BAbsTimeToStatusString#getFormat
   * @see javax.baja.converters.BAbsTimeToStatusString#setFormat
   */
  public static final Property format = newProperty(0, "YYYY-MM-DDTHH:mm:ssZ", null);

  /**
   * Get the <code>format</code> property.
   * Time format.
   * @see javax.baja.converters.BAbsTimeToStatusString#format
   */
  public String getFormat() { return getString(format); }

  /**
   * Set the <code>format</code> property.
   * Time format.
   * @see javax.baja.converters.BAbsTimeToStatusString#format
   */
  public void setFormat(String v) { setString(format, v, null); }

  //endregion Property "format"

  //region Type
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAbsTimeToStatusString.class);
  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  private static final BFacets CONVERSION_FACETS;
  
  // Builds the five show flags once so that every convert call reuses the same facets instead of
  // making them again.
  static
  {
    BFacets facets = BFacets.make("showDate", BBoolean.TRUE);
    facets = BFacets.make(facets, "showSeconds", BBoolean.TRUE);
    facets = BFacets.make(facets, "showMilliseconds", BBoolean.TRUE);
    facets = BFacets.make(facets, "showTimeZone", BBoolean.TRUE);
    facets = BFacets.make(facets, "showTime", BBoolean.TRUE);
    CONVERSION_FACETS = facets; 
  }
  
  public BObject convert(BObject from, BObject to, Context cx)
  {
    BStatusString statusString = (BStatusString)to;
    BAbsTime absTime = (BAbsTime)from;
    // For a null time only the status changes; the string's earlier value is left as it was.
    if (absTime.isNull())
    {
      statusString.setStatus(BStatus.nullStatus);
    }
    else
    {
      String format = getFormat();
    
      // With no context the base is BFacets.DEFAULT, so only the timeFormat and the show flags
      // reach TimeFormat.
      BFacets facets = cx != null ? cx.getFacets() : BFacets.DEFAULT;
  
      // An empty format adds no timeFormat facet, so any timeFormat already in the context's
      // facets stays in effect.
      if (format.length() > 0)
        facets = BFacets.make(facets, BFacets.make("timeFormat", BString.make(format)));
    
      // The show flags are merged after the context and format facets, so they are the last layer
      // handed to TimeFormat.
      facets = BFacets.make(facets, CONVERSION_FACETS);
    
      statusString.setValue(TimeFormat.format((BAbsTime)from, facets));
      // Ok status is set only on this branch, after the value has been written.
      statusString.setStatus(BStatus.ok);
    }
    return statusString;
  }
}
