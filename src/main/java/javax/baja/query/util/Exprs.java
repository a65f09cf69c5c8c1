package javax.baja.query.util;

import com.tridium.query.expression.BBinary;
import com.tridium.query.expression.BField;
import com.tridium.query.expression.BSimpleExpr;
import com.tridium.query.expression.BUnary;

import javax.baja.query.BExpression;
import javax.baja.query.BNull;
import javax.baja.query.expression.BBinaryExpression;
import javax.baja.query.expression.BFieldExpression;
import javax.baja.query.expression.BListExpression;
import javax.baja.query.expression.BSimpleExpression;
import javax.baja.query.expression.BUnaryExpression;
import javax.baja.sys.BSimple;
import javax.baja.sys.Property;

/**
 * Exprs provides constructors for making expression, predicates, and functions.
 *
 */
public abstract class Exprs
{

  /**
   * Create an expression builder.
   */
  public static ExpressionBuilder builder()
  {
    // The builder starts with no expression.
    return new ExpressionBuilder();
  }

  /**
   * Create an expression builder with a seed expression.
   */
  public static ExpressionBuilder builder(BExpression expr)
  {
    // The seed becomes the initial left side of later combines.
    return new ExpressionBuilder(expr);
  }

  /**
   * Represents a null value.
   *
   * @return the null expression instance
   */
  public static BExpression Null()
  {
    // An SQL-style null literal wrapped as a simple expression. Each call returns a new wrapper.
    return simple(BNull.NULL);
  }

  /**
   * Create a binary expression.
   *
   * @param lhs      left hand side expression
   * @param operator binary operator
   * @param rhs      right hand side expression
   * @return An BBinaryExpression which consists of the specified
   * left-hand side expression, followed by an operator,
   * followed by a right-hand side expression.
   */
  public static BBinaryExpression binary(BExpression lhs, String operator, BExpression rhs)
  {
    // The operator is stored as given text and is not validated here.
    return new BBinary(lhs, operator, rhs);
  }

  /**
   * Create a binary expression where the left hand side is a field name
   * and the right hand side is a literal.
   *
   * @param lhs      left hand field name.
   * @param operator binary operator
   * @param value    literal value
   * @return An BBinaryExpression which consists of the specified
   * left-hand side expression, followed by an operator,
   * followed by a right-hand side expression.
   */
  public static BBinaryExpression binary(String lhs, String operator, BSimple value)
  {
    // The left side is read as a field name and the right side as a literal, e.g. binary("temp",
    // ">", BDouble.make(20)) gives temp > 20.
    return new BBinary(field(lhs), operator, simple(value));
  }

  /**
   * Create a binary expression where both sides are field names.
   *
   * @param lhs      left hand field name.
   * @param operator binary operator
   * @param rhs      right hand field name.
   * @return An BBinaryExpression which consists of the specified
   * left-hand side expression, followed by an operator,
   * followed by a right-hand side expression.
   */
  public static BBinaryExpression binary(String lhs, String operator, String rhs)
  {
    // Both strings are field names, so binary("a", "=", "b") compares two columns, not a column
    // with the text "b".
    return new BBinary(field(lhs), operator, field(rhs));
  }

  /**
   * Create a column reference.
   *
   * @param field column name
   * @return the field expression
   */
  public static BFieldExpression field(String field)
  {
    // The name is taken as given, with no lookup or check.
    return new BField(field);
  }

  /**
   * Create a column reference.
   *
   * @param property the property whose name is used as the column name
   */
  public static BFieldExpression field(Property property)
  {
    // Only the property's name is used, not its value.
    return field(property.getName());
  }

  /**
   * Create a parenthetical list of simple values sep by comma.
   */
  public static BListExpression list(BSimple[] elements)
  {
    // An empty array yields an empty list; a null array throws NullPointerException.
    BListExpression l = new BListExpression();

    for (int i = 0; i < elements.length; i++)
    {
      // Each element is wrapped as its own simple literal, in array order, e.g. {1, 2, 3} renders
      // as the list (1, 2, 3).
      l.add(simple(elements[i]));
    }

    return l;
  }

  /**
   * Create a simple expression instance for the specified value.
   *
   * @param simple simple that will be output in SQL
   * @return the simple expression
   */
  public static BSimpleExpression simple(BSimple simple)
  {
    return new BSimpleExpr(simple);
  }

  /**
   * Create an operand expression. By default, the operator comes before
   * operand.
   *
   * @param operator unary operator
   * @param operand  the operand expression
   * @return the unary expression
   */
  public static BUnaryExpression unary(String operator, BExpression operand)
  {
    // Prefix form, e.g. unary("NOT", p) gives NOT p.
    return new BUnary(operator, operand, false);
  }

  /**
   * Create an operand expression where the arguments are order via isPostfix.
   *
   * @param operator unary operator
   * @param operand  the operand expression
   * @param postfix  true if operand should come before operator
   */
  public static BUnaryExpression unary(String operator, BExpression operand, boolean postfix)
  {
    // When postfix is true the operand comes first, e.g. unary("IS NULL", f, true) gives f IS
    // NULL.
    return new BUnary(operator, operand, postfix);
  }
}
