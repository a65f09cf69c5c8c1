/*
 * Looks up the text of a status string as a tag in the target dynamic enum's range and returns the
 * matching entry. A null input status, or a lookup that throws InvalidEnumException, leaves the
 * target itself as the result.
 */
package javax.baja.converters;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusString;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.InvalidEnumException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * BStatusStringToDynamicEnum converts a BStatusString to a BDynamicEnum.
 *
 */
@NiagaraType(
  agent =   @AgentOn( 
    types = { "baja:ConversionLink" } 
  ),
  adapter = @Adapter( from = "baja:StatusString", to = "baja:DynamicEnum" )
)
public final class BStatusStringToDynamicEnum
  extends BConverter
  implements BIAgent
{  
                                       
  public BStatusStringToDynamicEnum() {}                               
         
                     
//////////////////////////////////////////////////////////////////
// Object
//////////////////////////////////////////////////////////////////

  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStatusStringToDynamicEnum.class);


//////////////////////////////////////////////////////////////////
// Converter
//////////////////////////////////////////////////////////////////

  /**
   * BStatusString to BDynamicEnum conversion.
   */
  public BObject convert(BObject from, BObject to, Context context)
  {
    BStatusString statusString = (BStatusString)from;             
      // The null-status check returns before the cast below, so a null input never requires `to`
      // to be a dynamic enum.
      if(statusString.getStatus().isNull()) return to;
    try
    {
      BDynamicEnum dynamicEnum = (BDynamicEnum)to;      
      // The string is handed to the target range's get, so tag matching follows that range's
      // rules.
      return dynamicEnum.getRange().get(statusString.getValue());
    }
    catch(InvalidEnumException iee) //do nothing;
    { }
    // This line is reached after a swallowed InvalidEnumException, so a tag the range rejects
    // keeps the current target instead of failing.
    return to;    
  }
      
}
