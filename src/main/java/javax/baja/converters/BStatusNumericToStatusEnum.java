/*
 * Writes a status numeric into the target status enum in place and returns the target. The number,
 * truncated to an int ordinal, becomes a dynamic enum in the range that the target's current value
 * already uses. The input status is then copied across.
 */
package javax.baja.converters;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * BStatusNumericToStatusEnum converts a BStatusNumeric to a BStatusEnum.
 *
 */
@NiagaraType(
  agent =   @AgentOn( 
    types = { "baja:ConversionLink" } 
  ),
  adapter = @Adapter( from = "baja:StatusNumeric", to = "baja:StatusEnum" )
)
public final class BStatusNumericToStatusEnum
  extends BConverter
  implements BIAgent
{  
                                       
  public BStatusNumericToStatusEnum() {}                               
         
                     
//////////////////////////////////////////////////////////////////
// Object
//////////////////////////////////////////////////////////////////

  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStatusNumericToStatusEnum.class);


//////////////////////////////////////////////////////////////////
// Converter
//////////////////////////////////////////////////////////////////

  /**
   * BStatusNumeric to BStatusEnum conversion.
   */
  public BObject convert(BObject from, BObject to, Context context)
  {
    BStatusNumeric statusNumeric = (BStatusNumeric)from;
    // There is no null-status check, so the target is rewritten on every call. The range is read
    // from the value that setValue is about to replace. Example: 2.7 yields ordinal 2 and -0.5
    // yields 0, each tagged with the target's existing range.
    BStatusEnum statusEnum = (BStatusEnum)to;    
    //Value
    statusEnum.setValue(BDynamicEnum.make((int) statusNumeric.getValue(), statusEnum.getValue().getRange()));   
    //Status
    statusEnum.setStatus( statusNumeric.getStatus() );
    
    return statusEnum;
  }
      
}
