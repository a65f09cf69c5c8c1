package javax.baja.converters;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLong;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * BStringToNumber converts Strings into Numbers.
 */

@NiagaraType(
  agent    = @AgentOn( types = "baja:ConversionLink" ), 
  adapter  = @Adapter(from="baja:String", to="baja:Number")
)
public final class BStringToNumber
  extends BConverter
  implements BIAgent
{

  /**
   * Convert a String to any Number.  Unparsable strings give NaN for
   * double and float targets, and <code>to</code> for integer and long targets.
   *
   * @param from A BString instance.
   * @param to An instance of the target number type.
   * @return A BDouble, BFloat, BLong or BInteger.
   * @see javax.baja.sys.BDouble#NaN
   * @see javax.baja.sys.BFloat#NaN
   */
  public BObject convert(BObject from, BObject to, Context ctx)
  {
    String fromString =  from.toString(ctx);
    try
    {
      // The result type follows the data type symbol of 'to': 'i' gives int, 'l' long, 'f' float
      // and 'd' double.
      switch(to.getType().getDataTypeSymbol())
      {
        // Integer.parseInt and Long.parseLong reject decimals, out-of-range values and surrounding
        // spaces. For example, "1.5" and "3000000000" both fail for int, and 'to' is returned.
        case 'i': return BInteger.make(Integer.parseInt(fromString));
        case 'l': return BLong.make(Long.parseLong(fromString));
        case 'f': return BFloat.make(Float.parseFloat(fromString));
        case 'd': return BDouble.make(Double.parseDouble(fromString));
      }
    }
    catch(NumberFormatException nfe)
    {
      switch(to.getType().getDataTypeSymbol())
      {
        case 'i': return to;
        case 'l': return to;
        // Float and double failures give NaN rather than 'to', so the previous value is not kept.
        case 'f': return BFloat.NaN;
        case 'd': return BDouble.NaN;
      }
    }
    // This is reached only when 'to' has a data type symbol other than i, l, f or d.
    throw new IllegalStateException();
  }
  
  /**
   * Returns the singleton TYPE.
   */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStringToNumber.class);
}
