/*
 * Formats a relative time as a new string, adding flags for seconds and milliseconds to any facets
 * the context supplies.
 */
package javax.baja.converters;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * BRelTimeToString does RelTime to BString value conversions
 *
 */
@NiagaraType(
  agent  = @AgentOn(types={"baja:ConversionLink"}),
  adapter = @Adapter(from="baja:RelTime", to="baja:String")
)
public final class BRelTimeToString extends BConverter
  implements BIAgent
{

  @Override
  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BRelTimeToString.class);

////////////////////////////////////////////////////////////////
// Conversion
////////////////////////////////////////////////////////////////

  public BObject convert(BObject from, BObject to, Context cx)
  {
    // A null context falls back to the default facets before the flags are added.
    BFacets facets = (cx != null) ? cx.getFacets() : BFacets.DEFAULT;
    facets = BFacets.make(facets, CONVERSION_FACETS);
    // The result is a new string, and the target object is neither read nor changed.
    return BString.make(from.toString(BFacets.make(facets, CONVERSION_FACETS)));
  }

  // Shared flags that ask for seconds and milliseconds in the text.
  private static final BFacets CONVERSION_FACETS = 
  BFacets.make("showSeconds", BBoolean.TRUE, "showMilliseconds", BBoolean.TRUE);
}
