/*
 * Converts a status numeric into whichever concrete number type the target is: float, double, int
 * or long, chosen by the target type's data type symbol. With a null status the float and double
 * targets become NaN, while the int and long targets return the target unchanged. An unrecognised
 * symbol throws IllegalStateException on either path.
 */
package javax.baja.converters;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusNumeric;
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
 * BStatusNumericToNumber converts a BStatusNumeric to a BNumber.
 *
 */
@NiagaraType(
  agent =   @AgentOn( 
    types = { "baja:ConversionLink" } 
  ),
  adapter = @Adapter( from = "baja:StatusNumeric", to = "baja:Number" )
)
public final class BStatusNumericToNumber
  extends BConverter
  implements BIAgent
{  
                                       
  public BStatusNumericToNumber() {}                               
         
                     
//////////////////////////////////////////////////////////////////
// Object
//////////////////////////////////////////////////////////////////

  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStatusNumericToNumber.class);


//////////////////////////////////////////////////////////////////
// Converter
//////////////////////////////////////////////////////////////////

  /**
   * BStatusNumeric to BNumber conversion.
   */
  public BObject convert(BObject from, BObject to, Context context)
  {
    BStatusNumeric statusNumeric = (BStatusNumeric)from;
    // The value is read before the status check but is used only on the non-null path.
    double value = statusNumeric.getValue();
      
    if(!statusNumeric.getStatus().isNull())  //STATUS OK   
      switch(to.getType().getDataTypeSymbol())
      {
        // These are narrowing casts. For example, 1e40 becomes float infinity, 3.9 becomes int 3,
        // and values beyond the int range saturate at Integer.MAX_VALUE or MIN_VALUE.
        case 'f': return BFloat.make((float) value);
        case 'd': return  BDouble.make(value);
        case 'i': return BInteger.make((int) value);
        case 'l': return BLong.make((long) value);
        default: throw new IllegalStateException();
      }
      
    else                //BAD STATUS
      switch(to.getType().getDataTypeSymbol())
      {
        case 'f': return BFloat.NaN;
        case 'd': return BDouble.NaN;
        // Integer targets cannot hold NaN, so the existing target stands in for a missing value.
        case 'i': return to;
        case 'l': return to;
        default: throw new IllegalStateException();
      }
  }
      
}
