/*
 * Renders a status numeric as a plain string. A null status returns the target untouched, and an
 * empty format property uses BDouble's text with the call's context. Any other format is applied
 * as a java.text.DecimalFormat pattern, and a pattern that DecimalFormat rejects also results in
 * the target being returned.
 */
package javax.baja.converters;

import java.text.DecimalFormat;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BDouble;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * BStatusNumericToString converts a BStatusNumeric to a BString.
 *
 */
@NiagaraType(
  agent =   @AgentOn( 
    types = { "baja:ConversionLink" } 
  ),
  adapter = @Adapter( from = "baja:StatusNumeric", to = "baja:String" )
)
@NiagaraProperty(
  name =  "format",
  type =  "String",
  defaultValue = ""
)
public final class BStatusNumericToString
  extends BConverter
  implements BIAgent
{  

  public BStatusNumericToString() {}   
                                       
  // A DecimalFormat pattern. The empty default selects BDouble.toString with the call's context.
  public static final Property format = newProperty( 0, "", null );
           
  public String getFormat() { return getString( format ); }
  public void   setFormat( String v) { setString( format, v, null ); }
                
//////////////////////////////////////////////////////////////////
// Object
//////////////////////////////////////////////////////////////////

  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStatusNumericToString.class);


//////////////////////////////////////////////////////////////////
// Converter
//////////////////////////////////////////////////////////////////

  /**
   * BStatusNumeric to BString conversion.
   */
  public BObject convert(BObject from, BObject to, Context context)
  {        
    BStatusNumeric statusNumeric = (BStatusNumeric)from;    
    if(statusNumeric.getStatus().isNull()) return to;
    
    //Format
    if (getFormat().length() == 0)
    {                  
      // getValue() supplies the raw double, which BDouble turns into text using the context passed
      // into convert.
      return BString.make( BDouble.toString(statusNumeric.getValue(), context) );
    }
    else
    {          
      try
      {
        // The pattern is parsed on every call. A malformed one such as "0.0.0" throws
        // IllegalArgumentException, which is caught below.
        DecimalFormat decFormat = new DecimalFormat(getFormat());                        
        // Example: pattern "0.0" turns 2.25 into "2.2", because DecimalFormat rounds half to even
        // by default.
        return BString.make(decFormat.format(statusNumeric.getValue() ) );                
      }
      catch(IllegalArgumentException iae)
      {
        //do nothing
      }
    }             
    // This line is reached only when the pattern was rejected, so the unchanged target is the
    // result.
    return to;
  }
      
}
