/*
 * Splits a plain string on the first character of the delimiter property, parses each trimmed
 * piece into an email address and collects the pieces that parse into a list. BString.DEFAULT maps
 * to BEmailAddressList.NULL, and any other input gives a list, possibly an empty one.
 */
package javax.baja.email.converters;

import javax.baja.agent.BIAgent;
import javax.baja.email.BEmailAddress;
import javax.baja.email.BEmailAddressList;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.Array;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Declared for conversion links from a plain string slot to an email address list slot.
 */
@NiagaraType (
  agent = @AgentOn ( types = "baja:ConversionLink" ),
  adapter = @Adapter ( from = "baja:String", to = "email:EmailAddressList" )
)
@NiagaraProperty(
  name = "delimiter", type = "String",
  defaultValue = ",",
  facets = {
             @Facet ( name = "BFacets.MIN", value = "1" ),
             @Facet ( name = "BFacets.MAX", value = "1" ),
             @Facet ( name = "BFacets.FIELD_WIDTH", value = "1" )
           }
)
public final class BStringToEmailAddressList
  extends BAbstractStringToEmailAddressConverter
  implements BIAgent
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "delimiter"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code delimiter} property.
   * @see #getDelimiter
   * @see #setDelimiter
   */
  public static final Property delimiter = newProperty(0, ",", BFacets.make(BFacets.make(BFacets.make("min",1),BFacets.make("max",1)),BFacets.make("fieldWidth",1)));
  
  /**
   * Get the {@code delimiter} property.
   * @see #delimiter
   */
  public String getDelimiter() { return getString(delimiter); }
  
  /**
   * Set the {@code delimiter} property.
   * @see #delimiter
   */
  public void setDelimiter(String v) { setString(delimiter, v, null); }

  //region Type
  
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStringToEmailAddressList.class);
  
  //endregion Type
  
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
  @Override
  public BObject convert(BObject from, BObject to, Context context)
  {
    BString emailString = (BString) from;
    
    // Only BString.DEFAULT gives the null list. Whitespace-only text goes on to be split and gives
    // an empty list.
    if (emailString.equals(BString.DEFAULT))
      return BEmailAddressList.NULL;
    else
    {
      Array<BEmailAddress> list = new Array<>(BEmailAddress.class);
      // Any characters after the first in the delimiter are ignored. With the default comma, x, y
      // splits into x and " y", and a comma inside a quoted name also splits that name.
      String[] addresses = TextUtil.split(emailString.toString(), getDelimiter().toString().charAt(0));
      for (int i = 0; i < addresses.length; i++)
      {
        // The pattern must match the whole piece, so surrounding spaces are trimmed first.
        BEmailAddress address = getEmailAddress(addresses[i].trim());
        // Pieces that do not parse are dropped without error.
        if (address != null)
          list.add(address);
      }
      // trim() gives an array of exactly the added entries.
      return BEmailAddressList.make(list.trim());
    }
  }

}
