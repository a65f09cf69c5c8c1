/*
 * Builds function-call expressions. Every helper funnels into the array overload of make, which
 * hands a function name, a result type spec and the parameter expressions to a BFunction. The
 * single-expression and field-name overloads wrap their argument into a one-element array; a field
 * name first becomes a field expression through the inherited Exprs.field. The named helpers fix
 * the name and the result type: COUNT yields BInteger, lower and upper yield BString, and AVG,
 * MAX, MIN and SUM yield BDouble.
 */
package javax.baja.query.util;

import com.tridium.query.expression.BFunction;

import javax.baja.query.BExpression;
import javax.baja.query.expression.BFunctionExpression;
import javax.baja.sys.BDouble;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.Type;

////////////////////////////////////////////////////////////////
// Func
////////////////////////////////////////////////////////////////

/**
 * Funcs contains aggregate and string manipulation functions.
 */
public class Funcs
    extends Exprs
{
  
  public static BFunctionExpression make(String functionName, Type returnType, BExpression[] params)
  {
    // Only the type's spec is stored, through returnType.getTypeSpec(), so a null returnType
    // throws here. params is passed on to BFunction as given.
    return new BFunction(functionName, returnType.getTypeSpec(), params);
  }

  public static BFunctionExpression make(String functionName, Type returnType, BExpression expr)
  {
    // Wraps expr in a one-element array, so these overloads always build a function with exactly
    // one parameter.
    return make(functionName, returnType, new BExpression[] {expr});
  }

  public static BFunctionExpression make(String functionName, Type returnType, String field)
  {
    // For example, make("SUM", BDouble.TYPE, "price") becomes SUM applied to field("price").
    return make(functionName, returnType, field(field));
  }

  /**
   * Average aggregate function.
   */
  public static BFunctionExpression avg(BExpression expr)
  {
    return make("AVG", BDouble.TYPE, expr);
  }

  /**
   * Average aggregate function.
   */
  public static BFunctionExpression avg(String field)
  {
    return make("AVG", BDouble.TYPE, field);
  }

  /**
   * Count aggregate function.
   */
  public static BFunctionExpression count(BExpression expr)
  {
    // COUNT's result type is BInteger, while every other aggregate in this class uses BDouble.
    return make("COUNT", BInteger.TYPE, expr);
  }

  /**
   * Count aggregate function.
   */
  public static BFunctionExpression count(String field)
  {
    return make("COUNT", BInteger.TYPE, field);
  }

  /**
   * Maximum aggregate function.
   */
  public static BFunctionExpression max(BExpression expr)
  {
    // The result type is fixed to BDouble whatever the type of the column or expression passed in.
    return make("MAX", BDouble.TYPE, expr);
  }

  /**
   * Maximum aggregate function.
   */
  public static BFunctionExpression max(String field)
  {
    return make("MAX", BDouble.TYPE, field);
  }

  /**
   * Minimum aggregate function.
   */
  public static BFunctionExpression min(BExpression expr)
  {
    return make("MIN", BDouble.TYPE, expr);
  }

  /**
   * Minimum aggregate function.
   */
  public static BFunctionExpression min(String field)
  {
    return make("MIN", BDouble.TYPE, field);
  }

  /**
   * Summation aggregate function.
   */
  public static BFunctionExpression sum(BExpression expr)
  {
    return make("SUM", BDouble.TYPE, expr);
  }

  /**
   * Summation aggregate function.
   */
  public static BFunctionExpression sum(String field)
  {
    return make("SUM", BDouble.TYPE, field);
  }

  /**
   * Lower case string function
   */
  public static BFunctionExpression lower(BExpression expr)
  {
    // The name is written in lower case, unlike the upper-case aggregate names, and is stored
    // exactly as written.
    return make("lower", BString.TYPE, expr);
  }

  /**
   * Lower case string function
   */
  public static BFunctionExpression lower(String field)
  {
    return make("lower", BString.TYPE, field);
  }

  /**
   * Upper case string function
   */
  public static BFunctionExpression upper(BExpression expr)
  {
    return make("upper", BString.TYPE, expr);
  }

  /**
   * Upper case string function
   */
  public static BFunctionExpression upper(String field)
  {
    return make("upper", BString.TYPE, field);
  }

}
