package com.tridium.query.expression;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.query.BExpression;
import javax.baja.query.expression.BUnaryExpression;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Unary node, prefix by default. The postfix flag decides which side of the operand the operator
 * is written on.
 */
@NiagaraType
/**
 * Parse tree node representation of a unary expression.
 *
 */
@NiagaraProperties({
  @NiagaraProperty(
    name = "operator",
    type = "String",
    defaultValue = ""
  ),
  @NiagaraProperty(
    name = "operand",
    type = "BExpression",
    defaultValue = "new BExpression()"
  ),
  @NiagaraProperty(
    name = "postfix",
    type = "boolean",
    defaultValue = "false"
  )
})
public class BUnary
    extends BUnaryExpression
{
//region Property "operator"

  /**
   * Slot for the <code>operator</code> property.
   * @see #getOperator
   * @see #setOperator
   */
  public static final Property operator = newProperty(0, "", null);

  /**
   * Get the <code>operator</code> property.
   * @see #operator
   */
  public String getOperator() { return getString(operator); }

  /**
   * Set the <code>operator</code> property.
   * @see #operator
   */
  public void setOperator(String v) { setString(operator, v, null); }

//endregion Property "operator"

//region Property "operand"

  /**
   * Slot for the <code>operand</code> property.
   * @see #getOperand
   * @see #setOperand
   */
  public static final Property operand = newProperty(0, new BExpression(), null);

  /**
   * Get the <code>operand</code> property.
   * @see #operand
   */
  public BExpression getOperand() { return (BExpression)get(operand); }

  /**
   * Set the <code>operand</code> property.
   * @see #operand
   */
  public void setOperand(BExpression v) { set(operand, v, null); }

//endregion Property "operand"

//region Property "postfix"

  /**
   * Slot for the <code>postfix</code> property.
   * @see #getPostfix
   * @see #setPostfix
   */
  public static final Property postfix = newProperty(0, false, null);

  /**
   * Get the <code>postfix</code> property.
   * @see #postfix
   */
  public boolean getPostfix() { return getBoolean(postfix); }

  /**
   * Set the <code>postfix</code> property.
   * @see #postfix
   */
  public void setPostfix(boolean v) { setBoolean(postfix, v, null); }

//endregion Property "postfix"

//region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BUnary.class);

//endregion Type

//region Constructors/factory-methods

  public BUnary()
  {
  }

  // A prefix unary, e.g. operator NOT on x renders as "(NOT x)".
  public BUnary(String operator, BExpression expr)
  {
    this(operator, expr, false);
  }

  // The operator is stored and returned untrimmed. Unlike BBinary.op, surrounding spaces reach the
  // query text.
  public BUnary(String operator, BExpression expr, boolean postfix)
  {
    setOperator(operator);
    setOperand(expr);
    setPostfix(postfix);
  }

//endregion Constructors/factory-methods

//region Core API

  @Override
  public String op() { return getOperator(); }

  @Override
  public BExpression operand() { return getOperand(); }

  // When true, the operator is written after the operand, e.g. "(x IS NULL)".
  @Override
  public boolean isPostfix() { return getPostfix(); }

//endregion Core API
}
