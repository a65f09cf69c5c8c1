/*
 * Parses the value of a status string into one email address using the shared pattern parser. A
 * null status gives BEmailAddress.NULL, whatever the value holds.
 */
package javax.baja.email.converters;

import javax.baja.agent.BIAgent;
import javax.baja.email.BEmailAddress;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusString;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType (
  agent = @AgentOn ( types = "baja:ConversionLink" ),
  adapter = @Adapter ( from = "baja:StatusString", to = "email:EmailAddress" )
)    
public final class BStatusStringToEmailAddress
  extends BAbstractStringToEmailAddressConverter
  implements BIAgent
{
  //region Type
  
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStatusStringToEmailAddress.class);
  
  //endregion Type

  @Override
  public BObject convert(BObject from, BObject to, Context context)
  {
    // The source must be a status string, or the cast throws.
    BStatusString emailStatusString = (BStatusString) from;
    
    if (emailStatusString.getStatus().isNull())
      return BEmailAddress.NULL;
    else
    {
      // Any status without the null flag reaches this point, and only the value text is parsed.
      BEmailAddress address = getEmailAddress(emailStatusString.getValue());
      if (address != null)
        return address;
      // When parsing fails, the target is returned as passed instead of a new address.
      return to;
    }
  }

}
