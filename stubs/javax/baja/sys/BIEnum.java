// Stand-in for the host runtime's enum interface (see README: stubs/).
package javax.baja.sys;

public interface BIEnum
  extends BInterface
{
  BEnum getEnum();
}
