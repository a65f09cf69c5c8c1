package javax.baja.query.expression;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.query.BExpression;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A BBinaryExpression is an expression which contains a left hand side
 * expression, followed by an operator, followed by a right hand side expression: 
 * <blockquote><pre>
 *   lhs op rhs
 * <pre></blockquote>
 *
 * <p>
 * Each expression implementation which contains two subordinate
 * expressions is the logical equivalent of the following BInfo annotation:
 * <blockquote><pre>
 * \@NiagaraProperty(name = "rhs", type = "BExpression", defaultValue = "null")
 * \@NiagaraProperty(name = "lhs", type = "BExpression", defaultValue = "null")
 * \@NiagaraProperty(name = "op",  type = "String",       defaultValue = "")
 * </pre></blockquote>
 *
 */
@NiagaraType
public abstract class BBinaryExpression
    extends BExpression
{

  ///////////////////////////////////////////////////////////////
  // Component
  ///////////////////////////////////////////////////////////////

  @Override
  public Type getType()
  {
    // TYPE is loaded from this abstract class, so a subclass that does not override getType()
    // reports BBinaryExpression's type. The operator is plain text from op(); this class gives it
    // no meaning, and nothing here requires lhs() or rhs() to be non-null.
    return TYPE;
  }

  ///////////////////////////////////////////////////////////////
  // BBinaryExpression
  ///////////////////////////////////////////////////////////////

  /**
   * The left hand side of the binary expression.
   *
   * @return the left hand side of the binary expression
   */
  public abstract BExpression lhs();

  /**
   * The right hand side of the binary expression.
   */
  public abstract BExpression rhs();

  /// @return The binary operator text.
  public abstract String op();

  ///////////////////////////////////////////////////////////////
  // Type
  ///////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BBinaryExpression.class);

}
