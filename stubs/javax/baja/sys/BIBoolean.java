// Stand-in for the host runtime's boolean interface (see README: stubs/).
package javax.baja.sys;

public interface BIBoolean
  extends BInterface
{
  boolean getBoolean();
}
