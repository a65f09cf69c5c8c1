package javax.baja.query;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.query.util.Columns;
import javax.baja.query.util.ExpressionBuilder;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The base query class.
 *
 */
@NiagaraType
public class BQuery
        extends BQueryNode {
    /*-
     class BQuery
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
    public static final Type TYPE = Sys.loadType(BQuery.class);
    // +/- END AUTO GENERATED CODE

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

    /**
     * Reset this query to an empty state.
     */
    public BQuery reset() {
        // hasPredicate and hasHaving need an expression, so a predicate or having node with no
        // expression is left in place by reset.
        if (hasProjection()) {
            remove(getProjection());
        }
        if (hasPredicate()) {
            remove(getPredicate());
        }
        if (hasGrouping()) {
            remove(getGrouping());
        }
        if (hasHaving()) {
            remove(getHaving());
        }
        if (hasOrdering()) {
            remove(getOrdering());
        }
        if (hasExtent()) {
            remove(getExtent());
        }
        return this;
    }

    /**
     * Set the projection, replacing any existing one.
     */
    public BQuery select(BProjection projection) {
        // set the projection
        if (hasProjection()) {
            // Removing first keeps at most one projection child before it is added under
            // "projection".
            remove(getProjection());
        }
        add("projection", projection);
        return this;
    }

    public BQuery select(BProjectionColumn column) {
        // add the projection column
        if (hasProjection()) {
            // Appends to the existing projection. Otherwise a new projection holding just this
            // column is set.
            getProjection().add(column);
        } else {
            select(Columns.projection(column));
        }
        return this;
    }

    public BQuery select(BExpression columnExpr) {
        // Columns.make wraps the bare expression as a projection column.
        return select(Columns.make(columnExpr));
    }

    /**
     * Return true if this query has a projection.
     */
    public boolean hasProjection() {
        return getProjection() != null;
    }

    /**
     * Get the projection of this query.
     */
    public BProjection getProjection() {
        // First projection child, or null if none.
        BProjection[] p = (BProjection[]) getChildren(BProjection.class);
        return p.length == 0 ? null : p[0];
    }

    /**
     * Set the extent of the query, replacing any existing one.
     */
    public BQuery from(BExtent extent) {
        // set the extent
        if (hasExtent()) {
            // Keeps at most one extent child.
            remove(getExtent());
        }
        add("extent", extent);
        return this;
    }

    /**
     * Return true if this query has an extent.
     */
    public boolean hasExtent() {
        return getExtent() != null;
    }

    /**
     * Get the extent of this query.
     */
    public BExtent getExtent() {
        BExtent[] e = (BExtent[]) getChildren(BExtent.class);
        return e.length == 0 ? null : e[0];
    }

    /**
     * Set the predicate of this query, replacing any existing one.
     */
    public BQuery where(BPredicate predicate) {
        BPredicate p = getPredicate();
        if (p != null) {
            // Uses getPredicate rather than hasPredicate, so a predicate node with no expression
            // is also removed.
            remove(p);
        }
        add("predicate", predicate);
        return this;
    }

    public final BQuery where(BExpression predicateExpr) {
        // A null expression yields an empty predicate, which hasPredicate reports as absent.
        return where(new BPredicate(predicateExpr));
    }

    public final BQuery where(ExpressionBuilder builder) {
        return where(builder.getExpression());
    }

    /**
     * Return true if a predicate expression is specified.
     */
    public boolean hasPredicate() {
        BPredicate p = getPredicate();
        // True only when the node exists and holds an expression. An empty node reads as absent.
        return p != null && p.getPredicateExpr() != null;
    }

    /**
     * Get the predicate for this query.
     */
    public BPredicate getPredicate() {
        BPredicate[] p = (BPredicate[]) getChildren(BPredicate.class);
        return p.length == 0 ? null : p[0];
    }

    /**
     * Set the grouping of this query, replacing any existing one.
     */
    public BQuery groupBy(BGrouping grouping) {
        if (hasGrouping()) {
            // Keeps at most one grouping child.
            remove(getGrouping());
        }
        add("grouping", grouping);
        return this;
    }

    /**
     * Return true if a grouping is specified.
     */
    public boolean hasGrouping() {
        return getGrouping() != null;
    }

    /**
     * Get the grouping for this query.
     */
    public BGrouping getGrouping() {
        BGrouping[] g = (BGrouping[]) getChildren(BGrouping.class);
        return g.length == 0 ? null : g[0];
    }

    /**
     * Set a having expression.
     */
    public BQuery having(BHaving having) {
        BHaving h = getHaving();
        if (h != null) {
            remove(h);
        }
        add("having", having);
        return this;
    }

    public final BQuery having(BExpression havingExpr) {
        // A null expression yields an empty having, which hasHaving reports as absent.
        return having(new BHaving(havingExpr));
    }

    public final BQuery having(ExpressionBuilder builder) {
        return having(builder.getExpression());
    }

    /**
     * Return true if a having expression is specified.
     */
    public boolean hasHaving() {
        BHaving h = getHaving();
        // True only when the node exists and holds an expression. An empty node reads as absent.
        return h != null && h.getHavingExpr() != null;
    }

    /**
     * Get the having for this query.
     */
    public BHaving getHaving() {
        BHaving[] h = (BHaving[]) getChildren(BHaving.class);
        return h.length == 0 ? null : h[0];
    }

    /**
     * Set the ordering of this query, replacing any existing one.
     */
    public BQuery orderBy(BOrdering ordering) {
        if (hasOrdering()) {
            // Keeps at most one ordering child.
            remove(getOrdering());
        }
        add("ordering", ordering);
        return this;
    }

    /**
     * Return true if an ordering is specified.
     */
    public boolean hasOrdering() {
        return getOrdering() != null;
    }

    /**
     * Get the ordering for this query.
     */
    public BOrdering getOrdering() {
        BOrdering[] o = (BOrdering[]) getChildren(BOrdering.class);
        return o.length == 0 ? null : o[0];
    }

}
