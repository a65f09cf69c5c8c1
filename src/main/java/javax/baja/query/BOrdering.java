package javax.baja.query;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType 
public class BOrdering
  extends BQueryNode
{
/*-
class BOrdering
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
  public static final Type TYPE = Sys.loadType(BOrdering.class);
  // +/- END AUTO GENERATED CODE
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public BOrdering add(BOrderByColumn column) { add(null, column); return this; }
  /**
   * Returns only BOrderByColumn children, in child order.
   */
  public BOrderByColumn[] getOrderByColumns() { return (BOrderByColumn[])getChildren(BOrderByColumn.class); }

  public static BOrdering make(BOrderByColumn column)
  {
    // Seeds the ordering with one column. Call add to append more.
    return new BOrdering().add(column);
  }
}
