// Stand-in for the host runtime's enum base (see README: stubs/).
package javax.baja.sys;

public abstract class BEnum
  extends BSimple
  implements BIEnum
{
  public abstract int getOrdinal();
  public abstract BEnumRange getRange();

  /** The tag of the ordinal in its range. */
  public String getTag() { return getRange().getTag(getOrdinal()); }

  @Override public BEnum getEnum() { return this; }
  @Override public String encodeToString() { return getTag(); }
  @Override public void encode(java.io.DataOutput out) throws java.io.IOException { out.writeInt(getOrdinal()); }
  @Override public BObject decode(java.io.DataInput in) throws java.io.IOException { return getRange().get(in.readInt()); }

  @Override
  public BObject decodeFromString(String s) throws java.io.IOException
  {
    try { return getRange().get(s); }
    catch (InvalidEnumException e) { throw new java.io.IOException(e.getMessage()); }
  }
}
