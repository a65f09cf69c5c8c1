package javax.baja.query;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Grouping column with no state beyond the single expression BColumn holds.
 */
@NiagaraType 
public class BGroupByColumn
  extends BColumn
{
/*-
class BGroupByColumn
{
  properties {}
  actions {}
  topics {}
}
-*/
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  // +/- START AUTO GENERATED CODE
  // TYPE 
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BGroupByColumn.class);
  // +/- END AUTO GENERATED CODE
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public BGroupByColumn() {}

  public BGroupByColumn(BExpression columnExpr)
  {
	// The expression becomes the sole child through BColumn's constructor.
	super(columnExpr);
  }
}
