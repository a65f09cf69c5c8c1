package javax.baja.query.expression;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.query.BExpression;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BListExpression is used to collect expressions into a
 * list.
 *
 */
@NiagaraType
public class BListExpression
    extends BExpression
{

  ///////////////////////////////////////////////////////////////
  // Component
  ///////////////////////////////////////////////////////////////

  @Override
  public Type getType()
  {
    // Unlike the other expression bases, this class is concrete, so Exprs.list can instantiate it
    // directly.
    return TYPE;
  }

  @Override
  public boolean isChildLegal(BComponent child)
  {
    // Only BExpression children are legal, so getExpressions() sees every child and no other kind
    // of child can be added.
    return child.getType().is(BExpression.TYPE);
  }

  ///////////////////////////////////////////////////////////////
  // BListExpression
  ///////////////////////////////////////////////////////////////

  /**
   * Add an expression to the list.
   *
   * @param expr The expression to add to the list.
   * @return self
   */
  public BListExpression add(BExpression expr)
  {
    // No slot name is given, so naming is left to BComponent.add. Expressions are kept in the
    // order they were added.
    add(null, expr);
    // Returning this allows chained adds.
    return this;
  }

  /**
   * Return the array of expressions in the list.
   *
   * @return the array of expressions
   */
  public BExpression[] getExpressions()
  {
    // Builds a new array on each call. Later adds are not reflected in an array that was already
    // returned.
    return (BExpression[]) this.getChildren(BExpression.class);
  }

  /**
   * Return true if the list is empty.
   *
   * @return true if the list is empty
   */
  public boolean isEmpty()
  {
    // Builds the full child array just to test its length, so calling this in a loop costs one
    // array per call.
    return getExpressions().length == 0;
  }

  ///////////////////////////////////////////////////////////////
  // Type
  ///////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BListExpression.class);

}
