package javax.baja.query.expression;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.query.BExpression;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A BSimpleExpression is a leaf expression which represents
 * a {@link BSimple}. The simple value may or may not
 * map directly to a column in a dataset.
 * <p>
 * Each simple expression implementation is the logical equivalent of the
 * following BInfo annotation:
 * <blockquote><pre>
 * \@NiagaraProperty(name = "simple", type = "BSimple", defaultValue = "null")
 * </pre></blockquote>
 */
@NiagaraType
public abstract class BSimpleExpression
    extends BExpression
{

  ///////////////////////////////////////////////////////////////
  // Component
  ///////////////////////////////////////////////////////////////

  @Override
  public Type getType()
  {
    // A subclass that does not override getType() reports this abstract type. The wrapped value is
    // any BSimple, including BNull.NULL from Exprs.Null().
    return TYPE;
  }

  ///////////////////////////////////////////////////////////////
  // BSimpleExpression
  ///////////////////////////////////////////////////////////////

  /**
   * Return the current value.
   *
   * @return the current value
   */
  public abstract BSimple getSimpleValue();

  ///////////////////////////////////////////////////////////////
  // Type
  ///////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BSimpleExpression.class);

}
