/*
 * Formats a relative time as text, adding flags for seconds and milliseconds. It writes that text
 * into the target status string with ok status and returns the same target.
 */
package javax.baja.converters;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusString;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * BRelTimeToStatusString does RelTime to BStatusString value conversions
 *
 */
@NiagaraType(
  agent  = @AgentOn(types={"baja:ConversionLink"}),
  adapter = @Adapter(from="baja:RelTime", to="baja:StatusString")
)
public final class BRelTimeToStatusString extends BConverter
  implements BIAgent
{

  @Override
  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BRelTimeToStatusString.class);

////////////////////////////////////////////////////////////////
// Conversion
////////////////////////////////////////////////////////////////

  public BObject convert(BObject from, BObject to, Context cx)
  {
    // With no context, the default facets are the base to which the conversion flags are added.
    BFacets facets = (cx != null) ? cx.getFacets() : BFacets.DEFAULT;
    facets = BFacets.make(facets, CONVERSION_FACETS);
    BStatusString statusString= (BStatusString)to;
    // Formatting goes through the source object's toString with the merged facets.
    statusString.setValue(from.toString(facets));
    statusString.setStatus(BStatus.ok);
    return statusString;
  }
  
  // Shared flags that ask the formatter to show seconds and milliseconds. They are created once
  // and used by every conversion.
  private static final BFacets CONVERSION_FACETS = 
  BFacets.make("showSeconds", BBoolean.TRUE, "showMilliseconds", BBoolean.TRUE);
}
