// Stand-in for the host runtime's dynamic enum (see README: stubs/): an ordinal on a range, not
// checked against it.
package javax.baja.sys;

public final class BDynamicEnum
  extends BEnum
{
  public static BDynamicEnum make(int ordinal, BEnumRange range) { return new BDynamicEnum(ordinal, range); }

  private BDynamicEnum(int ordinal, BEnumRange range)
  {
    this.ordinal = ordinal;
    this.range = range;
  }

  @Override public int getOrdinal() { return ordinal; }
  @Override public BEnumRange getRange() { return range; }

  @Override
  public boolean equals(Object o)
  {
    return o instanceof BDynamicEnum && ((BDynamicEnum)o).ordinal == ordinal && ((BDynamicEnum)o).range == range;
  }

  @Override public int hashCode() { return ordinal; }

  @Override public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDynamicEnum.class);

  private final int ordinal;
  private final BEnumRange range;
}
