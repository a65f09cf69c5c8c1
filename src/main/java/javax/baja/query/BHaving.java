package javax.baja.query;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BHaving represents the HAVING clause in a SQL select
 * compound statement.  The HAVING clause allows for further
 * filtering the rows in the group based on aggregate calculations.
 *
 */
@NiagaraType
public class BHaving
        extends BQueryNode {
    /*-
     class BHaving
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
    public static final Type TYPE = Sys.loadType(BHaving.class);
    // +/- END AUTO GENERATED CODE

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

    /**
     * Default constructor.
     */
    public BHaving() {
    }

    /**
     * Construct from a having expression.
     */
    public BHaving(BExpression havingExpr) {
        // A null expression leaves the node empty. getHavingExpr then returns null, and
        // BQuery.hasHaving reports false even though the node exists.
        if (havingExpr != null) {
            add(null, havingExpr);
        }
    }

    /**
     * Get the having expression.
     *
     * @return the having expression >= 1;  <code>null</code> otherwise.
     */
    public BExpression getHavingExpr() {
        // Only the first expression child counts. Any later ones are ignored here.
        BExpression[] h = (BExpression[]) getChildren(BExpression.class);
        return h.length == 0 ? null : h[0];
    }
}
