package com.tridium.query;

import javax.baja.query.BExpression;
import javax.baja.query.BGroupByColumn;
import javax.baja.query.BGrouping;
import javax.baja.query.BHaving;
import javax.baja.query.BOrderByColumn;
import javax.baja.query.BOrdering;
import javax.baja.query.BPredicate;
import javax.baja.query.BProjection;
import javax.baja.query.BProjectionColumn;
import javax.baja.query.QueryRuntimeException;
import javax.baja.query.expression.BBinaryExpression;
import javax.baja.query.expression.BFieldExpression;
import javax.baja.query.expression.BFunctionExpression;
import javax.baja.query.expression.BListExpression;
import javax.baja.query.expression.BSimpleExpression;
import javax.baja.query.expression.BUnaryExpression;
import javax.baja.sys.BString;

/**
 * QueryStringVisitor produces a SQL like query string from a query's parts.
 *
 */
public class QueryStringVisitor
{
//region Constructor/factory-methods
  public QueryStringVisitor()
  {
    // Runs an overridable method from the constructor, so a subclass override runs before that
    // subclass's own field initializers.
    initialize();
  }

//endregion Constructor/factory-methods

//region Overrides

  protected void initialize()
  {
    // Resets the buffer and both flags. Calling this again before another query starts it with
    // empty text.
    queryText = new StringBuffer();
    hasFuncProjection = false;
    inPredicate = false;
  }

//endregion Overrides

//region Private variables

  //Idioms used to quote strings and aliases.
  //The default idioms produce single quoted strings.
  private QueryIdioms idioms_ = new DefaultIdioms();

//endregion Private variables

//region Public Accessors
 public QueryIdioms idioms(){ return idioms_; }
//endregion Public Accessors

//region Public API

  public String getQueryString(){ return queryText.toString(); }

  /**
   * Sends each expression to its typed visitor. Any other type throws QueryRuntimeException, and a
   * null expression fails on getType with a NullPointerException.
   */
  public void visit( BExpression expr )
  {
    if( expr instanceof BFieldExpression )
      visit((BFieldExpression)expr);
    else if( expr instanceof BSimpleExpression )
      visit((BSimpleExpression)expr);
    else if( expr instanceof BFunctionExpression )
      visit((BFunctionExpression)expr);
    else if( expr instanceof BBinaryExpression ) 
      visit((BBinaryExpression)expr);
    else if( expr instanceof BUnaryExpression )
      visit((BUnaryExpression)expr);
    else if( expr instanceof BListExpression )
      visit((BListExpression)expr);
    else
      throw new QueryRuntimeException("Unknown expression type: " + expr.getType());
  }

//endregion Public API

//region Specific visitors

//region Leaf nodes

  public void visit(BFieldExpression node)
  {
    // The field name is appended exactly as getField returns it, with no quoting.
    queryText.append(node.getField());
  }

  public void visit(BSimpleExpression node)
  {
    // The literal is written as its toString text, and a string compared in a WHERE or HAVING
    // expression is quoted by the idioms. The default BSimpleExpr value therefore prints as null.
    if (inPredicate && node.getSimpleValue() instanceof BString)
      queryText.append(idioms().quote(node.getSimpleValue().toString()));
    else
      queryText.append(node.getSimpleValue().toString());
  }

  public void visit(BListExpression node)
  {
    // Renders a list as "[a, b]", and an empty list as "[]".
    queryText.append('[');
    BExpression[] exprs = node.getExpressions();
    for(int i = 0; i < exprs.length; i++)
    {
      if(i > 0) queryText.append(", ");
      visit(exprs[i]);
    }
    queryText.append(']');
  }

//endregion Leaf nodes

//region Projections

  public void visit(BProjection node)
  {
    // DISTINCT comes before the first column, e.g. "DISTINCT a, b ".
    if(node.isDistinct()) queryText.append("DISTINCT ");
    
    BProjectionColumn[] cols = node.getProjectionColumns();
    for(int i = 0; i < cols.length; i++)
    {
      if(i > 0) queryText.append(", ");
      visit(cols[i]);
    }
    
    // Each clause visitor ends with one space, so the next keyword can be appended directly.
    queryText.append(' ');
  }

  public void visit(BProjectionColumn node)
  {
    visit(node.getColumnExpression());
    
    // With the default idioms, column x with alias total renders as "x AS 'total'".
    if( node.hasAlias() )
    {
      queryText.append(' ');
      queryText.append(idioms().toAliasString(node.getAlias()));
    }
  }

//endregion Projections

//region Predicates

  public void visit(BPredicate node)
  {
    // The flag marks that a WHERE expression is being written. The finally block clears it even
    // when a nested visit throws.
    inPredicate = true;
    
    try
    {
      visit(node.getPredicateExpr());
      
      queryText.append(' ');
    }
    finally
    {
      inPredicate = false;
    }
  }

//endregion Predicates

//region Ordering

  public void visit(BOrdering node)
  {
    BOrderByColumn[] cols = node.getOrderByColumns();
    for(int i = 0; i < cols.length; i++)
    {
      if(i > 0) queryText.append(", ");
      visit(cols[i]);
    }
    
    queryText.append(' ');
  }

  public void visit(BOrderByColumn node)
  {
    // Renders as the expression, a space, then the direction, e.g. "name DESC".
    visit(node.getColumnExpression());
    
    queryText.append(' ');
    if(node.isAscending())
    {
      queryText.append("ASC");
    }
    else
    {
      queryText.append("DESC");
    }
  }

//endregion Ordering

//region Grouping

  public void visit(BGrouping node)
  {
    BGroupByColumn[] cols = node.getGroupByColumns();
    for(int i = 0; i < cols.length; i++)
    {
      if(i > 0) queryText.append(", ");
      visit(cols[i]);
    }
    
    queryText.append(' ');
  }

  public void visit(BHaving node)
  {
    // Same flag as for predicates, set only while the HAVING expression is written.
    inPredicate = true;
    
    try
    {
      visit(node.getHavingExpr());
      
      queryText.append(' ');
    }
    finally
    {
      inPredicate = false;
    }
  }

  public void visit(BGroupByColumn node)
  {
    visit(node.getColumnExpression());
  }

//endregion Grouping

//region Expressions

  public void visit(BFunctionExpression node)
  {
    queryText.append(node.getFunctionName());
    queryText.append('(');
    
    if(node.isDistinct()) queryText.append("DISTINCT ");
    
    BExpression[] params = node.getParameters();
    for(int i = 0; i < params.length; i++)
    {
      if(i > 0) queryText.append(", ");
      visit(params[i]);
    }
    
    queryText.append(")");
    
    // Set by any function visit, including one inside a predicate, list or binary expression. It
    // is cleared only by initialize.
    hasFuncProjection = true;
  }

  public void visit(BBinaryExpression node)
  {
    // Every binary is wrapped in parentheses, so the tree alone sets precedence. For example, a=1
    // AND b=2 renders as "((a = 1) AND (b = 2))".
    queryText.append('(');
    visit(node.lhs());
    queryText.append(' ');
    queryText.append(node.op());
    queryText.append(' ');
    visit(node.rhs());
    queryText.append(')');
  }

  public void visit(BUnaryExpression node)
  {
    queryText.append('(');
    // A prefix operator renders as "(NOT x)". A postfix operator goes after the operand, e.g. "(x
    // IS NULL)".
    if( !node.isPostfix() )
    {
      queryText.append(node.op());
      queryText.append(' ');
      visit(node.operand());
    }
    else
    {
      visit(node.operand());
      queryText.append(' ');
      queryText.append(node.op());
    }
    queryText.append(')');
  }

//endregion Expressions

//region QueryIdioms Inner Class Implementation

  //Default Idioms single quote all calls to quote and quoted aliases
  public class DefaultIdioms implements QueryIdioms
  {
    @Override
    public String quote(String toQuote)
    {
      // The text is only wrapped in single quotes, so abc becomes 'abc'.
      return "'" + toQuote + "'";
    }

    //provides that string are alias quoted appropriately for the implementation
    @Override
    public String toAliasString(String alias)
    {
      // For an alias total this returns "AS 'total'".
      return "AS " + quote(alias);
    }
  } //End QueryIdioms Inner Class Implementation

//endregion QueryIdioms Inner Class Implementation

//endregion Specific visitors

//region Private variables

  protected StringBuffer queryText;
  /**
   * These initializers run before the constructor body, and initialize then sets the same values
   * again.
   */
  protected boolean hasFuncProjection = false;
  protected boolean inPredicate = false;

//endregion Private variables
}
