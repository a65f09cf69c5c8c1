// Stand-in for the host runtime's Enum status value (see README: stubs/).
package javax.baja.status;

import javax.baja.sys.*;

/**
 * Enum status value whose default, ordinal 0 on an empty range, shows the tag "0".
 */
public class BStatusEnum
  extends BStatusValue
  implements BIEnum
{
  public static final Property value = newProperty(0, BDynamicEnum.make(0, BEnumRange.make(new int[0], new String[0])), null);

  public BStatusEnum() {}

  public BStatusEnum(BEnum v, BStatus s)
  {
    setValue(v);
    setStatus(s);
  }

  public BEnum getValue() { return (BEnum)get(value); }
  public void setValue(BEnum v) { set(value, v, null); }
  @Override public BEnum getEnum() { return getValue(); }
  @Override public BValue getValueValue() { return get(value); }

  @Override public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStatusEnum.class);
}
