package javax.baja.converters;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * BStringToBoolean converts any BObject to a BBoolean.
 * The output is true for any BObject whose toString value is
 * something other than the falseValue property (case insensitive).
 *
 * implemented Property: falseValue
 */

@NiagaraType(
  agent    = @AgentOn( types = "baja:ConversionLink" ), 
  adapter  = @Adapter(from="baja:String", to="baja:Boolean")
)
@NiagaraProperty(
  name         = "falseValue", 
  type         = "String",
  defaultValue = "String.valueOf(false)"
)
public final class BStringToBoolean
  extends BConverter
  implements BIAgent
{

  /**
   * The false property. This property determines
   * what string value represents a false boolean value.
   */
  public static final Property falseValue = newProperty( 0, String.valueOf(false), null );
  
  /**
   * Get the {@link #falseValue falseValue} property.
   * The false property. This property determines
   * what string value represents a false boolean value.
   * @see #falseValue
   */
  public String getFalseValue() { return getString(falseValue); }
 
  /**
   * Set the {@link #falseValue falseValue} property.
   * The false property. This property determines
   * what string value represents a false boolean value.
   * @see #falseValue
   */
  public void setFalseValue(String v) { setString(falseValue, v, null); }

  /**
   * Convert a BString to a BBoolean. BString.toString is called. 
   * The output is false if the toString value equals the getFalseValue
   * property otherwise true.
   *
   * @param from A BString instance.
   * @param to A BBoolean instance.
   * @return <code>BBoolean</code> <code>true</code> if the toString value 
   * of from is not equal to the falseValue property otherwise false.
   */
  public BObject convert(BObject from, BObject to, Context ctx)
  {
    // Only toString(ctx) is read, so any BObject converts. The 'to' argument is ignored and a
    // fresh BBoolean is returned.
    String fromString =  from.toString(ctx);
 
    // The comparison ignores case. With the default falseValue "false", both "FALSE" and "false"
    // give false. Every other text gives true, including "", "0" and "no". Setting falseValue to,
    // for example, "off" changes which text yields false.
    return BBoolean.make(!fromString.equalsIgnoreCase(getFalseValue().toString()));
  }
  
  /**
   * Returns the singleton TYPE.
   */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStringToBoolean.class);
}
