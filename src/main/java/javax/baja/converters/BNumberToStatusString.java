/*
 * Renders a number as text inside a target BStatusString, changing and returning that target. When
 * the format property is empty, the number's own toString with the context is used; otherwise the
 * property is treated as a java.text.DecimalFormat pattern. The NaN constants of BFloat or BDouble
 * set null status without touching the text. A pattern that DecimalFormat rejects sets fault
 * status, again keeping the old text.
 */
package javax.baja.converters;

import java.text.DecimalFormat;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusString;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFloat;
import javax.baja.sys.BNumber;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * BNumber to StatusString converter.
 *
 */
@NiagaraType(
  agent = @AgentOn(types = "baja:ConversionLink"),
  adapter = @Adapter(from = "baja:Number", to = "baja:StatusString")
)
@NiagaraProperty(
  name = "format",
  type = "String",
  defaultValue = ""
)
public final class BNumberToStatusString
  extends BConverter
  implements BIAgent
{
  
  
///////////////////////////////////////////////////////////////
// Property "format"
///////////////////////////////////////////////////////////////

  /**
   * Get the "format" property.
   */

    public String getFormat() { return getString(format); }    public void setFormat(String v) { setString(format, v, null); }    public static final Property format = newProperty(0, "", null);
  

@Override
  public Type getType() { return TYPE; }
  
  public static final Type TYPE = Sys.loadType(BNumberToStatusString.class);

  public BObject convert(BObject from, BObject to, Context cx)
  {
    BStatusString statusString = (BStatusString) to;
    if(from instanceof BFloat && from==BFloat.NaN ||
       from instanceof BDouble && from==BDouble.NaN)
    {
      statusString.setStatus(BStatus.NULL);
      return statusString;
    }

    // An empty pattern means no DecimalFormat is built at all, so the text follows the number's
    // own formatting for the given context.
    if (this.getFormat().length() == 0)
    {
      statusString.setValue(from.toString(cx));
      statusString.setStatus(BStatus.ok);
    }
    else
    {
      try
      {
        // A new DecimalFormat is built on each call from the current property value, so a changed
        // pattern takes effect on the next conversion. With the pattern 0.00, 3.14159 becomes
        // 3.14.
        DecimalFormat decFormat = new DecimalFormat(getFormat());
        statusString.setValue(decFormat.format(((BNumber)from).getDouble()));
        statusString.setStatus(BStatus.ok);
      }
      catch (IllegalArgumentException iae)
      {
        statusString.setStatus(BStatus.fault);
      }
    }

    return statusString;
  }
}
