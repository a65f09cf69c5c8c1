// Stand-in for the host runtime's exception of the same name (see README: stubs/).
package javax.baja.sys;

public class TypeNotFoundException
  extends RuntimeException
{
  public TypeNotFoundException(String message) { super(message); }
}
