package com.tridium.query;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.query.BExpression;
import javax.baja.query.BOrderByColumn;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Sort column for the column based API. The sort direction lives in the ascending property, which
 * defaults to true, so a new column sorts ascending.
 */
@NiagaraType
/*
Sort column for the column based stdQuery API 
*/
@NiagaraProperty(
  name = "ascending",
  type = "boolean",
  defaultValue = "true"
)
public class BOrderByCol
  extends BOrderByColumn
{
//region Property "ascending"

  /**
   * Slot for the <code>ascending</code> property.
   * @see #getAscending
   * @see #setAscending
   */
  public static final Property ascending = newProperty(0, true, null);

  /**
   * Get the <code>ascending</code> property.
   * @see #ascending
   */
  public boolean getAscending() { return getBoolean(ascending); }

  /**
   * Set the <code>ascending</code> property.
   * @see #ascending
   */
  public void setAscending(boolean v) { setBoolean(ascending, v, null); }

//endregion Property "ascending"

//region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOrderByCol.class);

//endregion Type

//region Constructors/factory-methods

  public BOrderByCol() {}

  /**
   * Adds the expression as a child with a null name. The direction stays at its ascending default
   * until asc or desc is called.
   */
  public BOrderByCol(BExpression expr)
  {
    this.add(null, expr);
  }

//endregion Constructors/factory-methods

//region Core API

  @Override
  public BOrderByColumn asc()
  {
    // Returns this, so the direction can be chained onto construction, e.g. new
    // BOrderByCol(expr).desc().
    this.setAscending(true);
    
    return this;
  }

  @Override
  public BOrderByColumn desc()
  {
    this.setAscending(false);
    
    return this;
  }

  /**
   * Reads the stored property, so a column that never had asc or desc called reports true.
   */
  @Override
  public boolean isAscending()
  {
    return this.getAscending();
  }

//endregion Core API
}
