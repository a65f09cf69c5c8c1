/*
 * Parses a plain string into one email address with the shared pattern parser. It returns
 * BEmailAddress.NULL for BString.DEFAULT and the unchanged target when the text cannot be parsed.
 */
package javax.baja.email.converters;

import javax.baja.agent.BIAgent;
import javax.baja.email.BEmailAddress;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType (
  agent = @AgentOn ( types = "baja:ConversionLink" ),
  adapter = @Adapter ( from = "baja:String", to = "email:EmailAddress" )
)
public final class BStringToEmailAddress
  extends BAbstractStringToEmailAddressConverter
  implements BIAgent
{
  //region Type
  
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStringToEmailAddress.class);
  
  //endregion Type

  @Override
  public BObject convert(BObject from, BObject to, Context context)
  {
    BString emailString = (BString) from;
    
    // A plain string has no status, so equality with BString.DEFAULT is the only case mapped to
    // the null address.
    if (emailString.equals(BString.DEFAULT))
      return BEmailAddress.NULL;
    else
    {
      // toString supplies the raw text for the pattern to match.
      BEmailAddress address = getEmailAddress(emailString.toString());
      if (address != null)
        return address;
      // On a parse failure the target comes back as passed.
      return to;
    }
  }

}
