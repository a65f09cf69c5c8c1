package javax.baja.chart.binding;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This type is an encapsulation of column identifiers: tableColumn, rowIndex,
 * and a null identifier. Individual BColumnIdentifier objects can
 * be created using a factory method, and their types can be checked using isXXX methods.
 * <p>
 * The TableColumn type references a column on some table. A tableColumn
 * must have an assigned column name.
 * <p>
 * The RowIndex type simply references the row index of the table rows for some table.
 *
 */
@NiagaraType
public final class BColumnIdentifier
  extends BSimple
{

  /**
   * Private constructor.
   * @param type the identifier type
   * @param columnName the column name assigned to the identifier
   */
  private BColumnIdentifier(int type, String columnName)
  {
    // Only a tableColumn identifier needs a name. The null and rowIndex identifiers may carry any
    // name.
    if (type == TABLE_COLUMN_TYPE && columnName == null)
    {
      throw new NullPointerException();
    }
    this.type = type;
    this.columnName = columnName;
  }

  /**
   * Return the singleton BColumnIdentifier instance for the rowIndex type.
   */
  public static BColumnIdentifier makeRowIndexColumn()
  {
    return ROW_INDEX_ID;
  }

  /**
   * Create an instance of the tableColumn identifier.
   *
   * @param columnName the name of the column reference in the referenced table
   * @return the table column object for the given table column name
   */
  public static BColumnIdentifier makeTableColumn(String columnName)
  {
    return new BColumnIdentifier(TABLE_COLUMN_TYPE, columnName);
  }

  /**
   * Returns true if the BColumnIdentifier is of type rowIndex, where it references
   * the row index of some table.
   */
  public boolean isRowIndex()
  {
    return type == ROW_INDEX_TYPE;
  }

  /**
   * Returns true if the BColumnIdentifier is of type tableColumn.
   */
  public boolean isTableColumn()
  {
    return type == TABLE_COLUMN_TYPE;
  }

  /**
   * Returns the identifier's column name.
   */
  public String getColumnName()
  {
    return columnName;
  }

  /**
   * Together with ROW_INDEX_TYPE and TABLE_COLUMN_TYPE, this code is written as the int in the
   * binary encoding. Renumbering them changes the encoded form.
   */
  private static final int NULL_TYPE = 1;

////////////////////////////////////////////////////////////////
// BObject
////////////////////////////////////////////////////////////////

  public boolean isNull() {return type == NULL_TYPE;}

/**
   * Get the Type of this BObject instance.
   */
  @Override
  public Type getType() { return TYPE; }

  /**
   * BColumnIdentifier type.
   */
  public static final Type TYPE = Sys.loadType(BColumnIdentifier.class);

/**
   * Hash code is the identifier type.
   */
  @Override
  public int hashCode()
  {
    // Every table column shares the hash 3, which stays consistent with equals because equals
    // compares types first.
    return type;
  }

  /**
   * Equality is based on type and columnName if the identifier is a tableColumn type.
   */
  @Override
  public boolean equals(Object obj)
  {
    if (obj instanceof BColumnIdentifier)
    {
      BColumnIdentifier other = (BColumnIdentifier)obj;
      if (type != other.type)
      {
        return false;
      }
      if (type == NULL_TYPE)
      {
        return true;
      }
      if (type == ROW_INDEX_TYPE)
      {
        return other.type == ROW_INDEX_TYPE;
      }
      else if (type == TABLE_COLUMN_TYPE)
      {
        // The constructor guarantees a non-null name for table columns.
        return columnName.equals(other.columnName);
      }
    }
    return false;
  }

  /**
   * The encoding format is:
   * <pre>
   *  int: columnIdentifierType
   *  if tableColumn (type 3):
   *    utf: columnName
   * </pre>
   */
  @Override
  public void encode(DataOutput out)
    throws IOException
  {
    out.writeInt(type);
    if (type == TABLE_COLUMN_TYPE)
    {
      out.writeUTF(columnName);
    }
  }

  /**
   * Decode.  See encode for format.
   */
  @Override
  public BObject decode(DataInput in)
    throws IOException
  {
    int type = in.readInt();
    // The name is read only for table columns, so the stream advances past it only when encode
    // wrote it.
    String colName = null;
    if (type == TABLE_COLUMN_TYPE)
    {
      colName = in.readUTF();
    }
    if (type == NULL_TYPE)
    {
      return NULL;
    }
    if (type == ROW_INDEX_TYPE)
    {
      return ROW_INDEX_ID;
    }
    else if (type == TABLE_COLUMN_TYPE)
    {
      return makeTableColumn(colName);
    }
    // Any code other than 1, 2 or 3 is rejected.
    throw new IllegalArgumentException("Invalid column identifier type: " + type);
  }
////////////////////////////////////////////////////////////////
// Lexical
////////////////////////////////////////////////////////////////

  /**
   * Encoding:
   * <pre>
   *    null
   *    rowIndex
   *    tableColumn:columnName
   * </pre>
   */
  @Override
  public String encodeToString()
    throws IOException
  {
    if (type == NULL_TYPE)
    {
      return "null";
    }
    else if (type == ROW_INDEX_TYPE)
    {
      return "rowIndex";
    }
    else if (type == TABLE_COLUMN_TYPE)
    {
      return "tableColumn:" + columnName;
    }
    return type + ":" + columnName;
  }

  /**
   * Decode.  See encode for format.
   */
  @Override
  public BObject decodeFromString(String s)
    throws IOException
  {
    if (s.equals("null"))
    {
      return NULL;
    }
    else if (s.equals("rowIndex"))
    {
      return ROW_INDEX_ID;
    }
    else
    {
      // Only the first colon separates the type, so "tableColumn:a:b" gives the column name "a:b".
      // A string with no colon makes substring throw.
      int colon = s.indexOf(':');
      String typeString = s.substring(0, colon);
      if (typeString.equals("tableColumn"))
      {
        return makeTableColumn(s.substring(colon + 1));
      }
      throw new IllegalArgumentException("Invalid column identifier type: " + typeString);
    }
  }

  private static final int ROW_INDEX_TYPE = 2;
  private static final int TABLE_COLUMN_TYPE = 3;

  private static final BColumnIdentifier ROW_INDEX_ID = new BColumnIdentifier(ROW_INDEX_TYPE, "");
  /**
   * These shared instances are what decode and decodeFromString return. NULL must be created
   * before DEFAULT is assigned from it.
   */
  public static final BColumnIdentifier NULL = new BColumnIdentifier(NULL_TYPE, "");

  private int type = ROW_INDEX_TYPE;
  private String columnName;

  /**
   * Default instance is NULL.
   */
  public static final BColumnIdentifier DEFAULT = NULL;
}
