/*
 * Maps enum ordinals to simple values. Each entry pairs a group of ordinals with one value, and an
 * optional default covers ordinals that are not listed. Maps are built by make, either from arrays
 * or by parsing the text form that encodeToString writes and caches; binary encode and decode just
 * carry that text. Lookup walks the entries in order, and a map with no entries and no default is
 * the shared NULL.
 */
package javax.baja.converters;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;
import java.util.Objects;
import java.util.StringTokenizer;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.Array;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.sys.TypeNotFoundException;

@NiagaraType
public final class BEnumToSimpleMap
  extends BSimple
{

////////////////////////////////////////////////////////////////
// Constructors
////////////////////////////////////////////////////////////////

  /** 
   * return a new BEnumToSimpleMap with an empty map and default set to default value.
   * @param def default value; null returns NULL
   * @return non-null map
   */
  public static BEnumToSimpleMap make(BSimple def)
  {
    // Delegates to the array form with no entries, so a null default yields NULL.
    return make(new int[0][], new BSimple[0], def);
  }

  /** 
   * return a new BEnumToSimpleMap with the specified maps.
   * @param ordinals
   * @param values
   * @param def value returned for unmapped ordinals; may be null
   * @return non-null map
   */
  public static BEnumToSimpleMap make(int[][] ordinals, BSimple[] values, BSimple def)
  {
    // The arrays pair up by index: ordinals[i] lists the ordinals that map to values[i].
    if (ordinals.length != values.length)
      throw new IllegalArgumentException();
      
    // No entries and no default collapse to the shared NULL instance instead of a new empty map.
    if (ordinals.length == 0 && def == null) return NULL;
    Item[] items = new Item[ordinals.length];
    for(int i=0; i<items.length; ++i)
    {
      items[i] = new Item();
      // Each ordinal group is cloned, so later edits to the caller's arrays cannot change this
      // map. The values are stored as given.
      items[i].ordinals = (int[]) ordinals[i].clone();
      items[i].value = values[i];
    }
    
    return new BEnumToSimpleMap(items, def);
  }

  /**
   * Constructor from string:
   *
   *   typespec ordinal[,ordinal]*=value;...;default=value;
   *   semicolons inside values are escaped as ";;"
   */
  public static BEnumToSimpleMap make(String s)
  {
    // "null" is the text encodeToString writes for an empty map, so it decodes back to NULL. Any
    // other string, even one with an empty item list, builds a new map.
    if (s.equals("null")) return NULL;

    try
    {
      // The type spec ends at the first space. Without a space, substring throws, and the generic
      // catch turns that into an IllegalArgumentException.
      int space = s.indexOf(' ');
      Type type = Sys.getType(s.substring(0, space));
      // One prototype of the value type decodes every value string, so all entry values and the
      // default get that type.
      BSimple proto = (BSimple)type.getInstance();

      BSimple def = null;
      String[] tokens = tokenizeItems(s.substring(space+1));
      Array<Item> items = new Array<>(Item.class);
      for(String tok: tokens)
      {
        // Only the first '=' splits the token, so token "1,2=a=b" gives key "1,2" and value "a=b".
        // Key "default" sets the default; if it appears more than once, the last one wins.
        int eq = tok.indexOf('=');
        String key = tok.substring(0, eq);
        String valueStr = tok.substring(eq+1);
        BSimple value = (BSimple)proto.decodeFromString(valueStr);
        if (key.equals("default"))
          def = value;
        else
        {
          Item item = new Item();
          item.ordinals = tokenizeOrdinals(key);
          item.value = value;
          items.add(item);
        }
      }
      // Entries keep their text order, which matters because get returns the first match.
      return new BEnumToSimpleMap(items.trim(), def);
    }
    catch(TypeNotFoundException e)
    {
      // An unknown type spec is rethrown unchanged, so it stays distinct from a badly formed list.
      // Every other failure becomes an IllegalArgumentException carrying the whole input.
      throw e;
    }
    catch(Exception e)
    {
      throw new IllegalArgumentException(s);
    }
  }

  /**
   * Splits on single semicolons and turns each doubled ";;" into one literal ';'. For example,
   * "1=a;;b;2=c;" yields "1=a;b" and "2=c".
   */
  static String[] tokenizeItems(String s)
  {
    int len = s.length();
    String[] temp = new String[len/2];
    int n = 0;

    StringBuilder buf = new StringBuilder();
    for (int i=0; i<len; ++i)
    {
      char c = s.charAt(i);
      if (c == ';')
      {
        // Looking one character ahead tells a separator from an escaped pair. At the end of the
        // string 0 stands in, so a final ';' counts as a separator.
        char x = i+1 < len ? s.charAt(i+1) : 0;
        if (x != ';')
        {
          temp[n++] = buf.toString();
          buf.setLength(0);
        }
        else
        {
          buf.append(';');
          // Skips the second ';' of the pair so it is not read again as a separator.
          i++;
        }
      }
      else
      {
        buf.append(c);
      }
    }
    // Text after the last separator becomes a final token; an empty remainder adds nothing.
    if (buf.length()>0)
      temp[n++] = buf.toString();

    String[] result = new String[n];
    System.arraycopy(temp, 0, result, 0, n);
    return result;
  }

  /**
   * Parses a comma list such as "1,2,5" into {1, 2, 5}. StringTokenizer skips empty pieces, and a
   * piece that is not a number throws NumberFormatException, which make(String) wraps. A list
   * never holds more numbers than it has characters, which bounds temp.
   */
  static int[] tokenizeOrdinals(String s)
  {
    int[] temp = new int[s.length()];
    int n = 0;
    StringTokenizer st = new StringTokenizer(s, ",");
    while(st.hasMoreTokens())
    {
      temp[n++] = Integer.parseInt(st.nextToken());
    }

    int[] result = new int[n];
    System.arraycopy(temp, 0, result, 0, n);
    return result;
  }

  ///////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

  private BEnumToSimpleMap(Item[] items, BSimple def)
  {
    this.items = items;
    this.def = def;
  }

  /**
   * Get value for specified ordinal
   */
  public BSimple get(int ordinal)
  {
    // The first entry whose group contains the ordinal wins, so an ordinal listed twice returns
    // the earlier value. An unmapped ordinal returns the default, which may be null.
    for(Item item : items)
    {
      for(int j=0; j<item.ordinals.length; ++j)
        if (ordinal == item.ordinals[j])
          return item.value;
    }
    return def;
  }
  
  /**
   * Get the value simple type:  output type of the converter
   */
  public Type getValueType()
  {
    // TODO - pre-compute?
    if (def != null) return def.getType();
    // With no default, the first entry's value gives the type, so this path needs at least one
    // entry.
    return items[0].value.getType();
  }



  /**
   * Default value
   */
  public BSimple getDefault()
  {
    return def;
  }

  /**
   * Ordinal to value mapping
   */
  public int[][] getOrdinals()
  {
    // Each group is copied, so callers cannot change the stored ordinals.
    int[][] arr = new int[items.length][];
    for (int i = 0; i < items.length; ++i)
    {
      int n = items[i].ordinals.length;
      arr[i] = new int[n];
      System.arraycopy(items[i].ordinals, 0, arr[i], 0, n);
    }
    return arr;
  }

  public BSimple[] getValues()
  {
    // The array is new, but it holds the same value objects the map stores.
    BSimple[] arr = new BSimple[items.length];
    for (int i = 0; i < items.length; ++i)
      arr[i] = items[i].value;
    return arr;
  }


  @Override
  public boolean isNull()
  {
    // Only a map with neither items nor a default, the one that encodes as "null", reports null.
    return items.length == 0 && def == null;
  }

////////////////////////////////////////////////////////////////
// Object
////////////////////////////////////////////////////////////////

  @Override
  public int hashCode()
  {
    // The hash starts from the default's hash, or 0 when there is none, and folds in each entry
    // with factor 31. Entry order therefore changes the hash, just as it matters in equals.
    int hash = def != null ? def.hashCode() : 0;
    for(Item item : items)
      hash = 31*hash + item.hashCode();
    return hash;
  }
  
  @Override
  public boolean equals(Object obj)
  {
    if (obj instanceof BEnumToSimpleMap)
    {
      BEnumToSimpleMap x = (BEnumToSimpleMap)obj;
      // TODO - need to ignore ordering - enable when needed
      if (items.length != x.items.length) return false;
      // Entries are compared by position, so the same entries in a different order are not equal.
      for(int i=0; i<items.length; ++i)
        if (!items[i].equals(x.items[i])) return false;
      if (def == null) return x.def == null;
      else if (x.def == null) return false;
      else return def.equals(x.def);      
    }
    return false;
  }

////////////////////////////////////////////////////////////////
// Encode
////////////////////////////////////////////////////////////////

  public void encode(DataOutput out)
    throws IOException
  {
    // The binary form is only the text form written with writeUTF, so both forms go through one
    // parser.
    out.writeUTF(encodeToString());
  }

  public BObject decode(DataInput in)
    throws IOException
  {
    // Decoding builds a new map from the text and leaves this one unchanged.
    return make(in.readUTF());
  }

  /**
   * Returns the map in the following format:  typespec ordinal[,ordinal]*=value;...;default=value;
   * semicolons inside values are escaped as ";;"
   */
  public String encodeToString()
    throws IOException
  {
    // The text is built on the first call and cached in string, and later calls return the cached
    // text.
    if (string == null)
    {
      if (items.length == 0 && def == null)
      {
        // An empty map writes "null", which make(String) turns back into NULL.
        return string = "null";
      }

      StringBuilder s = new StringBuilder();
      // The value type comes first, then one space, which make(String) uses to find where the type
      // spec ends.
      s.append(getValueType()).append(' ');
      for(Item item: items)
      {
        for(int j=0; j<item.ordinals.length; ++j)
        {
          if (j > 0) s.append(',');
          s.append(item.ordinals[j]);
        }
        s.append('=');
        String value = item.value.encodeToString();
        // Each ';' inside a value is doubled so tokenizeItems can tell it from a separator. For
        // example, value "a;b" for ordinals 1 and 2 writes "1,2=a;;b;".
        value = TextUtil.replace(value, ";", ";;");
        s.append(value).append(';');
      }

      if (def != null)
      {
        String defstr= def.encodeToString();
        defstr = TextUtil.replace(defstr, ";", ";;");
        // The default is written last under the key "default", with the same escaping.
        s.append("default=").append(defstr).append(';');
      }
      
      string = s.toString();
    }
    return string;
  }

  public BObject decodeFromString(String s)
    throws IOException
  {
    return make(s);
  }

////////////////////////////////////////////////////////////////
// Object
////////////////////////////////////////////////////////////////

  @Override
  public Object fw(int x, Object a, Object b, Object c, Object d)
  {
    // Code 205 is handled here by passing the first argument on to the default and every entry
    // value. Every other code goes to the superclass.
    switch(x)
    {
      // 205: set base ord
      case 205: setBaseOrd(a); return null;
      default: return super.fw(x, a, b, c, d);
    }
  }

  private void setBaseOrd(Object baseOrd)
  {
    // The default and each entry value get the same code and argument.
    if (def != null)
      def.fw(205, baseOrd, null, null, null);
    for(Item item : items)
      item.value.fw(205, baseOrd, null, null, null);
  }


////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

  public static final BEnumToSimpleMap NULL = new BEnumToSimpleMap(new Item[0], null);
  /**
   * DEFAULT and NULL are the same instance.
   */
  public static final BEnumToSimpleMap DEFAULT = NULL;

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEnumToSimpleMap.class);

////////////////////////////////////////////////////////////////
// Item
////////////////////////////////////////////////////////////////

  static class Item
  {
    /**
     * Ordinals for this entry in the order given, neither sorted nor deduplicated.
     */
    int[] ordinals;
    BSimple value;

    @Override
    public boolean equals(Object obj)
    {
      if (!(obj instanceof Item)) return false;
      Item x = (Item)obj;
      // Equal entries need the same ordinals in the same order plus equal values, so {1,2} and
      // {2,1} differ.
      if (ordinals.length != x.ordinals.length) return false;
      for(int i=0; i<ordinals.length; ++i)
        if (ordinals[i] != x.ordinals[i]) return false;
      return value.equals(x.value);
    }

    @Override
    public int hashCode()
    {
      // Combines the ordinals' content hash with the value's hash, in line with equals.
      return Objects.hash(Arrays.hashCode(ordinals), value);
    }
  }

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

  private Item[] items;
  /**
   * Returned by get for unmapped ordinals; null means no default.
   */
  BSimple def;
  /**
   * Cached text form, null until encodeToString first runs.
   */
  private String string;

}
