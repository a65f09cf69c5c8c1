package javax.baja.query.expression;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.query.BExpression;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * An BUnaryExpression is an expression which contains a single
 * subordinate expression.
 * Each unary expression implementation is the logical equivalent of the
 * following BInfo annotation:
 * <blockquote><pre>
 * \@NiagaraProperty(name = "param", type = "BExpression", defaultValue = "null")
 * \@NiagaraProperty(name = "op",   type = "String",   defaultValue = "")
 * </pre></blockquote>
 */
@NiagaraType
public abstract class BUnaryExpression
    extends BExpression
{

  ///////////////////////////////////////////////////////////////
  // Component
  ///////////////////////////////////////////////////////////////

  @Override
  public Type getType()
  {
    // A subclass that does not override getType() reports this abstract type.
    return TYPE;
  }

  ///////////////////////////////////////////////////////////////
  // BUnaryExpression
  ///////////////////////////////////////////////////////////////

  /**
   * The operand the operator is applied to.
   *
   * @return the operand expression
   */
  public abstract BExpression operand();

  /**
   * The operator when combining the value to a prior part (if such an
   * aggregation exists.
   */
  public abstract String op();

  /**
   * True if the implementation should appear as "(VALUE) OP" in the definition.
   */
  public boolean isPostfix()
  {
    // Prefix is the default, matching Exprs.unary(op, operand), which also passes false. Only
    // implementations built with postfix true render the operator after the operand.
    return false;
  }

  ///////////////////////////////////////////////////////////////
  // Type
  ///////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BUnaryExpression.class);

}
