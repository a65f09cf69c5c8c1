/*
 * Resolves the text of a status string to an entry of the target frozen enum. The tag is first
 * turned into an ordinal with the range's tagToOrdinal, and then that ordinal is fetched from the
 * same range. A null status, or an InvalidEnumException from either step, yields the target
 * unchanged.
 */
package javax.baja.converters;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusString;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.InvalidEnumException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * BStatusStringToFrozenEnum converts a BStatusString to a BFrozenEnum.
 *
 */
@NiagaraType(
  agent =   @AgentOn( 
    types = { "baja:ConversionLink" } 
  ),
  adapter = @Adapter( from = "baja:StatusString", to = "baja:FrozenEnum" )
)
public final class BStatusStringToFrozenEnum
  extends BConverter
  implements BIAgent
{  
                                       
  public BStatusStringToFrozenEnum() {}                               
         
                     
//////////////////////////////////////////////////////////////////
// Object
//////////////////////////////////////////////////////////////////

  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStatusStringToFrozenEnum.class);


//////////////////////////////////////////////////////////////////
// Converter
//////////////////////////////////////////////////////////////////

  /**
   * BStatusString to BFrozenEnum conversion.
   */
  public BObject convert(BObject from, BObject to, Context context)
  {
    BStatusString statusString = (BStatusString)from;        
    if(statusString.getStatus().isNull()) return to;

    try
    {
      BFrozenEnum frozenEnum = (BFrozenEnum)to;
      // Both steps use the target's own range: tagToOrdinal maps the text to an ordinal, and get
      // returns the entry for that ordinal. An unknown tag therefore fails at the first step and
      // lands in the catch.
      return frozenEnum.getRange().get(frozenEnum.getRange().tagToOrdinal(statusString.getValue()), false);
    }
    catch(InvalidEnumException iee) //do nothing;
    { }
    return to;      
  }
      
}
