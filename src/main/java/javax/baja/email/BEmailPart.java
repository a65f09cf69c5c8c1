/*
 * Describes one part of an email as a component with a file name, empty by default, and a mime
 * type, text/plain by default. Parts are kept as child components of a BEmail, which returns them
 * in the order they were added.
 */
package javax.baja.email;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A part of an email: its file name and mime type.
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(name = "filename", type = "String", defaultValue = ""),
  @NiagaraProperty(name = "mimeType", type = "String", defaultValue = "text/plain")
})
public class BEmailPart
    extends BComponent
{
  public static final Property filename = newProperty(0, "", null);
  public String getFilename() { return getString(filename); }
  public void setFilename(String v) { setString(filename, v, null); }

  public static final Property mimeType = newProperty(0, "text/plain", null);
  public String getMimeType() { return getString(mimeType); }
  public void setMimeType(String v) { setString(mimeType, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEmailPart.class);

  public BEmailPart() {}

  // Only the file name is set; the mime type keeps its text/plain default.
  public BEmailPart(String filename)
  {
    setFilename(filename);
  }
}
