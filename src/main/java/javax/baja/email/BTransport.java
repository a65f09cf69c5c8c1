package javax.baja.email;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The class used to represent the type of transport to use for mail sending.
 *
 */
@NiagaraType
@NiagaraEnum(
  range = 
  {
    @Range("smtp")
  }
)
public final class BTransport
    extends BFrozenEnum
{
  ///////////////////////////////////////////////////////////////////////////
  // Enum ranges
  ///////////////////////////////////////////////////////////////////////////

/*<editor-fold defaultstate="collapsed" desc=" Enum ranges ">*/
  public static final int SMTP = 0;

  // SMTP is the only transport; its ordinal 0 must match the single @Range entry.
  public static final BTransport smtp = new BTransport(SMTP);


  /**
   * Get an enum instance from an ordinal.
   */
  public static BTransport make(int ordinal)
  {
    // Looks up through the range of the sole instance; the cast narrows the result to BTransport.
    return (BTransport)smtp.getRange().get(ordinal, false);
  }

  /**
   * Get an enum instance from its name.
   */
  public static BTransport make(String tag)
  {
    // Tag lookup accepts the range name "smtp".
    return (BTransport)smtp.getRange().get(tag);
  }

  // Private, so smtp stays the only instance and DEFAULT is that same object.
  private BTransport(int ordinal) { super(ordinal); }
/*</editor-fold>*/

  ///////////////////////////////////////////////////////////////////////////
  // Fields
  ///////////////////////////////////////////////////////////////////////////

  public static final BTransport DEFAULT = BTransport.smtp;

  ///////////////////////////////////////////////////////////////////////////
  // Type
  ///////////////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTransport.class);
}
