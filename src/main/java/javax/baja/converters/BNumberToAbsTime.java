/*
 * Turns a number into a BAbsTime by truncating it to a long and passing that to BAbsTime.make. The
 * NaN constants of BFloat and BDouble map to BAbsTime.NULL instead. The target argument is not
 * read.
 */
package javax.baja.converters;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFloat;
import javax.baja.sys.BNumber;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * BNumber to AbsTime converter.
 *
 */
@NiagaraType(
  agent = @AgentOn(types = "baja:ConversionLink"),
  adapter = @Adapter(from = "baja:Number", to = "baja:AbsTime")
)
public final class BNumberToAbsTime
  extends BConverter
  implements BIAgent
{
  @Override
  public Type getType() { return TYPE; }
  
  public static final Type TYPE = Sys.loadType(BNumberToAbsTime.class);

  public BObject convert(BObject from, BObject to, Context cx)
  {
    if(from instanceof BFloat && ((BFloat)from)==BFloat.NaN ||
       from instanceof BDouble && ((BDouble)from)==BDouble.NaN)
      return BAbsTime.NULL;
    // The cast drops the fraction toward zero, so 1500.9 becomes 1500 and -1500.9 becomes -1500.
    return BAbsTime.make((long)((BNumber)from).getDouble());
  }
}
