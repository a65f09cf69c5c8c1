package javax.baja.email;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Which messages an incoming account reads: the unread ones, at most the read count per poll, or
 * all of them.
 */
@NiagaraType
@NiagaraEnum(
  range =
  {
    @Range("unreadEmail"),
    @Range("allEmail")
  }
)
public final class BEmailRead
    extends BFrozenEnum
{
  public static final int UNREAD_EMAIL = 0;
  public static final int ALL_EMAIL = 1;

  public static final BEmailRead unreadEmail = new BEmailRead(UNREAD_EMAIL);
  public static final BEmailRead allEmail = new BEmailRead(ALL_EMAIL);

  public static BEmailRead make(int ordinal) { return (BEmailRead)unreadEmail.getRange().get(ordinal, false); }

  public static BEmailRead make(String tag) { return (BEmailRead)unreadEmail.getRange().get(tag); }

  private BEmailRead(int ordinal) { super(ordinal); }

  /**
   * How many unread messages one poll reads at most; the rest wait for the next poll.
   */
  public int getEmailReadCount() { return READ_COUNT; }

  public static final int READ_COUNT = 5;

  public static final BEmailRead DEFAULT = unreadEmail;

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEmailRead.class);
}
