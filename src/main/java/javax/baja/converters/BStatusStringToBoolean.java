/*
 * Maps a status string to a boolean by comparing its text, ignoring case, with the configurable
 * falseValue property. A match gives false and any other text gives true, and a null input status
 * returns the target unchanged.
 */
package javax.baja.converters;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusString;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * BStatusStringToBoolean converts a BStatusString to a BBoolean.
 *
 */
@NiagaraType(
  agent =   @AgentOn( 
    types = { "baja:ConversionLink" } 
  ),
  adapter = @Adapter( from = "baja:StatusString", to = "baja:Boolean" )
)
@NiagaraProperty(
  name =  "falseValue",
  type =  "String",
  defaultValue = "String.valueOf(false)"
)
public final class BStatusStringToBoolean
  extends BConverter
  implements BIAgent
{  

  public BStatusStringToBoolean() {}   
                                       
  // The text that means false. Its default is String.valueOf(false), which is the string "false".
  public static final Property falseValue = newProperty( 0, String.valueOf(false), null );
           
  public String getFalseValue() { return getString( falseValue ); }
  public void   setFalseValue( String v) { setString( falseValue, v, null ); }
                

//////////////////////////////////////////////////////////////////
// Object
//////////////////////////////////////////////////////////////////

  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStatusStringToBoolean.class);


//////////////////////////////////////////////////////////////////
// Converter
//////////////////////////////////////////////////////////////////

  /**
   * BStatusString to BBoolean conversion.
   */
  public BObject convert(BObject from, BObject to, Context context)
  {
    BStatusString statusString = (BStatusString)from;
    // A null status skips the comparison and keeps the existing target.
    if(statusString.getStatus().isNull()) return to;
    // Examples with the default falseValue: "false" and "FALSE" give false. "no", "0" and an empty
    // string give true, since any text that does not match falseValue is treated as true.
    return BBoolean.make(!statusString.getValue().equalsIgnoreCase(getFalseValue().toString()));    
  }
      
}
