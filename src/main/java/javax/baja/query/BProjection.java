package javax.baja.query;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperty(
  name = "distinct",
  type = "boolean",
  defaultValue = "false"
)
public class BProjection
  extends BQueryNode
{
/*-
class BProjection
{
  properties
  {
    distinct: boolean = false
  }

  actions {}
  topics {}
}
-*/
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  // +/- START AUTO GENERATED CODE
  // Property "distinct"
  public static final Property distinct = newProperty(0, false, null);
  public boolean getDistinct() { return getBoolean(distinct); }
  /**
   * setDistinct(false) is the only way to clear the flag, since distinct() only sets it.
   */
  public void setDistinct(boolean v) { setBoolean(distinct, v, null); }
  
  // TYPE 
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BProjection.class);
  // +/- END AUTO GENERATED CODE
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public BProjection add(BProjectionColumn column) { add(null, column); return this; }
  /**
   * Columns come back in child order.
   */
  public BProjectionColumn[] getProjectionColumns() { return (BProjectionColumn[])getChildren(BProjectionColumn.class); }

  public boolean isDistinct() { return getDistinct(); }
  /**
   * Sets the flag and returns this, so it can be chained after add.
   */
  public BProjection distinct() { setDistinct(true); return this; }

  /**
   * Only projection columns may be children, so adding any other type fails.
   */
  public boolean isChildLegal(BComponent child) { return child.getType().is(BProjectionColumn.TYPE); }
}
