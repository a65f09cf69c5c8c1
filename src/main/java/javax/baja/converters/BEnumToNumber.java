/*
 * Turns an enum into a plain number of whatever kind the target is. The target type's data type
 * symbol picks integer, double, float or long, and a new number of that kind holding the source's
 * ordinal is returned. The target's value is never read, only its type.
 */
package javax.baja.converters;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLong;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

@NiagaraType(
  agent = @AgentOn(
    types = { "baja:ConversionLink" }
  ),
  adapter = @Adapter(
    from = "baja:Enum",
    to = "baja:Number"
  )
)
public final class BEnumToNumber
  extends BConverter
  implements BIAgent
{

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEnumToNumber.class);

////////////////////////////////////////////////////////////////
// Convert
////////////////////////////////////////////////////////////////

  /** 
   * Represent enum as integer ordinal.
   */
  public BObject convert(BObject from, BObject to, Context cx)
  {
    BEnum value = (BEnum)from;
    // The switch handles only the four symbols below. For example, ordinal 2 with a double target
    // gives 2.0.
    switch(to.getType().getDataTypeSymbol())
    {
      case 'i': return BInteger.make(value.getOrdinal());
      case 'd': return BDouble.make(value.getOrdinal());
      case 'f': return BFloat.make(value.getOrdinal());
      case 'l': return BLong.make(value.getOrdinal());
    }
    // Any other data type symbol reaches this throw, so a target type with a symbol outside the
    // four cases makes the conversion fail.
    throw new IllegalStateException();
  }
  
}
