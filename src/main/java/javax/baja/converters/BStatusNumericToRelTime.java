/*
 * Turns a status numeric into a relative time by truncating the number to a long. It hands back
 * the target unchanged when the input status is null.
 */
package javax.baja.converters;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BObject;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * BStatusNumericToRelTime converts a BStatusNumeric to a BRelTime.
 *
 */
@NiagaraType(
  agent =   @AgentOn( 
    types = { "baja:ConversionLink" } 
  ),
  adapter = @Adapter( from = "baja:StatusNumeric", to = "baja:RelTime" )
)
public final class BStatusNumericToRelTime
  extends BConverter
  implements BIAgent
{  
                                       
  public BStatusNumericToRelTime() {}                               
         
                     
//////////////////////////////////////////////////////////////////
// Object
//////////////////////////////////////////////////////////////////

  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStatusNumericToRelTime.class);


//////////////////////////////////////////////////////////////////
// Converter
//////////////////////////////////////////////////////////////////

  /**
   * BStatusNumeric to BRelTime conversion.
   */
  public BObject convert(BObject from, BObject to, Context context)
  {
    BStatusNumeric statusNumeric = (BStatusNumeric)from;
    // A null status leaves the caller's target relative time as the result, rather than building
    // one from the number.
    if(statusNumeric.getStatus().isNull())  return to;
    // The cast drops any fraction toward zero, so 1500.9 becomes 1500 and -2.5 becomes -2. NaN
    // becomes 0, and values past the long range clamp to Long.MAX_VALUE or MIN_VALUE.
    return BRelTime.make((long) statusNumeric.getValue());
}
      
}
