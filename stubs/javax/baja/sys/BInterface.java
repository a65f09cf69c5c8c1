// Stand-in for the host runtime's interface base (see README: stubs/).
package javax.baja.sys;

public interface BInterface
{
  Type getType();
}
