// Stand-in for the host runtime's exception of the same name (see README: stubs/).
package javax.baja.sys;

public class InvalidEnumException
  extends RuntimeException
{
  public InvalidEnumException(String message) { super(message); }
}
