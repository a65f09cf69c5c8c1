package javax.baja.query;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BInterface;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Contract: getExpression maps a given expression to another, and init is handed the parent
 * object.
 */
@NiagaraType
public interface BIQueryFilter extends BInterface
{
/*-
interface BIQueryFilter
{
}
-*/
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  // +/- START AUTO GENERATED CODE
  // TYPE 
  Type TYPE = Sys.loadType(BIQueryFilter.class);
  // +/- END AUTO GENERATED CODE
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  BExpression getExpression(BExpression e);

  void init(BObject parent);
}
