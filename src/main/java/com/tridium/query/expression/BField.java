package com.tridium.query.expression;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.TextUtil;
import javax.baja.query.expression.BFieldExpression;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Field node that stores a dotted path as one string. getField and getParts both read from it.
 */
@NiagaraType
/**
 * Parse tree node representation of a field or property name.
 *
 */
@NiagaraProperty(
  name = "fieldPath",
  type = "String",
  defaultValue = ""
)
public class BField
    extends BFieldExpression
{
//region Property "fieldPath"

  /**
   * Slot for the <code>fieldPath</code> property.
   * @see #getFieldPath
   * @see #setFieldPath
   */
  public static final Property fieldPath = newProperty(0, "", null);

  /**
   * Get the <code>fieldPath</code> property.
   * @see #fieldPath
   */
  public String getFieldPath() { return getString(fieldPath); }

  /**
   * Set the <code>fieldPath</code> property.
   * @see #fieldPath
   */
  public void setFieldPath(String v) { setString(fieldPath, v, null); }

//endregion Property "fieldPath"

//region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BField.class);

//endregion Type

//region Constructors/factory-methods

  public BField()
  {
  }

  /**
   * The path is stored as given, and only getField and getParts trim it.
   */
  public BField(String field)
  {
    setFieldPath(field);
  }

  /**
   * Each part is trimmed and the parts are joined with '.', so {" a", "b "} gives "a.b". An empty
   * array gives "", and a null element throws.
   */
  public BField(String[] parts)
  {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < parts.length; i++)
    {
      if (i > 0) sb.append('.');
      sb.append(parts[i].trim());
    }

    setFieldPath(sb.toString());
  }

//endregion Constructors/factory-methods

//region Core API

  @Override
  public String getField() { return getFieldPath().trim(); }

  /**
   * Get the field path split into an array at '.' boundaries,
   * trimmed of surrounding whitespace and ready to be processed
   * against.
   *
   * @return String array of field path parts
   */
  public String[] getParts() { return TextUtil.splitAndTrim(getFieldPath(), '.'); }

//endregion Core API
}
