package com.tridium.query;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.query.BExpression;
import javax.baja.query.BProjectionColumn;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Projection column whose alias is kept as a String property. The empty string means no alias.
 */
@NiagaraType
/*
Projection column for the stdQuery column based API view.
*/
@NiagaraProperty(
  name = "alias",
  type = "String",
  defaultValue = ""
)
public class BProjCol
  extends BProjectionColumn
{

//region Property "alias"

  /**
   * Slot for the <code>alias</code> property.
   * @see #getAlias
   * @see #setAlias
   */
  public static final Property alias = newProperty(0, "", null);
  
  /**
   * Get the <code>alias</code> property.
   * @see #alias
   */
  @Override
  public String getAlias() { return getString(alias); }
  
  /**
   * Set the <code>alias</code> property.
   * @see #alias
   */
  public void setAlias(String v) { setString(alias, v, null); }

//endregion Property "alias"

//region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BProjCol.class);

//endregion Type

//region Constructors/factory-methods

  public BProjCol() {}

  /**
   * The expression is handed to the base class, and the alias stays empty.
   */
  public BProjCol(BExpression expr)
  {
    super(expr);
  }

//endregion Constructors/factory-methods

//region Core API

  @Override
  public BProjectionColumn as(String alias)
  {
    // A null alias is stored as the empty string, so as(null) and as("") both clear the alias.
    this.setAlias(alias != null ? alias : "");
    
    return this;
  }

  /**
   * Only the exact empty string counts as absent, so an alias of only spaces still counts as an
   * alias.
   */
  @Override
  public boolean hasAlias()
  {
    return !this.getAlias().equals("");
  }

//endregion Core API
}
