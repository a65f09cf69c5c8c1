// Stand-in for the host runtime's BajaScript client environment (see README: stubs/).
package com.tridium.box.env;

import javax.baja.box.BBoxClientEnv;

public final class BBajaScriptClientEnv
  extends BBoxClientEnv
{
  public static final BBajaScriptClientEnv INSTANCE = new BBajaScriptClientEnv();

  private BBajaScriptClientEnv() {}
}
