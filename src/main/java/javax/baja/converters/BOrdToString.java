/*
 * Converts an ord link value to plain string text. It returns a new string instead of filling in
 * the target.
 */
package javax.baja.converters;

import javax.baja.agent.BIAgent;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * BOrdToString does Ord to BString value conversions
 *
 */
@NiagaraType(
  agent  = @AgentOn(types={"baja:ConversionLink"}),
  adapter = @Adapter(from="baja:Ord", to="baja:String")
)
public final class BOrdToString extends BConverter
  implements BIAgent
{

  @Override
  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BOrdToString.class);

////////////////////////////////////////////////////////////////
// Conversion
////////////////////////////////////////////////////////////////

  public BObject convert(BObject from, BObject to, Context cx)
  {
    BOrd ord = (BOrd)from;
    // A null ord yields BString.DEFAULT instead of the null ord's own text.
    if (ord.isNull())
      return BString.DEFAULT;
    // The context is passed to toString so that the rendering can depend on it.
    return BString.make(ord.toString(cx)); 
  }
}
