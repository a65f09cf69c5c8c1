/*
 * Turns a status numeric into a plain boolean for conversion links. When the input's status is
 * null the target object comes back unchanged; otherwise the result is true exactly when the
 * number differs from the configurable falseValue property.
 */
package javax.baja.converters;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * BStatusNumericToBoolean converts a BStatusNumeric to a BBoolean.
 *
 */
@NiagaraType(
  agent =   @AgentOn( 
    types = { "baja:ConversionLink" } 
  ),
  adapter = @Adapter( from = "baja:StatusNumeric", to = "baja:Boolean" )
)
@NiagaraProperty(
  name =  "falseValue",
  type =  "double",
  defaultValue = "BBoolean.FALSE.getOrdinal()"
)
public final class BStatusNumericToBoolean
  extends BConverter
  implements BIAgent
{  

  public BStatusNumericToBoolean() {}   
                                       
  // The number that maps to false, and any other number maps to true. Its default is the ordinal
  // of BBoolean.FALSE. The comparison is exact, so a value only slightly off falseValue counts as
  // true.
  public static final Property falseValue = newProperty( 0, BBoolean.FALSE.getOrdinal(), null );
           
  public double getFalseValue() { return getDouble( falseValue ); }
  public void   setFalseValue( double v) { setDouble( falseValue, v, null ); }
                
//////////////////////////////////////////////////////////////////
// Object
//////////////////////////////////////////////////////////////////

  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStatusNumericToBoolean.class);


//////////////////////////////////////////////////////////////////
// Converter
//////////////////////////////////////////////////////////////////

  /**
   * BStatusNumeric to BBoolean conversion.
   */
  public BObject convert(BObject from, BObject to, Context context)
  {
    BStatusNumeric statusNumeric = (BStatusNumeric)from;
    // A null-status input gives no computed boolean, so the caller's existing target is passed
    // back.
    if(statusNumeric.getStatus().isNull()) return to;
    // Example: with falseValue set to 5, an input of 5 gives false and 4.9 gives true. A NaN input
    // never equals falseValue, so it gives true.
    return BBoolean.make(statusNumeric.getValue() != getFalseValue());    
  }
      
}
