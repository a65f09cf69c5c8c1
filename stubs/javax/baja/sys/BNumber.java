// Stand-in for the host runtime's number base (see README: stubs/).
package javax.baja.sys;

/**
 * Number base: cast picks the target type by its data type symbol, and int views truncate, so 2.9
 * cast to an int type gives 2. equals needs matching classes.
 */
public abstract class BNumber
  extends BSimple
{
  public abstract double getDouble();
  public int getInt() { return (int)getDouble(); }
  public long getLong() { return (long)getDouble(); }

  /** The same value as a number of the target type (BInteger, BLong, BFloat or BDouble). */
  public static BNumber cast(BNumber n, Type target)
  {
    switch (target.getDataTypeSymbol())
    {
      case 'i': return BInteger.make(n.getInt());
      case 'l': return BLong.make(n.getLong());
      case 'f': return BFloat.make((float)n.getDouble());
      case 'd': return BDouble.make(n.getDouble());
      default: throw new IllegalArgumentException("Not a number type: " + target);
    }
  }

  @Override
  public boolean equals(Object o)
  {
    return o != null && o.getClass() == getClass() && Double.compare(((BNumber)o).getDouble(), getDouble()) == 0;
  }

  @Override
  public int hashCode() { return Double.hashCode(getDouble()); }

  @Override
  public BObject decodeFromString(String s) throws java.io.IOException
  {
    try { return parse(s.trim()); }
    catch (NumberFormatException e) { throw new java.io.IOException(e.getMessage()); }
  }

  abstract BNumber parse(String s);

  @Override
  public void encode(java.io.DataOutput out) throws java.io.IOException { out.writeUTF(encodeToString()); }

  @Override
  public BObject decode(java.io.DataInput in) throws java.io.IOException { return decodeFromString(in.readUTF()); }
}
