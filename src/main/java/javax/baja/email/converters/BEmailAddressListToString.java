/*
 * Formats every address of an email address list with the format property and joins the results
 * with the delimiter into a new string value. The target argument is ignored. A null list gives
 * BString.DEFAULT instead of any formatted text.
 */
package javax.baja.email.converters;

import javax.baja.agent.BIAgent;
import javax.baja.email.BEmailAddress;
import javax.baja.email.BEmailAddressList;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;
import javax.baja.util.BFormat;

/**
 * This adapter pair lets a conversion link from an email address list slot to a plain string slot
 * use this converter.
 */
@NiagaraType (
  agent = @AgentOn ( types = "baja:ConversionLink" ),
  adapter = @Adapter ( from = "email:EmailAddressList", to = "baja:String" )
)
@NiagaraProperties
(
  {
    // BFormat fills %personal% and %address% from each address, giving the quoted name followed by
    // the bracketed address by default.
    @NiagaraProperty
    (
      name = "format", type = "BFormat",
      defaultValue = "BFormat.make(\"\\\"%personal%\\\" <%address%>\")"
    ),
    @NiagaraProperty
    (
      name = "delimiter", type = "String",
      defaultValue = ",",
      facets = {
                 @Facet ( name = "BFacets.MIN", value = "1" ),
                 @Facet ( name = "BFacets.MAX", value = "1" ),
                 @Facet ( name = "BFacets.FIELD_WIDTH", value = "1" )
               }
    )
  }
)  
public final class BEmailAddressListToString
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
  public static final Type TYPE = Sys.loadType(BEmailAddressListToString.class);
  
  //endregion Type
  
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
  @Override
  public BObject convert( BObject from, BObject to, Context context)
  {
    // A source of any other type throws ClassCastException here.
    BEmailAddressList emailAddressList = (BEmailAddressList) from;

    // The null check comes first, so no formatting is attempted on a null list.
    if ( emailAddressList.isNull())
      return BString.DEFAULT;
    
    // The builder collects the formatted entries in list order.
    StringBuilder buffer = new StringBuilder();
    BEmailAddress[] addresses = emailAddressList.getAddresses();
    // The delimiter is appended only when another entry follows. Two addresses give A,B, one gives
    // A alone, and none gives empty text.
    for (int i = 0; i < addresses.length; i++)
    {
      // The link's context is passed to the format here.
      buffer.append(getFormat().format(addresses[i], context));
      if ((i + 1) < addresses.length)
        buffer.append(getDelimiter());
    }

    // A new BString is built from the buffer on each call rather than being written into the
    // target.
    return BString.make( buffer.toString());
  }
}
