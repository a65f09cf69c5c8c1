/*
 * Declares the export module's JavaScript build as one shared instance, naming it "export" and
 * pointing it at the minified bundle in the module's resources.
 */
package javax.baja.export.ux;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.js.BJsBuild;

/**
 * JavaScript build of the export module.
 */
@NiagaraType
@NiagaraSingleton
public class BExportJsBuild
  extends BJsBuild
{
  public final static BExportJsBuild INSTANCE = new BExportJsBuild();

  @Override
  public Type getType()
  {
    return TYPE;
  }

  public final static Type TYPE = Sys.loadType(BExportJsBuild.class);

  /**
   * Private, so INSTANCE is the only object of this class.
   */
  private BExportJsBuild()
  {
    super( "export", BOrd.make( "module://export/rc/export.built.min.js" ) );
  }
}
