package javax.baja.query;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Holds group-by columns in the order they are added. Nothing here limits their number.
 */
@NiagaraType 
public class BGrouping
  extends BQueryNode
{
/*-
class BGrouping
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
  public static final Type TYPE = Sys.loadType(BGrouping.class);
  // +/- END AUTO GENERATED CODE
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public BGrouping add(BGroupByColumn column) { add(null, column); return this; }
  /**
   * Only BGroupByColumn children are returned. Any other child is ignored.
   */
  public BGroupByColumn[] getGroupByColumns() { return (BGroupByColumn[])getChildren(BGroupByColumn.class); }

  public static BGrouping make(BGroupByColumn column)
  {
    // Seeds the grouping with one column. Call add to append more.
    return new BGrouping().add(column);
  }
}
