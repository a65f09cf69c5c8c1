/*
 * Defines a frozen enum with three values in the order delete, markAsRead, markAsUnread, whose
 * ordinals match the int constants 0 to 2. Both lookups go through the range of the delete
 * instance, and delete is also the default.
 */
package javax.baja.email;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * What an incoming account does with a message it has read: delete it, mark it as read, or mark
 * it as unread.
 */
@NiagaraType
@NiagaraEnum(
  range =
  {
    @Range("delete"),
    @Range("markAsRead"),
    @Range("markAsUnread")
  }
)
public final class BDeliveryPolicy
    extends BFrozenEnum
{
  public static final int DELETE = 0;
  public static final int MARK_AS_READ = 1;
  public static final int MARK_AS_UNREAD = 2;

  public static final BDeliveryPolicy delete = new BDeliveryPolicy(DELETE);
  public static final BDeliveryPolicy markAsRead = new BDeliveryPolicy(MARK_AS_READ);
  public static final BDeliveryPolicy markAsUnread = new BDeliveryPolicy(MARK_AS_UNREAD);

  // Both make methods look up delete's range, so they return the shared instances declared above
  // rather than new objects.
  public static BDeliveryPolicy make(int ordinal) { return (BDeliveryPolicy)delete.getRange().get(ordinal, false); }

  public static BDeliveryPolicy make(String tag) { return (BDeliveryPolicy)delete.getRange().get(tag); }

  // The constructor is private, so no values exist beyond the three declared.
  private BDeliveryPolicy(int ordinal) { super(ordinal); }

  public static final BDeliveryPolicy DEFAULT = delete;

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDeliveryPolicy.class);
}
