package javax.baja.query;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BPredicate represents the WHERE clause in a SQL
 * select compound statement.  The WHERE clause specifies the
 * criteria to use for selecting rows based on a boolean expression.
 *
 */
@NiagaraType
public class BPredicate
        extends BQueryNode {
    /*-
     class BPredicate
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
    public static final Type TYPE = Sys.loadType(BPredicate.class);
    // +/- END AUTO GENERATED CODE

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

    /**
     * Default constructor.
     */
    public BPredicate() {
    }

    /**
     * Construct from a predicate expression.
     */
    public BPredicate(BExpression predicateExpr) {
        // A null expression leaves the node empty. getPredicateExpr then returns null, and
        // BQuery.hasPredicate reports false although the node exists.
        if (predicateExpr != null) {
            add(null, predicateExpr);
        }
    }

    /**
     * Get the predicate expression.
     *
     * @return the predicate expression >= 1;  <code>null</code> otherwise.
     */
    public BExpression getPredicateExpr() {
        // Only the first expression child counts. Any later ones are ignored here.
        BExpression[] p = (BExpression[]) getChildren(BExpression.class);
        return p.length == 0 ? null : p[0];
    }
}
