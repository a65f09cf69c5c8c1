package com.tridium.query.expression;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.query.expression.BSimpleExpression;
import javax.baja.sys.BSimple;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Literal constant node. Its default value is the string "null", so an unset literal renders as
 * null.
 */
@NiagaraType
/**
 * Parse tree node representation of a literal simple constant expression.
 *
 */
@NiagaraProperty(
  name = "simple",
  type = "BSimple",
  defaultValue = "BString.make(\"null\")"
)
public class BSimpleExpr
    extends BSimpleExpression
{
//region Property "simple"

  /**
   * Slot for the <code>simple</code> property.
   * @see #getSimple
   * @see #setSimple
   */
  public static final Property simple = newProperty(0, BString.make("null"), null);

  /**
   * Get the <code>simple</code> property.
   * @see #simple
   */
  public BSimple getSimple() { return (BSimple)get(simple); }

  /**
   * Set the <code>simple</code> property.
   * @see #simple
   */
  public void setSimple(BSimple v) { set(simple, v, null); }

//endregion Property "simple"

//region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSimpleExpr.class);

//endregion Type

//region Constructors/factory-methods

  public BSimpleExpr()
  {
  }

  /**
   * Wraps the given simple value unchanged.
   */
  public BSimpleExpr(BSimple simple)
  {
    setSimple(simple);
  }

//endregion Constructors/factory-methods

//region Core API

  @Override
  public BSimple getSimpleValue() { return getSimple(); }

//endregion Core API
}
