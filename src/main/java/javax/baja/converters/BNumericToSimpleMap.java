/*
 * Holds an ordered list of inclusive numeric ranges, each mapped to a simple value, plus an
 * optional default for numbers that no range covers. Maps are built from parallel arrays or parsed
 * from their string form, and get scans the ranges in order to pick a value. The string encoding
 * is built once and cached. Binary encode and decode reuse it through writeUTF and make. A map
 * with no ranges and no default is represented by the shared NULL instance, which encodes as
 * "null".
 */
package javax.baja.converters;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Objects;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.Array;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.BDouble;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.sys.TypeNotFoundException;

/**
 * BNumericToSimpleMap defines the mapping from numeric values 
 * to a simple.
 *
 */

@NiagaraType
public final class BNumericToSimpleMap extends BSimple
{

////////////////////////////////////////////////////////////////
// make
////////////////////////////////////////////////////////////////

  public static BNumericToSimpleMap make(BSimple def)
  {
    // Yields a map with no ranges, so every lookup returns def. A null def gives NULL.
    return make(new double[0], new double[0], new BSimple[0], def);
  }

  public static BNumericToSimpleMap make(double[] mins, double[] maxs,
    BSimple[] values, BSimple def)
  {
    // The three arrays are parallel: entry i of each array forms one range. Any length mismatch is
    // rejected before anything is built.
    if (mins.length != maxs.length || maxs.length != values.length) 
      throw new IllegalArgumentException();
      
    // Empty input with no default returns the shared NULL instance instead of allocating a new
    // map.
    if (mins.length == 0 && def == null) return NULL;

    Item[] items = new Item[mins.length];
    // Array order is kept, which matters because get returns the first range that matches.
    for (int i=0; i<items.length; ++i)
      items[i] = new Item(mins[i], maxs[i], values[i]);

    return new BNumericToSimpleMap(items, def);
  }

  public static BNumericToSimpleMap make(String s)
  {
    // Parses the form written by encodeToString.
    if (s.equals("null")) return NULL;
    
    try
    {
      // tokenize
      int space       = s.indexOf(' ');
      // The text before the first space names the value type, and its instance is the prototype
      // that decodes every value string. With no space, substring throws, and the input is
      // reported as an IllegalArgumentException.
      Type type      = Sys.getType(s.substring(0, space));
      BSimple proto  = (BSimple)type.getInstance();
      BSimple def    = null;
      String[] tokens = BEnumToSimpleMap.tokenizeItems(s.substring(space+1));

      // parse
      Array<Item> items = new Array<>(Item.class);
      for (String tok : tokens)
      {
        // Only the first '=' splits the key from the value, so a value may itself contain '='.
        int eq           = tok.indexOf('=');
        String key       = tok.substring(0, eq);
        String valueStr  = tok.substring(eq+1);
        BSimple value    = (BSimple)proto.decodeFromString(valueStr);
        // A default entry may appear anywhere in the list. If it appears more than once, the last
        // one wins.
        if (key.equals("default")) { def = value; continue; }
        // The key is split at its first ':' into min and max. If the key has no ':', substring
        // throws and the failure surfaces as IllegalArgumentException.
        int colon        = key.indexOf(':');
        double min        = BDouble.decode(key.substring(0, colon));
        double max        = BDouble.decode(key.substring(colon+1));
        items.add(new Item(min, max, value));
      }

      // return
      return new BNumericToSimpleMap(items.trim(), def);
    }
    catch(TypeNotFoundException e)
    {
      // Rethrown as is, so an unknown type name is reported as a missing type instead of being
      // folded into the generic IllegalArgumentException below.
      throw e;
    }
    catch(Exception e)
    {
      // Any other failure, such as a missing separator or a bad number or value, is reported with
      // the whole input string as the message.
      throw new IllegalArgumentException(s);
    }
  }

////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

  private BNumericToSimpleMap(Item[] items, BSimple def)
  {
    this.items = items;
    this.def = def;
  }

////////////////////////////////////////////////////////////////
// Access
////////////////////////////////////////////////////////////////

  public BSimple get(double num)
  {
    // Ranges are tested in array order with both ends inclusive, and the first match wins. For
    // example, with [0,10]->A and [5,20]->B, get(7) returns A and get(15) returns B. A NaN input
    // fails every comparison and falls through to the default.
    for (Item item : items)
    {
      if (item.min <= num && num <= item.max) return item.value;
    }

    // The default may be null, so a number outside every range can return null.
    return def;
  }

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

  public Type getValueType()
  {
    // The default's type takes precedence, and otherwise the first item's value decides. A map
    // with neither would make items[0] throw, so encodeToString rules out that case before calling
    // this.
    if (def != null) return def.getType();
    return items[0].value.getType();
  }

  public BSimple getDefault()
  {
    return def;
  }
  
  public double[] getMinimums()
  {
    // Each getter builds a fresh array, so changing the returned array leaves this map untouched.
    double[] arr = new double[items.length];
    for (int i=0; i<items.length; ++i) arr[i] = items[i].min;
    return arr;
  }

  public double[] getMaximums()
  {
    double[] arr = new double[items.length];
    for (int i=0; i<items.length; ++i) arr[i] = items[i].max;
    return arr;
  }

  public BSimple[] getValues()
  {
    BSimple[] arr = new BSimple[items.length];
    for (int i=0; i<items.length; ++i) arr[i] = items[i].value;
    return arr;
  }

  /**
   * Only a map with neither ranges nor a default, the one that encodes as "null", reports null.
   */
  public boolean isNull() { return items.length == 0 && def == null; }

////////////////////////////////////////////////////////////////
// Object
////////////////////////////////////////////////////////////////

  public int hashCode()
  {
    // Folds each item into the default's hash with a multiplier of 31, so the result depends on
    // item order, as equals does.
    int hash = def != null ? def.hashCode(): 0;
    for (Item item : items) hash = 31*hash + item.hashCode();
    return hash;
  }

  public boolean equals(Object obj)
  {
    if (!(obj instanceof BNumericToSimpleMap)) return false;
    BNumericToSimpleMap x = (BNumericToSimpleMap)obj;
    // Equality is order-sensitive. The same ranges listed in a different order give unequal maps.
    if (this.items.length != x.items.length) return false;
    for (int i=0; i<this.items.length; ++i)
    {
      if (!this.items[i].equals(x.items[i])) return false;
    }
    // Defaults compare null-safely: two null defaults are equal, but one null default is not.
    if (this.def == null) return x.def == null;
    else if (x.def == null) return false;
    return this.def.equals(x.def);
  }

////////////////////////////////////////////////////////////////
// BSimple
////////////////////////////////////////////////////////////////

  /**
   * Encode to DataOutput as UTF.
   */
  public void encode(DataOutput out)
    throws IOException
  {
    // The binary form is just the string encoding, so it shares the cache and is bound by the
    // writeUTF length limit.
    out.writeUTF(encodeToString());
  }  

  /**
   * Decode from DataInput using decodeFromString.
   */
  public BObject decode(DataInput in)
    throws IOException
  {
    return make(in.readUTF());
  }

////////////////////////////////////////////////////////////////
// BStringEncoded
////////////////////////////////////////////////////////////////

  /**
   * Cached string format.
   */
  public String encodeToString()
    throws IOException
  {
    // The encoding is computed on the first call and kept in string. Later calls return the cached
    // text.
    if (string == null) 
    {
      if (items.length == 0 && def == null)
      { 
        string = "null"; 
        return string; 
      }
      StringBuilder s = new StringBuilder();
      // The value type leads so that make(String) can choose a prototype for decoding values. The
      // full text has the form <type> <min>:<max>=<value>;default=<value>;
      s.append(getValueType()).append(' ');

      for (Item item : items)
      {
        s.append(BDouble.encode(item.min));
        s.append(':');
        s.append(BDouble.encode(item.max));
        s.append('=');

        String value = item.value.encodeToString();
        // Each ';' inside a value is doubled, since a single ';' ends an entry.
        value = TextUtil.replace(value, ";", ";;");
        s.append(value).append(';');
      }      

      if (def != null)
      {   
        String defstr=def.encodeToString();
        defstr = TextUtil.replace(defstr, ";", ";;");
        // The default is written after all ranges, using the same escaping.
        s.append("default=").append(defstr).append(';');
      }

      string = s.toString();
    }
    
    return string;
  }
  
  /**
   * Decode from string.
   */
  public BObject decodeFromString(String s)
    throws IOException
  {
    return make(s);
  }

////////////////////////////////////////////////////////////////
// Framework Methods
////////////////////////////////////////////////////////////////

  @Override
  public Object fw(int x, Object baseOrd, Object arg2, Object arg3, Object arg4)
  {
    // Code 205 is handled here by passing the base ord down to the contained values. Every other
    // code goes to the superclass unchanged.
    switch (x)
    {
      case 205: setBaseOrd(baseOrd); return null;
      default: return super.fw(x, baseOrd, arg2, arg3, arg4);
    }
  }

  // propagate the base ord to the default and all item values
  private void setBaseOrd(Object baseOrd)
  {
    if (def != null) def.fw(205, baseOrd, null, null, null);
    for (Item item : items) item.value.fw(205, baseOrd, null, null, null);
  }

////////////////////////////////////////////////////////////////
// Item
////////////////////////////////////////////////////////////////

  static class Item
  {
    Item(double min, double max, BSimple value)
    {
      this.min = min;
      this.max = max;
      this.value = value;
    }

    public boolean equals(Object obj)
    {
      if (!(obj instanceof Item)) return false;
      Item x = (Item)obj;
      // Bounds are compared with BDouble.equals rather than ==. Values are compared with their own
      // equals.
      return BDouble.equals(this.min, x.min) &&
             BDouble.equals(this.max, x.max) &&
             this.value.equals(x.value);
    }

    public int hashCode()
    {
      return Objects.hash(min, max, value);
    }

    /**
     * Inclusive bounds. An item whose min exceeds its max matches no number in get.
     */
    double min;
    double max;
    BSimple value;
  }

////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

  public static final BNumericToSimpleMap NULL    = new BNumericToSimpleMap(new Item[0], (BSimple)null);
  /**
   * DEFAULT is the same instance as NULL, so a default map has no ranges and no default and
   * encodes as "null".
   */
  public static final BNumericToSimpleMap DEFAULT = NULL;

  @Override
  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BNumericToSimpleMap.class);

  private Item[] items;
  /**
   * Package-visible, unlike items. A null value means lookups outside every range return null.
   */
  BSimple def;
  private String string; // cache encoding
}
