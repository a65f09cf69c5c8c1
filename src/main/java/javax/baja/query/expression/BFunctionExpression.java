package javax.baja.query.expression;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.query.BExpression;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BFunctionExpression serves as the foundation for
 * expression implementations which connect an expression with
 * function name.
 * <p>
 * Each function expression implementation is the logical equivalent of the
 * following BInfo annotation:
 * <blockquote><pre>
 * \@NiagaraProperty(name = "functionName", type = "String", defaultValue = "")
 * \@NiagaraProperty(name = "functionType", type = "Type",   defaultValue = "null")
 * \@NiagaraProperty(name = "distinct",     type = "boolean", defaultValue = "false")
 * </pre></blockquote>
 */
@NiagaraType
public abstract class BFunctionExpression
    extends BExpression
{

  ///////////////////////////////////////////////////////////////
  // Component
  ///////////////////////////////////////////////////////////////

  @Override
  public Type getType()
  {
    // A subclass that does not override getType() reports this abstract type. The result type
    // comes from getFunctionType(), not from the parameters.
    return TYPE;
  }

  ///////////////////////////////////////////////////////////////
  // BFunctionExpression
  ///////////////////////////////////////////////////////////////

  /**
   * Return the function name.
   */
  public abstract String getFunctionName();

  /**
   * Return the Type that results from this function.
   */
  public abstract Type getFunctionType();

  /**
   * Return the paramters.
   */
  public abstract BExpression[] getParameters();

  /**
   * Return true if the DISTINCT keyword should be applied to the function.
   *
   * @return true if the distinct keyword should be applied.
   */
  public abstract boolean isDistinct();

  /**
   * Set whether the DISTINCT keyword should be applied to the function.
   *
   * @param distinct true if the distinct keyword should be applied.
   */
  public abstract void setDistinct(boolean distinct);

  /**
   * Convenience for setDistinct(true).
   *
   * @return this expression
   */
  public final BFunctionExpression distinct()
  {
    // Only delegates to setDistinct, so any rule a subclass keeps there also applies here. Being
    // final, the two entry points cannot drift apart.
    setDistinct(true);

    // Returning this allows chaining, e.g. Funcs.count("id").distinct().
    return this;
  }

  ///////////////////////////////////////////////////////////////
  // Type
  ///////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BFunctionExpression.class);

}
