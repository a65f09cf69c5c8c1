/*
 * Converts a status numeric to a dynamic enum that reuses the target's range, and returns the
 * target itself when the input status is null.
 */
package javax.baja.converters;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * BStatusNumericToDynamicEnum converts a BStatusNumeric to a BDynamicEnum.
 *
 */
@NiagaraType(
  agent =   @AgentOn( 
    types = { "baja:ConversionLink" } 
  ),
  adapter = @Adapter( from = "baja:StatusNumeric", to = "baja:DynamicEnum" )
)
public final class BStatusNumericToDynamicEnum
  extends BConverter
  implements BIAgent
{  
                                       
  public BStatusNumericToDynamicEnum() {}                               
         
                     
//////////////////////////////////////////////////////////////////
// Object
//////////////////////////////////////////////////////////////////

  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStatusNumericToDynamicEnum.class);


//////////////////////////////////////////////////////////////////
// Converter
//////////////////////////////////////////////////////////////////

  /**
   * BStatusNumeric to BDynamicEnum conversion.
   */
  public BObject convert(BObject from, BObject to, Context context)
  {
    BStatusNumeric statusNumeric = (BStatusNumeric)from;
    // A null status keeps the existing target, whose range is also what the non-null path borrows.
    if(statusNumeric.getStatus().isNull()) return to;
    // The double is cast to int, truncating toward zero: 3.9 becomes 3, -1.5 becomes -1 and NaN
    // becomes 0. That ordinal is paired with the target's range, so `to` must be a BDynamicEnum or
    // the cast throws ClassCastException.
    return BDynamicEnum.make((int) statusNumeric.getValue(), ((BDynamicEnum) to).getRange());    
  }
      
}
