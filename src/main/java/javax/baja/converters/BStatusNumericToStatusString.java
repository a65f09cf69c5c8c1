/*
 * Writes a status numeric into the target status string in place. An empty format property lets
 * the numeric's value object render itself with the call's context; otherwise the format is used
 * as a java.text.DecimalFormat pattern. The input status is copied on both paths, except that a
 * pattern rejected by DecimalFormat marks the target fault instead.
 */
package javax.baja.converters;

import java.text.DecimalFormat;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusString;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * BStatusNumericToStatusString converts a BStatusNumeric to a BStatusString.
 *
 */
@NiagaraType(
  agent =   @AgentOn( 
    types = { "baja:ConversionLink" } 
  ),
  adapter = @Adapter( from = "baja:StatusNumeric", to = "baja:StatusString" )
)
@NiagaraProperty(
  name =  "format",
  type =  "String",
  defaultValue = ""
)
public final class BStatusNumericToStatusString
  extends BConverter
  implements BIAgent
{  

  public BStatusNumericToStatusString() {}   
                                       
  // A DecimalFormat pattern. It is empty by default, which selects the context-based rendering in
  // convert.
  public static final Property format = newProperty( 0, "", null );
           
  public String getFormat() { return getString( format ); }
  public void   setFormat( String v) { setString( format, v, null ); }
                
//////////////////////////////////////////////////////////////////
// Object
//////////////////////////////////////////////////////////////////

  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStatusNumericToStatusString.class);


//////////////////////////////////////////////////////////////////
// Converter
//////////////////////////////////////////////////////////////////

  /**
   * BStatusNumeric to BStatusString conversion.
   */
  public BObject convert(BObject from, BObject to, Context context)
  {
    BStatusString statusString = (BStatusString)to;    
    BStatusNumeric statusNumeric = (BStatusNumeric)from;      
    
    //Format
    if (getFormat().length() == 0)
    {      
      // getValueValue() gives the number as a value object, so it can be rendered with
      // toString(context).
      statusString.setValue( statusNumeric.getValueValue().toString(context) );          
      statusString.setStatus( statusNumeric.getStatus() );                                
    }
    else
    {          
      try
      {
        // A new DecimalFormat is built on every conversion. A malformed pattern such as "0.0.0"
        // makes this constructor throw IllegalArgumentException.
        DecimalFormat decFormat = new DecimalFormat(getFormat());                        
        // Example: pattern "0.00" turns 3.14159 into "3.14", and pattern "#,##0" turns 1234.5 into
        // "1,234".
        statusString.setValue( decFormat.format(statusNumeric.getValue() ) );          
        statusString.setStatus( statusNumeric.getStatus() );        
      }
      catch(IllegalArgumentException iae)
      {
        // The input status is not copied here, and the value keeps whatever text the target held
        // before.
        statusString.setStatus( BStatus.fault );
      }
    }    
      
    return statusString;
  }
      
}
