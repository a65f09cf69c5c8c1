package javax.baja.query;

import com.tridium.expressions.IExpression;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A query node that is also an IExpression. Columns, predicates and havings hold these as their
 * one child.
 */
@NiagaraType
public class BExpression
        extends BQueryNode
        implements IExpression {
    /*-
     class BExpression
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
    public static final Type TYPE = Sys.loadType(BExpression.class);
    // +/- END AUTO GENERATED CODE

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

    /**
     * Return a copy of this expression made with newCopy().
     */
    public final BExpression newExprCopy()
    {
        // The cast relies on newCopy producing this object's own type, so subclasses stay
        // BExpression.
        return (BExpression) newCopy();
    }
}
