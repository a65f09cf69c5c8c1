package com.tridium.query.expression;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.query.BExpression;
import javax.baja.query.expression.BFunctionExpression;
import javax.baja.query.expression.BListExpression;
import javax.baja.sys.BDouble;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BTypeSpec;

/**
 * Function node. It defaults to COUNT with no parameters, not distinct, and a BDouble return type.
 */
@NiagaraType
/**
 * Parse tree node representation of an aggregate function.
 *
 */
@NiagaraProperties({
  // These defaults apply to every BFunction built without an explicit name or type. For example,
  // new BFunction() renders as "COUNT()".
  @NiagaraProperty(
    name = "function",
    type = "String",
    defaultValue = "COUNT"
  ),
  @NiagaraProperty(
    name = "parameterList",
    type = "BListExpression",
    defaultValue = "new BListExpression()"
  ),
  @NiagaraProperty(
    name = "distinct",
    type = "boolean",
    defaultValue = "false"
  ),
  @NiagaraProperty(
    name = "returnType",
    type = "BTypeSpec",
    defaultValue = "BDouble.TYPE.getTypeSpec()",
    flags = 5
  )
})
public class BFunction
    extends BFunctionExpression
{
//region Property "function"

  /**
   * Slot for the <code>function</code> property.
   * @see #getFunction
   * @see #setFunction
   */
  public static final Property function = newProperty(0, "COUNT", null);

  /**
   * Get the <code>function</code> property.
   * @see #function
   */
  public String getFunction() { return getString(function); }

  /**
   * Set the <code>function</code> property.
   * @see #function
   */
  public void setFunction(String v) { setString(function, v, null); }

//endregion Property "function"

//region Property "parameterList"

  /**
   * Slot for the <code>parameterList</code> property.
   * @see #getParameterList
   * @see #setParameterList
   */
  public static final Property parameterList = newProperty(0, new BListExpression(), null);

  /**
   * Get the <code>parameterList</code> property.
   * @see #parameterList
   */
  public BListExpression getParameterList() { return (BListExpression)get(parameterList); }

  /**
   * Set the <code>parameterList</code> property.
   * @see #parameterList
   */
  public void setParameterList(BListExpression v) { set(parameterList, v, null); }

//endregion Property "parameterList"

//region Property "distinct"

  /**
   * Slot for the <code>distinct</code> property.
   * @see #getDistinct
   * @see #setDistinct
   */
  public static final Property distinct = newProperty(0, false, null);

  /**
   * Get the <code>distinct</code> property.
   * @see #distinct
   */
  public boolean getDistinct() { return getBoolean(distinct); }

  /**
   * Set the <code>distinct</code> property.
   * @see #distinct
   */
  @Override
  public void setDistinct(boolean v) { setBoolean(distinct, v, null); }

//endregion Property "distinct"

//region Property "returnType"

  /**
   * Slot for the <code>returnType</code> property.
   * @see #getReturnType
   * @see #setReturnType
   */
  public static final Property returnType = newProperty(5, BDouble.TYPE.getTypeSpec(), null);

  /**
   * Get the <code>returnType</code> property.
   * @see #returnType
   */
  public BTypeSpec getReturnType() { return (BTypeSpec)get(returnType); }

  /**
   * Set the <code>returnType</code> property.
   * @see #returnType
   */
  public void setReturnType(BTypeSpec v) { set(returnType, v, null); }

//endregion Property "returnType"

//region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFunction.class);

//endregion Type

//region Constructors/factory-methods

  public BFunction()
  {
  }

  // The return type keeps its BDouble default. Parameters are appended in array order to the
  // default list, and a null array throws.
  public BFunction(String functionName, BExpression[] params)
  {
    setFunction(functionName);
    for (int i = 0; i < params.length; i++)
    {
      // Each parameter goes into the existing list, so the order here is the order the visitor
      // writes.
      getParameterList().add(params[i]);
    }
  }

  // The same as the two-argument form, but with the given return type replacing the BDouble
  // default.
  public BFunction(String functionName, BTypeSpec exprType, BExpression[] params)
  {
    setFunction(functionName);
    setReturnType(exprType);
    for (int i = 0; i < params.length; i++)
    {
      getParameterList().add(params[i]);
    }
  }

//endregion Constructors/factory-methods

//region Core API

  @Override
  public String getFunctionName() { return getFunction(); }

  // Read from the list each time, so the parameters reflect the list's current contents.
  @Override
  public BExpression[] getParameters() { return getParameterList().getExpressions(); }

  // Resolves the stored type spec to a Type on every call.
  @Override
  public Type getFunctionType() { return getReturnType().getResolvedType(); }

  @Override
  public boolean isDistinct() { return getDistinct(); }

//endregion Core API
}
