/*
 * Accumulates one expression in the mutable field expr. Each call folds a new operand in with an
 * operator and returns this, so calls chain, and their order sets the nesting.
 */
package javax.baja.query.util;

import javax.baja.query.BExpression;

/**
 * ExpressionBuilder is a helper class that simplifies building
 * large expressions.
 *
 */
public class ExpressionBuilder
{

  public ExpressionBuilder()
  {
    this(null);
  }

  public ExpressionBuilder(BExpression expr)
  {
    this.expr = expr;
  }

  public final BExpression getExpression()
  {
    return expr;
  }

  protected ExpressionBuilder doCombine(String operator, BExpression rhs)
  {
    // A null rhs leaves expr unchanged. With no expr yet, the first non-null operand only seeds it
    // and the operator is dropped, so builder().and(a).or(b) yields a OR b.
    if (expr == null && rhs != null)
    {
      expr = rhs.newExprCopy();
    }
    else if (rhs != null)
    {
      // The existing expr goes in as a copy on the left, while rhs is used as passed.
      expr = Exprs.binary(expr.newExprCopy(), operator, rhs);
    }
    return this;
  }

  public ExpressionBuilder and(BExpression expr)
  {
    return doCombine("AND", expr);
  }

  public ExpressionBuilder or(BExpression expr)
  {
    return doCombine("OR", expr);
  }

  public ExpressionBuilder not()
  {
    // The current expr is wrapped as is, with no newExprCopy call, unlike the left side in
    // doCombine.
    expr = Exprs.unary("NOT", this.expr);
    return this;
  }

  public ExpressionBuilder plus(BExpression expr)
  {
    return doCombine("+", expr);
  }

  public ExpressionBuilder minus(BExpression expr)
  {
    return doCombine("-", expr);
  }

  public ExpressionBuilder times(BExpression expr)
  {
    return doCombine("*", expr);
  }

  public ExpressionBuilder div(BExpression expr)
  {
    return doCombine("/", expr);
  }

  public ExpressionBuilder negative()
  {
    expr = Exprs.unary("-", expr);
    return this;
  }

  protected BExpression expr;

}
