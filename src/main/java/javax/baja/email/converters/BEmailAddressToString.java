package javax.baja.email.converters;

import javax.baja.agent.BIAgent;
import javax.baja.email.BEmailAddress;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;
import javax.baja.util.BFormat;

/**
 * String counterpart of BEmailAddressToStatusString; returns a new BString instead of filling the
 * target.
 */
@NiagaraType (
  agent = @AgentOn ( types = "baja:ConversionLink" ),
  adapter = @Adapter ( from = "email:EmailAddress", to = "baja:String" )
)
@NiagaraProperty
(
  name = "format", type = "BFormat",
  defaultValue = "BFormat.make(\"\\\"%personal%\\\" <%address%>\")"
)   
public final class BEmailAddressToString
  extends BConverter
  implements BIAgent
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "format"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code format} property.
   * @see #getFormat
   * @see #setFormat
   */
  public static final Property format = newProperty(0, BFormat.make("\"%personal%\" <%address%>"), null);
  
  /**
   * Get the {@code format} property.
   * @see #format
   */
  public BFormat getFormat() { return (BFormat)get(format); }
  
  /**
   * Set the {@code format} property.
   * @see #format
   */
  public void setFormat(BFormat v) { set(format, v, null); }

  //region Type
  
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEmailAddressToString.class);
  
  //endregion Type
  
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
  @Override
  public BObject convert( BObject from, BObject to, Context context)
  {
    BEmailAddress emailAddress = (BEmailAddress) from;

    // A null address becomes BString.DEFAULT, which BStringToEmailAddress turns back into
    // BEmailAddress.NULL.
    if ( emailAddress.isNull())
      return BString.DEFAULT;

    // Unlike the status-string variant, the context is passed to the format.
    return BString.make( getFormat().format( emailAddress, context));
  }
}
