/*
 * Static factories that wrap expressions into the column objects a query uses for projection,
 * ordering and grouping. The String and Property overloads turn a name into a field expression
 * through Exprs.field and then delegate to the expression overload, so each kind of column has one
 * constructor call.
 */
package javax.baja.query.util;

import com.tridium.query.BOrderByCol;
import com.tridium.query.BProjCol;

import javax.baja.query.BExpression;
import javax.baja.query.BGroupByColumn;
import javax.baja.query.BOrderByColumn;
import javax.baja.query.BProjection;
import javax.baja.query.BProjectionColumn;
import javax.baja.sys.BInteger;
import javax.baja.sys.Property;

/**
 * Columns contains factory methods for projections, projection columns,
 * order by columns and group by columns.
 */
public abstract class Columns
{

  public static BProjection projection()
  {
    return new BProjection();
  }

  public static BProjection distinctProjection()
  {
    return new BProjection().distinct();
  }

  public static BProjection projection(final BProjectionColumn column)
  {
    return new BProjection().add(column);
  }

  public static BProjectionColumn make(final BExpression expr, boolean makeCopy)
  {
    // When makeCopy is true, the column is built from the result of expr.newExprCopy() rather than
    // from expr itself.
    return makeCopy ? new BProjCol(expr.newExprCopy()) : new BProjCol(expr);
  }

  public static BProjectionColumn make(final BExpression expr)
  {
    // Defaults makeCopy to false, so the given expression object is handed straight to the column.
    return make(expr, false);
  }

  public static BProjectionColumn make(final String field)
  {
    return make(Exprs.field(field));
  }

  public static BProjectionColumn make(final Property property)
  {
    // Only the property's name is used, so a property named "status" gives the same column as
    // make("status").
    return make(property.getName());
  }

  public static BOrderByColumn orderBy(BExpression expr)
  {
    return new BOrderByCol(expr);
  }

  public static BOrderByColumn orderBy(String field)
  {
    return orderBy(Exprs.field(field));
  }

  public static BOrderByColumn orderBy(int projectionColumn)
  {
    // The number becomes an integer literal expression, not a field reference; for example,
    // orderBy(2) passes Exprs.simple(BInteger.make(2)) to orderBy(BExpression).
    return orderBy(Exprs.simple(BInteger.make(projectionColumn)));
  }

  public static BGroupByColumn groupBy(BExpression expr)
  {
    return new BGroupByColumn(expr);
  }

  public static BGroupByColumn groupBy(String field)
  {
    return groupBy(Exprs.field(field));
  }

}
