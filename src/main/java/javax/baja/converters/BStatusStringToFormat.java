/*
 * Turns a status string into a BFormat built from its text, and returns the target unchanged when
 * the input status is null.
 */
package javax.baja.converters;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusString;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;
import javax.baja.util.BFormat;

/**
 * BStatusStringToFormat converts a BStatusString to a BFormat.
 *
 */
@NiagaraType(
  agent =   @AgentOn( 
    types = { "baja:ConversionLink" } 
  ),
  adapter = @Adapter( from = "baja:StatusString", to = "baja:Format" )
)
public final class BStatusStringToFormat
  extends BConverter
  implements BIAgent
{  
                                       
  public BStatusStringToFormat() {}                               
         
                     
//////////////////////////////////////////////////////////////////
// Object
//////////////////////////////////////////////////////////////////

  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStatusStringToFormat.class);


//////////////////////////////////////////////////////////////////
// Converter
//////////////////////////////////////////////////////////////////

  /**
   * BStatusString to BFormat conversion.
   */
  public BObject convert(BObject from, BObject to, Context context)
  {
    BStatusString statusString = (BStatusString)from;  
    // A null status bypasses BFormat.make and hands back the target that was passed in.
    if(statusString.getStatus().isNull()) return to;
    // The raw string goes to BFormat.make as the format text. No substitution happens in this
    // method; the result is simply a format object made from that text.
    return BFormat.make(statusString.getValue());
  }
      
}
