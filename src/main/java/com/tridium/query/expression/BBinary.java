package com.tridium.query.expression;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.query.BExpression;
import javax.baja.query.expression.BBinaryExpression;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Binary node stored as three properties. Until they are set, both sides are plain BExpression
 * defaults and the operator is empty.
 */
@NiagaraType
/**
 * Parse tree node representation of a binary expression.
 *
 */
@NiagaraProperties({
  @NiagaraProperty(
    name = "left",
    type = "BExpression",
    defaultValue = "new BExpression()"
  ),
  @NiagaraProperty(
    name = "operator",
    type = "String",
    defaultValue = ""
  ),
  @NiagaraProperty(
    name = "right",
    type = "BExpression",
    defaultValue = "new BExpression()"
  )
})
public class BBinary
    extends BBinaryExpression
{
//region Property "left"

  /**
   * Slot for the <code>left</code> property.
   * @see #getLeft
   * @see #setLeft
   */
  public static final Property left = newProperty(0, new BExpression(), null);

  /**
   * Get the <code>left</code> property.
   * @see #left
   */
  public BExpression getLeft() { return (BExpression)get(left); }

  /**
   * Set the <code>left</code> property.
   * @see #left
   */
  public void setLeft(BExpression v) { set(left, v, null); }

//endregion Property "left"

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

//region Property "right"

  /**
   * Slot for the <code>right</code> property.
   * @see #getRight
   * @see #setRight
   */
  public static final Property right = newProperty(0, new BExpression(), null);

  /**
   * Get the <code>right</code> property.
   * @see #right
   */
  public BExpression getRight() { return (BExpression)get(right); }

  /**
   * Set the <code>right</code> property.
   * @see #right
   */
  public void setRight(BExpression v) { set(right, v, null); }

//endregion Property "right"

//region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBinary.class);

//endregion Type

//region Constructors/factory-methods

  public BBinary()
  {
  }

  // Sets left, operator and right in that order. The operator is stored untrimmed.
  public BBinary(BExpression lhs, String op, BExpression rhs)
  {
    setLeft(lhs);
    setOperator(op);
    setRight(rhs);
  }

//endregion Constructors/factory-methods

//region Core API

  @Override
  public BExpression lhs() { return getLeft(); }

  // Trimmed, so " AND " becomes "AND" and the visitor's single spaces around it stay single.
  @Override
  public String op() { return getOperator().trim(); }

  @Override
  public BExpression rhs() { return getRight(); }

//endregion Core API
}
