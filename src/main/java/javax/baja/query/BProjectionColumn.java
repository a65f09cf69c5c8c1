package javax.baja.query;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Base class for all query projection columns.
 *
 */
@NiagaraType
public abstract class BProjectionColumn
        extends BColumn {
    /*-
     class BProjectionColumn
     {
       actions {}
       topics {}
     }
     -*/
    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
    // +/- START AUTO GENERATED CODE
    // TYPE
    @Override
    public Type getType() { return TYPE; }
    /**
     * Subclasses keep BColumn's rule of at most one expression child while running.
     */
    public static final Type TYPE = Sys.loadType(BProjectionColumn.class);
    // +/- END AUTO GENERATED CODE

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

    /**
     * No-arg constructor.
     */
    public BProjectionColumn() {
    }

    /**
     * Construct with a column expression.
     */
    public BProjectionColumn(BExpression columnExpr) {
        // BColumn adds the expression as the column's single child.
        super(columnExpr);
    }

    /**
     * Return true if this projection column is aliased.
     */
    public abstract boolean hasAlias();

    /**
     * Get the alias string for this projection column.
     */
    public abstract String getAlias();

    /**
     * Construct and return a clone of <code>this</code>
     * and set its alias.  If <code>alias</code> is <code>null</code>
     * then any existing alias is cleared.
     */
    public abstract BProjectionColumn as(String alias);
}
