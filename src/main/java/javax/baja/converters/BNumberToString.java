/*
 * Renders a number as a new BString. With an empty format property, the number's context-aware
 * toString is used; otherwise the property is applied as a java.text.DecimalFormat pattern. The
 * NaN constants of BFloat or BDouble map to a shared BString holding NaN, and a pattern that
 * DecimalFormat rejects returns the target unchanged.
 */
package javax.baja.converters;

import java.text.DecimalFormat;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFloat;
import javax.baja.sys.BNumber;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * BNumber to String converter.
 *
 */
@NiagaraType(
  agent = @AgentOn(types = "baja:ConversionLink"),
  adapter = @Adapter(from = "baja:Number", to = "baja:String")
)
@NiagaraProperty(
  name = "format",
  type = "String",
  defaultValue = ""
)
public final class BNumberToString
  extends BConverter
  implements BIAgent
{
  
  
///////////////////////////////////////////////////////////////
// Property "format"
///////////////////////////////////////////////////////////////

  public String getFormat() { return getString(format); }  public void setFormat(String v) { setString(format, v, null); }  public static final Property format = newProperty(0, "", null);
  

@Override
  public Type getType() { return TYPE; }
  
  public static final Type TYPE = Sys.loadType(BNumberToString.class);

  public BObject convert(BObject from, BObject to, Context cx)
  {
    if(from instanceof BFloat && from==BFloat.NaN ||
       from instanceof BDouble && from==BDouble.NaN)
      return NaN;
    
    BNumber number = ((BNumber) from);
    if (this.getFormat().length() == 0)
    {
      return BString.make(number.toString(cx));
    }

    try
    {
      DecimalFormat decFormat = new DecimalFormat(getFormat());
      // Grouping and fraction digits come from the pattern: with #,##0.0, 12345.67 becomes
      // 12,345.7 under English-style symbols, since the default locale's symbols are used.
      return BString.make(decFormat.format(number.getDouble()));
    }
    catch (IllegalArgumentException iae)
    {
      return to;
    }
  }
  
  /**
   * This is the shared constant returned for NaN inputs, so every NaN conversion yields the same
   * BString instance.
   */
  private static final BString NaN = BString.make("NaN");
}
