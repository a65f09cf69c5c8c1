package javax.baja.bajascript;

import com.tridium.json.JSONObject;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BInterface;
import javax.baja.sys.Context;

/**
 * A type extension that BajaScript clients receive as JSON.
 */
@NiagaraType
public interface BIBajaScriptTypeExt
  extends BInterface
{
  /**
   * Encodes this type extension to JSON.
   */
  JSONObject encodeToJson(Context cx);
}
