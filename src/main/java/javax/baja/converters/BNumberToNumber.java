/*
 * Converts between numeric types by reading the source as a double and rebuilding it as the
 * target's kind. The kind is chosen from the target type's data type symbol: 'i' for int, 'l' for
 * long, 'f' for float and 'd' for double. Any other symbol throws IllegalStateException.
 */
package javax.baja.converters;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLong;
import javax.baja.sys.BNumber;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * BNumber to Number converter.
 *
 */
@NiagaraType(
  agent = @AgentOn(types = "baja:ConversionLink"),
  adapter = @Adapter(from = "baja:Number", to = "baja:Number")
)
public final class BNumberToNumber
  extends BConverter
  implements BIAgent
{
  @Override
  public Type getType() { return TYPE; }
  
  public static final Type TYPE = Sys.loadType(BNumberToNumber.class);

  public BObject convert(BObject from, BObject to, Context cx)
  {
    if(from instanceof BFloat && ((BFloat)from)==BFloat.NaN ||
       from instanceof BDouble && ((BDouble)from)==BDouble.NaN)
    {
      // NaN has no integer form, so int and long targets keep their current value, while float and
      // double targets receive their own NaN constant.
      switch(to.getType().getDataTypeSymbol())
      {
        case 'i': return to;
        case 'l': return to;
        case 'f': return BFloat.NaN;
        case 'd': return BDouble.NaN;
        default: throw new IllegalStateException();
      }
    }
    
    double value = ((BNumber) from).getDouble();
    switch(to.getType().getDataTypeSymbol())
    {
      // The narrowing casts truncate toward zero, so 3.9 gives 3 and -3.9 gives -3; the (long)
      // cast for long targets behaves the same way.
      case 'i': return BInteger.make((int) value);
      case 'l': return BLong.make((long) value);
      case 'f': return BFloat.make((float) value);
      case 'd': return BDouble.make(value);
      default: throw new IllegalStateException();
    }
  }
}
