package javax.baja.converters;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * BStringToStatusBoolean converts any BString to a BStatusBoolean.
 * The value is false if the string equals the falseValue property
 * (case insensitive), otherwise true.  Status.ok is set.
 *
 * implemented property: falseValue
 */

@NiagaraType(
  agent    = @AgentOn( types = "baja:ConversionLink" ), 
  adapter  = @Adapter(from="baja:String", to="baja:StatusBoolean")
)
@NiagaraProperty(
  name         = "falseValue", 
  type         = "String",
  defaultValue = "String.valueOf(false)"
)
public final class BStringToStatusBoolean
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
   * what string value represents a false boolean value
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
   * Convert a BString instance to a BStatusBoolean.
   * Always returns <code>Status.ok</code>.
   *
   * @param from      a BString instance 
   * @param to        a BStatusBoolean instance
   * @return          a BStatusBoolean with a Status of <code>Status.ok</code>
   */
  public BObject convert(BObject from, BObject to, Context ctx)
  {
    // Only toString(ctx) is read, so any BObject converts.
    String fromString           = from.toString(ctx);
    // 'to' is modified in place and returned, so it must be a non-null BStatusBoolean.
    BStatusBoolean statusBoolean        = (BStatusBoolean)to;

    // The comparison ignores case. With the default falseValue "false", both "False" and "FALSE"
    // give false. Everything else gives true, including an empty string.
    statusBoolean.setValue(!fromString.equalsIgnoreCase(getFalseValue().toString()));
    // A plain string carries no status, so ok is always set, overwriting any earlier fault. Unlike
    // the StatusString converter, unmatched text does not produce fault.
    statusBoolean.setStatus(BStatus.ok);
    return statusBoolean;
  }
  
  /**
   * Returns the singleton TYPE.
   */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStringToStatusBoolean.class);

}
