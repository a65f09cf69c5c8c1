package javax.baja.query.util;

import javax.baja.query.BExpression;
import javax.baja.query.BPredicate;
import javax.baja.sys.BInteger;
import javax.baja.sys.BSimple;
import javax.baja.sys.BString;
import javax.baja.sys.Property;

/**
 * Predicate contains static methods necessary for expressing query predicates.
 *
 */
public class Predicates
    extends Exprs
{

  /**
   * Conjunction predicate operator "AND".
   */
  public static BExpression and(BExpression lhs, BExpression rhs)
  {
    // Unlike ExpressionBuilder.and, there is no null check, so a null side is stored in the binary
    // expression as it is.
    return binary(lhs, "AND", rhs);
  }

  /**
   * Equality operator "=".
   *
   * @param name  field name
   * @param value simple to compare
   * @return predicate pair
   */
  public static BExpression eq(String name, BSimple value)
  {
    // The name is a field and the value a literal, e.g. eq("id", BInteger.make(5)) gives id = 5.
    return binary(name, "=", value);
  }

  /**
   * Equality operator "=".
   *
   * @param property the property who's value and name should be used for the comparison.
   * @param value    simple to compare
   * @return predicate pair
   */
  public static BExpression eq(Property property, BSimple value)
  {
    // Only the property's name is used; its current value plays no part, and value supplies the
    // right side.
    return eq(property.getName(), value);
  }

  /**
   * Equality operator "=".
   *
   * @param expr  expression to compare
   * @param value simple to compare
   * @return predicate pair
   */
  public static BExpression eq(BExpression expr, BSimple value)
  {
    // The value is wrapped as a literal, so the left side may be any expression, e.g.
    // eq(Funcs.lower("name"), BString.make("x")).
    return binary(expr, "=", simple(value));
  }

  /**
   * Equality operator "=".
   *
   * @param field      field name
   * @param otherField other field name
   * @return predicate pair
   */
  public static BExpression eq(String field, String otherField)
  {
    // Both arguments are field names. To compare with a text literal, use eq(String, BSimple) with
    // a BString.
    return binary(field, "=", otherField);
  }

  /**
   * Equality operator "=".
   *
   * @param p1 the first property who's value and name should be used for the comparison.
   * @param p2 the second property who's value and name should be used for the comparison.
   * @return predicate pair
   */
  public static BExpression eq(Property p1, Property p2)
  {
    return eq(p1.getName(), p2.getName());
  }

  /**
   * Equality operator "=".
   *
   * @param expr1 expression to compare
   * @param expr2 the other expression to compare
   * @return predicate pair
   */
  public static BExpression eq(BExpression expr1, BExpression expr2)
  {
    // Both sides are taken as given, with no wrapping. The ge, gt, le, lt and ne overloads below
    // follow the same four shapes and differ only in the operator text.
    return binary(expr1, "=", expr2);
  }

  /**
   * Greater than or equal operator ">=".
   *
   * @param name  field name
   * @param value simple to compare
   * @return predicate pair
   */
  public static BExpression ge(String name, BSimple value)
  {
    return binary(name, ">=", value);
  }

  /**
   * Greater than or equal operator ">=".
   *
   * @param property the property who's value and name should be used for the comparison.
   * @param value    simple to compare
   * @return predicate pair
   */
  public static BExpression ge(Property property, BSimple value)
  {
    return ge(property.getName(), value);
  }

  /**
   * Greater than or equal operator ">=".
   *
   * @param expr  expression to compare
   * @param value simple to compare
   * @return predicate pair
   */
  public static BExpression ge(BExpression expr, BSimple value)
  {
    return binary(expr, ">=", simple(value));
  }

  /**
   * Greater than or equal operator ">=".
   *
   * @param field      field name
   * @param otherField other field name
   * @return predicate pair
   */
  public static BExpression ge(String field, String otherField)
  {
    return binary(field, ">=", otherField);
  }

  /**
   * Greater than or equal operator ">=".
   *
   * @param p1 the first property who's value and name should be used for the comparison.
   * @param p2 the second property who's value and name should be used for the comparison.
   * @return predicate pair
   */
  public static BExpression ge(Property p1, Property p2)
  {
    return ge(p1.getName(), p2.getName());
  }

  /**
   * Greater than or equal operator ">=".
   *
   * @param expr1 expression to compare
   * @param expr2 the other expression to compare
   * @return predicate pair
   */
  public static BExpression ge(BExpression expr1, BExpression expr2)
  {
    return binary(expr1, ">=", expr2);
  }

  /**
   * Greater than operator ">".
   *
   * @param name  field name
   * @param value simple to compare
   * @return predicate pair
   */
  public static BExpression gt(String name, BSimple value)
  {
    return binary(name, ">", value);
  }

  /**
   * Greater than operator ">".
   *
   * @param property the property who's value and name should be used for the comparison.
   * @param value    simple to compare
   * @return predicate pair
   */
  public static BExpression gt(Property property, BSimple value)
  {
    return gt(property.getName(), value);
  }

  /**
   * Greater than operator ">".
   *
   * @param expr  expression to compare
   * @param value simple to compare
   * @return predicate pair
   */
  public static BExpression gt(BExpression expr, BSimple value)
  {
    return binary(expr, ">", simple(value));
  }

  /**
   * Greater than operator ">".
   *
   * @param field      field name
   * @param otherField other field name
   * @return predicate pair
   */
  public static BExpression gt(String field, String otherField)
  {
    return binary(field, ">", otherField);
  }

  /**
   * Greater than operator ">".
   *
   * @param p1 the first property who's value and name should be used for the comparison.
   * @param p2 the second property who's value and name should be used for the comparison.
   * @return predicate pair
   */
  public static BExpression gt(Property p1, Property p2)
  {
    return gt(p1.getName(), p2.getName());
  }

  /**
   * Greater than operator ">".
   *
   * @param expr1 expression to compare
   * @param expr2 the other expression to compare
   * @return predicate pair
   */
  public static BExpression gt(BExpression expr1, BExpression expr2)
  {
    return binary(expr1, ">", expr2);
  }

  /**
   * In list operator "IN".
   *
   * @param field  column to evaluate the elements against
   * @param values the simple val
   * @return the return is a predicate
   */
  public static BExpression in(String field, BSimple[] values)
  {
    // The values become a parenthetical list of literals, e.g. in("id", {1, 2}) gives id IN (1,
    // 2). An empty array gives an empty list.
    return binary(field(field), "IN", list(values));
  }

  /**
   * In list operator "IN".
   *
   * @param property the property whos name should be used to locate the value to evaluate
   * @param values   the set of simple values to compare against
   * @return the return is a predicate
   */
  public static BExpression in(Property property, BSimple[] values)
  {
    // Only the property's name is used.
    return in(property.getName(), values);
  }

  /**
   * In list operator "IN".
   *
   * @param expr   expression representing the value to evaluate
   * @param values the simple val
   * @return the return is a predicate
   */
  public static BExpression in(BExpression expr, BSimple[] values)
  {
    // The left side may be any expression; the values are still wrapped one literal each.
    return binary(expr, "IN", list(values));
  }

  /**
   * Less than or equal operator "<=".
   *
   * @param name  field name
   * @param value simple to compare
   * @return predicate pair
   */
  public static BExpression le(String name, BSimple value)
  {
    return binary(name, "<=", value);
  }

  /**
   * Less than or equal operator "<=".
   *
   * @param property the property that will supply the value to be compared.
   * @param value    simple to compare
   * @return predicate pair
   */
  public static BExpression le(Property property, BSimple value)
  {
    return le(property.getName(), value);
  }

  /**
   * Less than or equal operator "<=".
   *
   * @param expr  expression to compare
   * @param value simple to compare
   * @return predicate pair
   */
  public static BExpression le(BExpression expr, BSimple value)
  {
    return binary(expr, "<=", simple(value));
  }

  /**
   * Less than or equal operator "<=".
   *
   * @param field      field name
   * @param otherField other field name
   * @return predicate pair
   */
  public static BExpression le(String field, String otherField)
  {
    return binary(field, "<=", otherField);
  }

  /**
   * Less than or equal operator "<=".
   *
   * @param p1 the first property to compare
   * @param p2 the second property to compare
   * @return predicate pair
   */
  public static BExpression le(Property p1, Property p2)
  {
    return le(p1.getName(), p2.getName());
  }

  /**
   * Less than or equal operator "<=".
   *
   * @param expr1 expression to compare
   * @param expr2 other expression to compare
   * @return predicate pair
   */
  public static BExpression le(BExpression expr1, BExpression expr2)
  {
    return binary(expr1, "<=", expr2);
  }

  /**
   * Like operator "LIKE".
   *
   * @param field   column to apply the LIKE operation against
   * @param pattern the pattern to use for the match
   * @return the return is a predicate
   */
  public static BExpression like(String field, BString pattern)
  {
    // The pattern is a literal, not a field. Wildcard meaning is left to the backend that runs the
    // query.
    return binary(field, "LIKE", pattern);
  }

  /**
   * Like operator "LIKE".
   *
   * @param property the property whose name should be used in the eventual LIKE phrase
   * @param pattern  the pattern to use for the match
   * @return the return is a predicate
   */
  public static BExpression like(Property property, BString pattern)
  {
    return like(property.getName(), pattern);
  }

  /**
   * Like operator "LIKE".
   *
   * @param expr    the expression view
   * @param pattern the pattern to use for the match
   * @return the return is a predicate
   */
  public static BExpression like(BExpression expr, BString pattern)
  {
    // Taking a BString rather than BSimple restricts the pattern to text.
    return binary(expr, "LIKE", simple(pattern));
  }

  /**
   * Less than operator "<".
   *
   * @param field column to compare
   * @param value simple to compare
   * @return the return is a predicate
   */
  public static BExpression lt(String field, BSimple value)
  {
    return binary(field, "<", value);
  }

  /**
   * Less than operator "<".
   *
   * @param expr  expression to compare
   * @param value simple to compare
   * @return the return is a predicate
   */
  public static BExpression lt(BExpression expr, BSimple value)
  {
    return binary(expr, "<", simple(value));
  }

  /**
   * Less than operator "<".
   *
   * @param property the property who's value and name should be used for the comparison.
   * @param value    simple to compare
   * @return the return is a predicate
   */
  public static BExpression lt(Property property, BSimple value)
  {
    return lt(property.getName(), value);
  }

  /**
   * Less than operator "<".
   *
   * @param field      column name to compare
   * @param otherField name of another column to compare to
   * @return the return is a predicate
   */
  public static BExpression lt(String field, String otherField)
  {
    return binary(field, "<", otherField);
  }

  /**
   * Less than operator "<".
   *
   * @param p1 the property representing the field to compare
   * @param p2 the property representing the field to compare
   * @return the return is a predicate
   */
  public static BExpression lt(Property p1, Property p2)
  {
    return lt(p1.getName(), p2.getName());
  }

  /**
   * Less than operator "<".
   *
   * @param expr1 expression to compare
   * @param expr2 second expression to compare
   * @return the return is a predicate
   */
  public static BExpression lt(BExpression expr1, BExpression expr2)
  {
    return binary(expr1, "<", expr2);
  }

  /**
   * Not Equal operator "!=".
   *
   * @param name  field name
   * @param value simple to compare
   * @return the return is a predicate
   */
  public static BExpression ne(String name, BSimple value)
  {
    return binary(name, "!=", value);
  }

  /**
   * Not Equal operator "!=".
   *
   * @param expr  expression to compare
   * @param value simple to compare
   * @return the return is a predicate
   */
  public static BExpression ne(BExpression expr, BSimple value)
  {
    return binary(expr, "!=", simple(value));
  }

  /**
   * Not Equal operator "!=".
   *
   * @param property the property who's value and name should be used for the comparison.
   * @param value    simple to compare
   * @return the return is a predicate
   */
  public static BExpression ne(Property property, BSimple value)
  {
    return ne(property.getName(), value);
  }

  /**
   * Not Equal operator "!=".
   *
   * @param field      first field name
   * @param otherField second field name
   * @return the return is a predicate
   */
  public static BExpression ne(String field, String otherField)
  {
    return binary(field, "!=", otherField);
  }

  /**
   * Not Equal operator "!=".
   *
   * @param p1 the first property to compare
   * @param p2 the second property to compare
   * @return the return is a predicate
   */
  public static BExpression ne(Property p1, Property p2)
  {
    return ne(p1.getName(), p2.getName());
  }

  /**
   * Not Equal operator "!=".
   *
   * @param expr1 first expression to compare
   * @param expr2 second expression to compare
   * @return the return is a predicate
   */
  public static BExpression ne(BExpression expr1, BExpression expr2)
  {
    return binary(expr1, "!=", expr2);
  }

  /**
   * Negation operator "NOT(".
   *
   * @param exprToNegate the expression that is to be logically inverted.
   * @return the return is a predicate
   */
  public static BExpression not(BExpression exprToNegate)
  {
    // Prefix NOT over the given expression, with no copy made here.
    return unary("NOT", exprToNegate);
  }

  /**
   * Negation operator "NOT(".
   *
   * @param predToNegate the predicate that is to be logically inverted.
   * @return the return is a predicate
   */
  public static BExpression not(BPredicate predToNegate)
  {
    // The predicate's expression goes through newCopy before negation, so the result is built on
    // that copy rather than on the predicate's own expression.
    return not((BExpression) predToNegate.getPredicateExpr().newCopy());
  }

  /**
   * Disjunction predicate operator "OR".
   *
   * @param lhs left hand side predicate
   * @param rhs right hand side predicate
   * @return predicate pair
   */
  public static BExpression or(BExpression lhs, BExpression rhs)
  {
    // Unlike ExpressionBuilder.or, a null side is not skipped.
    return binary(lhs, "OR", rhs);
  }

  /**
   * @return a predicate that is always true.
   */
  public static BExpression TRUE()
  {
    // Returns newExprCopy of the shared constant rather than the constant itself, so each caller
    // gets its own instance to place in a tree.
    return TRUE.newExprCopy();
  }

  /**
   * @return a predicate that is always false.
   */
  public static BExpression FALSE()
  {
    // Returns newExprCopy of the shared constant, as in TRUE().
    return FALSE.newExprCopy();
  }

  ///////////////////////////////////////////////////////////////
  // Attributes
  ///////////////////////////////////////////////////////////////

  protected static final BExpression TRUE = eq(simple(BInteger.make(1)), simple(BInteger.make(1)));
  /**
   * Both constants are built from integer literal comparisons, 1 = 1 and 1 = 2, so they evaluate
   * to true and false without referring to any field. They are built once when the class loads.
   */
  protected static final BExpression FALSE = eq(simple(BInteger.make(1)), simple(BInteger.make(2)));

}
