/*
 * Formats a single email address into a status string using the format property, writing the
 * status and value into the supplied target and returning it. A null address sets only the null
 * status and leaves the previous value in place.
 */
package javax.baja.email.converters;

import javax.baja.agent.BIAgent;
import javax.baja.email.BEmailAddress;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusString;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;
import javax.baja.util.BFormat;

/**
 * Declared as an agent on conversion links, so links from an email address slot to a status string
 * slot can go through this converter.
 */
@NiagaraType (
  agent = @AgentOn ( types = "baja:ConversionLink" ),
  adapter = @Adapter ( from = "email:EmailAddress", to = "baja:StatusString" )
)
@NiagaraProperty
(
  name = "format", type = "BFormat",
  defaultValue = "BFormat.make(\"\\\"%personal%\\\" <%address%>\")"
)
public final class BEmailAddressToStatusString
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
  public static final Type TYPE = Sys.loadType(BEmailAddressToStatusString.class);
  
  //endregion Type
  
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
  @Override
  public BObject convert( BObject from, BObject to, Context context)
  {
    BEmailAddress emailAddress = (BEmailAddress) from;
    BStatusString statusString = (BStatusString) to;

    // isNull is checked on the address itself, because the source carries no status of its own.
    if ( emailAddress.isNull())
      statusString.setStatus( BStatus.NULL);
    else
    {
      statusString.setStatus( BStatus.ok);
      // Formatting uses no context. With the default format, the value is the quoted name followed
      // by the address in angle brackets.
      statusString.setValue( getFormat().format( emailAddress));
    }

    // The target passed in is returned after being updated in place.
    return statusString;
  }
}
