// Stand-in for the host runtime's call context (see README: stubs/).
package javax.baja.sys;

public interface Context
{
  BFacets getFacets();
  BObject getFacet(String name);
}
