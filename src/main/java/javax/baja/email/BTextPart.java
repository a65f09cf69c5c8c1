package javax.baja.email;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BFacets;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Emails may have a plain text part.
 *
 */
@NiagaraType
@NiagaraProperty(
  name = "text", type = "String", defaultValue = "",
  facets = @Facet(name = "BFacets.MULTI_LINE", value = "true")
)
public class BTextPart
    extends BEmailPart
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "text"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code text} property.
   * @see #getText
   * @see #setText
   */
  public static final Property text = newProperty(0, "", BFacets.make("multiLine", true));
  
  /**
   * Get the {@code text} property.
   * @see #text
   */
  public String getText() { return getString(text); }
  
  /**
   * Set the {@code text} property.
   * @see #text
   */
  public void setText(String v) { setString(text, v, null); }

  //region Type
  
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTextPart.class);
  
  //endregion Type
  
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /**
   * Construct the part with the given filename, content, and mime type.
   * @param filename The filename for the document.
   * @param text The char based content to use when creating the part.
   * @param mimeType The mime type of the content.
   */
  public BTextPart(String filename, String text, String mimeType)
  {
    // Delegates first so the filename and text are in place before the mime type is applied.
    this(filename, text);
    setMimeType(mimeType);
  }

  /**
   * Construct the part with the given filename and content.
   * @param filename The filename of the content.
   * @param text The char based content to use when creating the part.
   */
  public BTextPart(String filename, String text)
  {
    // The filename goes to the base part; the text is kept in the text property.
    super(filename);
    setText(text);
  }
  
  /**
   * Construct a part with given content.  No filename is 
   * specified.
   * @param text The char based content to use when creating the part.
   */
  public BTextPart(String text)
  {
    // Passes an empty filename, so the part carries only content.
    this("", text);
  }

  /**
   * Default Constructor.
   */
  public BTextPart()
  {
    
  }
  
////////////////////////////////////////////////////////////////
// Methods
////////////////////////////////////////////////////////////////

  @Override
  public String toString(Context cx) 
  { 
    // Returns the raw text whatever the context. The property is multi-line, so the result may
    // hold line breaks.
    return getText(); 
  }
  
////////////////////////////////////////////////////////////////
// Defaults
////////////////////////////////////////////////////////////////
  
  public static final BTextPart DEFAULT = new BTextPart("", "");
}
