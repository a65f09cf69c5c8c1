package javax.baja.email;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The class used to represent the type of store to use for mail retrieval.
 *
 */
@NiagaraType
@NiagaraEnum(
  range = 
  {
    @Range("pop3"),
    @Range("imap")
  }
)
public final class BStore
    extends BFrozenEnum
{
  ///////////////////////////////////////////////////////////////////////////
  // Enum ranges
  ///////////////////////////////////////////////////////////////////////////
  
/*<editor-fold defaultstate="collapsed" desc=" Enum ranges ">*/
  public static final int POP_3 = 0;
  // Ordinals must follow the order of the @Range entries: pop3 is 0, imap is 1.
  public static final int IMAP = 1;

  // The only instances, since the constructor is private.
  public static final BStore pop3 = new BStore(POP_3);
  public static final BStore imap = new BStore(IMAP);


  /**
   * Get an enum instance from an ordinal.
   */
  public static BStore make(int ordinal)
  {
    // Looks up the shared range through one instance; the cast narrows the result to BStore.
    return (BStore)pop3.getRange().get(ordinal, false);
  }

  /**
   * Get an enum instance from its name.
   */
  public static BStore make(String tag)
  {
    // Tag lookup uses the range names "pop3" and "imap".
    return (BStore)pop3.getRange().get(tag);
  }

  private BStore(int ordinal) { super(ordinal); }
/*</editor-fold>*/

////////////////////////////////////////////////////////////////
// Constants
////////////////////////////////////////////////////////////////

  /**
   * Defaults to {@link #pop3 pop3}.
   */
  public static final BStore DEFAULT = BStore.pop3;

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStore.class);
}
