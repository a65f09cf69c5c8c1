package javax.baja.converters;

import javax.baja.agent.BIAgent;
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
 * BValueToString converts a BValue to a BString
 */
@NiagaraType
(
  agent = @AgentOn(types = "baja:ConversionLink"),
  adapter = @Adapter(from = "baja:Value", to = "baja:String")
)
@NiagaraProperty
(
  name = "format",
  type = "BFormat",
  defaultValue = "BFormat.make(\"%.%\")"
)
public final class BValueToString
  extends BConverter
  implements BIAgent
{
////////////////////////////////////////////////////////////////
// Property
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code format} property.
   * @see #getFormat
   * @see #setFormat
   */
  public static final Property format = newProperty(0, BFormat.make("%.%"), null);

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
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  // The Type registered with Sys for this class, which getType returns.
  public static final Type TYPE = Sys.loadType(BValueToString.class);

  /**
   * Do the conversion.
   */
  public BObject convert(BObject from, BObject to, Context cx)
  {
    // The to argument is ignored. from is rendered with the format property, which is "%.%" unless
    // changed, using the caller's context, and each call returns a new BString.
    return BString.make(getFormat().format(from, cx));
  }
}
