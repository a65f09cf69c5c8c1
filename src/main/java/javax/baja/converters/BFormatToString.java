/*
 * Turns a BFormat into a plain BString that holds its raw pattern text, without evaluating the
 * pattern. The target argument and the context are not read.
 */
package javax.baja.converters;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;
import javax.baja.util.BFormat;

/**
 * BFormatToString extract the value as a String from
 * the value of the BFormat
 *
 */
@NiagaraType(
  agent = @AgentOn(types = "baja:ConversionLink"),
  adapter = @Adapter(from = "baja:Format", to = "baja:String")
)
public final class BFormatToString
  extends BConverter
  implements BIAgent
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFormatToString.class);

  public BObject convert(BObject from, BObject to, Context cx)
  {
    BFormat value = (BFormat) from;
    // An empty pattern maps to the shared BString.DEFAULT constant rather than to a BString made
    // from the empty text.
    if (value.getFormat().length() == 0)
    {
      return BString.DEFAULT;
    }

    return BString.make(value.getFormat());
  }
  
}
