/*
 * Copies a status numeric into the target status boolean in place and returns that same target
 * object. The value is set to whether the number is non-zero, and the input status is copied
 * across.
 */
package javax.baja.converters;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * BStatusNumericToStatusBoolean converts a BStatusNumeric to a BStatusBoolean.
 *
 */
@NiagaraType(
  agent =   @AgentOn( 
    types = { "baja:ConversionLink" } 
  ),
  adapter = @Adapter( from = "baja:StatusNumeric", to = "baja:StatusBoolean" )
)
public final class BStatusNumericToStatusBoolean
  extends BConverter
  implements BIAgent
{  
                                       
  public BStatusNumericToStatusBoolean() {}                               
         
                     
//////////////////////////////////////////////////////////////////
// Object
//////////////////////////////////////////////////////////////////

  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStatusNumericToStatusBoolean.class);


//////////////////////////////////////////////////////////////////
// Converter
//////////////////////////////////////////////////////////////////

  /**
   * BStatusNumeric to BStatusBoolean conversion.
   */
  public BObject convert(BObject from, BObject to, Context context)
  {
    BStatusNumeric statusNumeric = (BStatusNumeric)from;
    // The target is mutated and returned. There is no null-status shortcut, so the value is
    // written even then, and the status copy carries the null status over. Value examples: 0.0 and
    // -0.0 give false, 0.5 gives true, and NaN gives true because NaN != 0.0 holds.
    BStatusBoolean statusBoolean = (BStatusBoolean)to;    
    //Value
    statusBoolean.setValue( statusNumeric.getValue() != 0.0 );
    
    //Status
    statusBoolean.setStatus( statusNumeric.getStatus() );
    
    return statusBoolean;
  }
      
}
