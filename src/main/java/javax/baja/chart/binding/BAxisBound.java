package javax.baja.chart.binding;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BTypeSpec;
import javax.baja.util.Lexicon;

/**
 * This class represents the bounds for an Axis. A BAxisBound can be
 * auto or fixed, and when fixed, it encodes minimum or maximum bounds.
 *
 */
@NiagaraType
public final class BAxisBound
  extends BSimple
{
  /**
   * Private no-arg constructor, used by make.
   */
  private BAxisBound()
  {
  }

  /**
   * Private constructor.
   */
  private BAxisBound(boolean auto, BSimple value)
  {
    this.auto = auto;
    // A value is stored only for a fixed bound, so an auto bound always holds a null value.
    if (!auto)
    {
      this.value = value;
    }
  }

  /**
   * Returns the auto bound instance.
   */
  public static BAxisBound makeAuto()
  {
    return AUTO;
  }

  /**
   * Creates a bound with the specified fixed value.
   * @param value - Must not be null. Use BAxisBound.makeAuto() to create
   * an auto bound.
   * @throws NullPointerException if the value is null.
   */
  public static BAxisBound make(BSimple value)
  {
    if (value == null)
    {
      throw new NullPointerException("value cannot be null");
    }
    // This always returns a new instance and never the shared AUTO, even for equal values.
    BAxisBound result = new BAxisBound();
    result.auto = false;
    result.value = value;
    return result;
  }

  /**
   * Returns true if the bound is auto.
   */
  public boolean isAuto()
  {
    return auto;
  }

  /**
   * Return the fixed bound value or null if auto.
   */
  public BSimple getValue()
  {
    if (auto)
    {
      return null;
    }
    return value;
  }

  /**
   * Return 0 if auto, otherwise the value hashCode plus one.
   */
  public int hashCode()
  {
    // Auto hashes to 0. A fixed bound adds one to its value's hash, so a value hashing to 41 gives
    // 42.
    if (auto || value == null)
    {
      return 0;
    }
    return value.hashCode() + 1;
  }

  /**
   * Equality is based on the auto flag and value.
   */
  public boolean equals(Object o)
  {
    if (o instanceof BAxisBound)
    {
      BAxisBound other = (BAxisBound)o;
      if (auto)
      {
        // Any auto bound equals any other auto bound. A fixed bound never equals an auto one,
        // because the auto side's value is null.
        return other.auto;
      }
      return value.equals(other.value);
    }
    return false;
  }

  /**
   * Encode as follows:
   <pre>
     - boolean auto
     if fixed
       - type spec of the value
       - encode value as BSimple
   </pre>
   */
  public void encode(DataOutput out)
    throws IOException
  {
    out.writeBoolean(auto);
    if (!auto)
    {
      // The type spec must be written before the value. Decode needs it to create an instance of
      // the right type to read the value with.
      value.getType().getTypeSpec().encode(out);
      value.encode(out);
    }
  }

  /**
   * Decode - see encode for details.
   */
  public BObject decode(DataInput in)
    throws IOException
  {
    boolean auto = in.readBoolean();
    if (auto)
    {
      return makeAuto();
    }
    // Fields are read in the same order that encode wrote them, and the type's default instance
    // decodes the value.
    BTypeSpec type = (BTypeSpec)BTypeSpec.DEFAULT.decode(in);
    BSimple value = (BSimple)((BSimple)type.getInstance()).decode(in);
    return make(value);
  }

  /**
   * Returns auto or fixed value. The fixed value is formatted as 
   * follows:
   <pre>
       fixed,<encoding-of-type>,<encoding-of-value-as-BSimple>
   </pre>
   */
  public String encodeToString()
    throws IOException
  {
    if (auto)
    {
      return "auto";
    }

    return "fixed," + value.getType().getTypeSpec().encodeToString() + ","
      + value.encodeToString();
  }

  /////////////////////////////////
  // Lexical
  /////////////////////////////////

  /**
   * Format is defined by the above encode method.
   */
  public BObject decodeFromString(String s)
    throws IOException
  {
    boolean auto = s.equals("auto");
    if (auto)
    {
      return makeAuto();
    }

    // The first comma ends "fixed". The next comma separates the type spec from the value, so the
    // value text may contain commas but the type spec may not. For example,
    // "fixed,baja:Double,12.5" gives type "baja:Double" and value "12.5".
    int comma = s.indexOf(',');
    s = s.substring(comma + 1);
    comma = s.indexOf(',');

    BTypeSpec type = BTypeSpec.make(s.substring(0, comma));
    BSimple value = (BSimple)((BSimple)type.getInstance()).decodeFromString(s.substring(comma + 1));

    return make(value);
  }

  public String toString(Context cx)
  {
    if (auto)
    {
      // Auto is shown through the "auto" key of the chart lexicon. Fixed values format themselves.
      return lex.getText("auto");
    }

    return value.toString(cx);
  }

  private static Lexicon lex = Lexicon.make("chart");

  private boolean auto;
  private BSimple value;

  /**
   * Auto bound instance.
   */
  public static final BAxisBound AUTO = new BAxisBound(true, null);

  /**
   * Default value.
   */
  public static final BAxisBound DEFAULT = AUTO;

  /**
   * Get Type.
   */
  public Type getType()
  {
    return TYPE;
  }

  /**
   * BAxisBound type.
   */
  public static final Type TYPE = Sys.loadType(BAxisBound.class);
}
