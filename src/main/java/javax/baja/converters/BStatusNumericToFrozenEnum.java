/*
 * Maps a status numeric onto an entry of the target frozen enum's range by ordinal. It falls back
 * to the target object when the status is null or when the range lookup throws
 * InvalidEnumException for the ordinal.
 */
package javax.baja.converters;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.InvalidEnumException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * BStatusNumericToFrozenEnum converts a BStatusNumeric to a BFrozenEnum.
 *
 */
@NiagaraType(
  agent =   @AgentOn( 
    types = { "baja:ConversionLink" } 
  ),
  adapter = @Adapter( from = "baja:StatusNumeric", to = "baja:FrozenEnum" )
)
public final class BStatusNumericToFrozenEnum
  extends BConverter
  implements BIAgent
{  
                                       
  public BStatusNumericToFrozenEnum() {}                               
         
                     
//////////////////////////////////////////////////////////////////
// Object
//////////////////////////////////////////////////////////////////

  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStatusNumericToFrozenEnum.class);


//////////////////////////////////////////////////////////////////
// Converter
//////////////////////////////////////////////////////////////////

  /**
   * BStatusNumeric to BFrozenEnum conversion.
   */
  public BObject convert(BObject from, BObject to, Context context)
  {
    BStatusNumeric statusNumeric = (BStatusNumeric)from;
    // A null status skips the lookup entirely and leaves the target as the answer.
    if(statusNumeric.getStatus().isNull()) return to;
    try
    {
      
      // getNumeric() is truncated to an int ordinal, so 2.8 looks up ordinal 2 in the target's own
      // range.
      return ((BFrozenEnum)to).getRange().get( (int) statusNumeric.getNumeric(), false);
    }
    catch(InvalidEnumException iee) //do nothing;
    { }
    // This line is reached only after an InvalidEnumException from the lookup. The exception is
    // swallowed, so a rejected ordinal yields the unchanged target instead of an error.
    return to;  
  }
      
}
