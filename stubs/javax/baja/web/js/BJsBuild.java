// Stand-in for the host runtime's JavaScript build registration (see README: stubs/).
package javax.baja.web.js;

import javax.baja.naming.BOrd;
import javax.baja.sys.BSingleton;

public abstract class BJsBuild
  extends BSingleton
{
  protected BJsBuild(String id, BOrd file)
  {
    this.id = id;
    this.file = file;
  }

  public String getId() { return id; }
  public BOrd getFile() { return file; }

  private final String id;
  private final BOrd file;
}
