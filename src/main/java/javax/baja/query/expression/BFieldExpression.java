package javax.baja.query.expression;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.query.BExpression;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A BFieldExpression refers to a field in a dataset, as implied by the context
 * of the expression.
 * <p>
 * Each field expression implementation is the logical equivalent of the
 * following BInfo annotation:
 * <blockquote><pre>
 * \@NiagaraProperty(name = "field", type = "String", defaultValue = "")
 * </pre></blockquote>
 *
 */
@NiagaraType
public abstract class BFieldExpression
    extends BExpression
{

  ///////////////////////////////////////////////////////////////
  // Component
  ///////////////////////////////////////////////////////////////

  @Override
  public Type getType()
  {
    // A subclass that does not override getType() reports this abstract type. getField() returns a
    // bare name; this class does not check that the name exists in any dataset.
    return TYPE;
  }

  ///////////////////////////////////////////////////////////////
  // BFieldExpression
  ///////////////////////////////////////////////////////////////

  /**
   * Return the field name.
   */
  public abstract String getField();

  ///////////////////////////////////////////////////////////////
  // Type
  ///////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BFieldExpression.class);

}
