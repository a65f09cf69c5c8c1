/*
 * Models a query column that holds at most one BExpression child, its column expression. checkAdd
 * enforces the limit, but only while the component is running. getColumnExpression reads the first
 * expression child, or null if there is none. setColumnExpression removes the current expression
 * before adding the new one, so the one-expression limit is kept.
 */
package javax.baja.query;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Base class for query column types.  BColumn only allows
 * a single BExpression child (the column expression).
 */
@NiagaraType
public abstract class BColumn
        extends BQueryNode {
    /*-
     class BColumn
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
    public static final Type TYPE = Sys.loadType(BColumn.class);
    // +/- END AUTO GENERATED CODE

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

    /**
     * No-arg constructor.
     */
    public BColumn() {
    }

    public BColumn(BExpression columnExpr) {
        add(null, columnExpr);
    }

/////////////////////////////////////////////////////////////////
// BComponent
/////////////////////////////////////////////////////////////////

    /**
     * Check add.
     */
    @Override
    public void checkAdd(String name,
                         BValue value,
                         int flags,
                         BFacets facets,
                         Context context) {
        // Checks are skipped while the component is not running, so adds made at that point, such
        // as the one in the expression constructor, are neither type- nor count-checked.
        if (!isRunning()) {
            return;
        }
        if (!value.getType().is(BExpression.TYPE)) {
            throw new LocalizableRuntimeException("query", "checkAdd.typeError",
                    new Object[]{getType().toString(), BExpression.TYPE.toString(), value.getType().toString()});
        }
        // The count is taken before the new child is added, so a second expression is rejected.
        // The capacity passed to the error message is 1.
        if (getChildren(BExpression.class).length != 0) {
            throw new LocalizableRuntimeException("query", "checkAdd.capacityError",
                    new Object[]{getType().toString(), 1});
        }
        super.checkAdd(name, value, flags, facets, context);
    }

/////////////////////////////////////////////////////////////////
// Convenience Methods
/////////////////////////////////////////////////////////////////

    public BExpression getColumnExpression() {
        Object[] c = getChildren(BExpression.class);
        if (c.length == 0) {
            return null;
        }
        return (BExpression) c[0];
    }

    /**
     * Removing the old expression first keeps the child count at zero when add runs, so the
     * capacity check in checkAdd does not throw.
     */
    public void setColumnExpression(BExpression columnExpr) {
        BExpression e = getColumnExpression();
        if (e != null) {
            remove(e);
        }
        add(null, columnExpr);
    }
}
