package javax.baja.bajascript;

import com.tridium.box.env.BBajaScriptClientEnv;
import com.tridium.json.JSONObject;

import javax.baja.box.BBoxClientEnv;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BSingleton;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Abstract base for BajaScript type extensions, which communicate extra type information
 * to the BajaScript module.
 */
@NiagaraType
public abstract class BBajaScriptTypeExt
  extends BSingleton
  implements BIBajaScriptTypeExt
{

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }

  /**
   * getType returns this constant unless a subclass overrides it.
   */
  public static final Type TYPE = Sys.loadType(BBajaScriptTypeExt.class);



  /**
   * Protected Ctor
   */
  protected BBajaScriptTypeExt() {}

////////////////////////////////////////////////////////////////
// Client Env
////////////////////////////////////////////////////////////////

  /**
   * Default Client Env for these instances.
   */
  public final BBoxClientEnv getClientEnv() { return BBajaScriptClientEnv.INSTANCE; }

  /**
   * Encodes the given type extension to JSON.
   *
   * @param typeExt the type extension to encode
   * @param cx the current Context
   * @return the JSON encoding of the type extension
   * @deprecated replaced by {@link BIBajaScriptTypeExt#encodeToJson(Context)}.
   */
  @Deprecated
  public static JSONObject encodeToJson(BIBajaScriptTypeExt typeExt, Context cx)
  {
    // This delegates to the instance method, so a null typeExt throws NullPointerException and the
    // result is whatever that implementation returns.
    return typeExt.encodeToJson(cx);
  }
}
