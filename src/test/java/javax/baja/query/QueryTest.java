/*
 * Tests the query model. A BQuery is built from clauses made by the Columns, Funcs, Predicates and
 * Exprs helpers, and QueryStringVisitor turns each clause into text so the tests can compare
 * strings. Other tests check that empty clauses are replaced, that copies are deep, that a running
 * column holds one expression, how extents behave and how BNull encodes. The last part checks how
 * BQueryEngine.make picks an engine from a space's agents and passes a query to that engine's
 * doCompile.
 */
package javax.baja.query;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.query.BICompiledQuery;
import com.tridium.query.BQueryEngine;
import com.tridium.query.QueryStringVisitor;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import javax.baja.agent.AgentInfo;
import javax.baja.naming.BOrd;
import javax.baja.query.util.Columns;
import javax.baja.query.util.Exprs;
import javax.baja.query.util.Funcs;
import javax.baja.query.util.Predicates;
import javax.baja.space.BSpace;
import javax.baja.sys.BDouble;
import javax.baja.sys.BInteger;
import javax.baja.sys.BSimple;
import javax.baja.sys.BString;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import org.junit.jupiter.api.Test;

class QueryTest
{
  /**
   * A query that sets every clause. The builder calls chain, and both the rendering and the engine
   * tests reuse it.
   */
  static BQuery sample()
  {
    return new BQuery()
      .select(Columns.make("name"))
      .select(Columns.make(Funcs.avg("temp")).as("avgTemp"))
      .from(BExtent.make(BDouble.TYPE))
      .where(Predicates.and(Predicates.gt("temp", BInteger.make(20)), Predicates.eq("zone", BString.make("A"))))
      .groupBy(BGrouping.make(Columns.groupBy("name")))
      .having(Predicates.gt(Funcs.count("id"), BInteger.make(1)))
      .orderBy(BOrdering.make(Columns.orderBy("name").desc()));
  }

  @Test
  void buildsAndRendersAQuery()
  {
    BQuery q = sample();
    assertEquals(2, q.getProjection().getProjectionColumns().length);
    assertTrue(q.hasPredicate() && q.hasHaving() && q.hasGrouping() && q.hasOrdering() && q.hasExtent());

    // One visitor collects text across visits in call order, with a space after each clause, so
    // the string ends in "DESC ". The extent is never visited and does not appear.
    QueryStringVisitor v = new QueryStringVisitor();
    v.visit(q.getProjection());
    v.visit(q.getPredicate());
    v.visit(q.getGrouping());
    v.visit(q.getHaving());
    v.visit(q.getOrdering());
    assertEquals("name, AVG(temp) AS 'avgTemp' ((temp > 20) AND (zone = 'A')) name (COUNT(id) > 1) name DESC ",
      v.getQueryString());

    // reset clears the clauses, so the has checks go back to false.
    q.reset();
    assertFalse(q.hasProjection());
    assertFalse(q.hasExtent());
  }

  @Test
  void emptyClausesAreReplaced()
  {
    // Passing null leaves the clause reported as absent, yet the getter still returns a non-null
    // predicate.
    BQuery q = new BQuery().where((BExpression)null).having((BExpression)null);
    assertFalse(q.hasPredicate());
    assertNotNull(q.getPredicate());
    q.where(Predicates.TRUE()).having(Predicates.FALSE());
    assertTrue(q.hasPredicate());
    assertTrue(q.hasHaving());
    // Setting having twice leaves a single BHaving child, because the second call replaces the
    // first.
    assertEquals(1, q.getChildren(BHaving.class).length);
  }

  static String render(BExpression e) { return render(v -> v.visit(e)); }

  /**
   * Each render uses a fresh visitor, so no text is carried over from one call to the next.
   */
  static String render(java.util.function.Consumer<QueryStringVisitor> visit)
  {
    QueryStringVisitor v = new QueryStringVisitor();
    visit.accept(v);
    return v.getQueryString();
  }

  @Test
  void rendersExpressions()
  {
    assertEquals("(id IN [1, 2])",
      render(Predicates.in("id", new BSimple[] { BInteger.make(1), BInteger.make(2) })));
    // The builder ignores and(null); or wraps what was built so far together with its argument,
    // and not() wraps the whole, giving the nesting shown.
    assertEquals("(NOT ((a = 1) OR (b = 2)))", render(Exprs.builder().and(Predicates.eq("a", BInteger.make(1)))
      .and(null).or(Predicates.eq("b", BInteger.make(2))).not().getExpression()));
    assertEquals("COUNT(DISTINCT id)", render(Funcs.count("id").distinct()));
    assertEquals(BInteger.TYPE, Funcs.count("id").getFunctionType());
    assertEquals("(x = NULL)", render(Predicates.eq(Exprs.field("x"), Exprs.Null())));
    // With true, as here, the operator is written after its operand.
    assertEquals("(x IS NULL)", render(Exprs.unary("IS NULL", Exprs.field("x"), true)));
    assertEquals("AVG(x)", render(Funcs.avg("x")), "a function's parameters are its own");
    // The alias constant used as a column renders as the bare word alias.
    assertEquals("alias", render(Columns.make(com.tridium.query.BProjCol.alias).getColumnExpression()));
    // An ordering by column position renders the number and defaults to ASC.
    assertEquals("2 ASC", render(v -> v.visit(Columns.orderBy(2))));
    // as(null) removes an alias that was set before.
    assertFalse(((com.tridium.query.BProjCol)Columns.make("a").as("x").as(null)).hasAlias());
    // A bare BExpression has no known subtype, so the visitor throws and names its type in the
    // message.
    QueryRuntimeException e = assertThrows(QueryRuntimeException.class, () -> render(new BExpression()));
    assertEquals("Unknown expression type: " + BExpression.TYPE, e.getMessage());
  }

  @Test
  void copiesAreDeep()
  {
    BExpression e = Predicates.and(Predicates.eq("a", BInteger.make(1)), Funcs.count("id"));
    // newCopy gives a distinct object that renders to the same text as the original, nested
    // function included.
    BExpression copy = (BExpression)e.newCopy();
    assertNotSame(e, copy);
    assertEquals(render(e), render(copy));
  }

  @Test
  void runningColumnHoldsOneExpression()
  {
    BColumn c = (BColumn)Columns.make("a");
    // Once a column is started, adding a second expression or a projection as its child throws;
    // setColumnExpression is the way to replace the expression.
    c.start();
    assertThrows(LocalizableRuntimeException.class, () -> c.add(null, Exprs.field("b")));
    assertThrows(LocalizableRuntimeException.class, () -> c.add(null, new BProjection()));
    c.setColumnExpression(Exprs.field("b"));
    assertEquals("b", render(c.getColumnExpression()));
    // A projection refuses an ordering as a child.
    assertThrows(IllegalArgumentException.class, () -> new BProjection().add(null, new BOrdering()));
  }

  @Test
  void extents()
  {
    BExtent e = BExtent.make(BDouble.TYPE);
    // A typed extent lists each type by its type spec and is not a base extent, while a single
    // extent is one.
    assertArrayEquals(new String[] { "baja:Double" }, e.list());
    assertArrayEquals(new Type[] { BDouble.TYPE }, e.asTypedExtent().listTypes());
    assertTrue(e.isTypedExtent());
    assertFalse(e.isBaseExtent());
    assertTrue(new BSingleExtent().isBaseExtent());
  }

  /**
   * An engine found through an agent. doCompile records the query it receives and returns one
   * shared compiled query, whose execute returns null.
   */
  public static class Engine extends BQueryEngine
  {
    static final BICompiledQuery COMPILED = new BICompiledQuery() {
      public javax.baja.collection.BITable execute() { return null; }
      public javax.baja.collection.BITable execute(javax.baja.sys.Context cx) { return null; }
      public Type getType() { return BICompiledQuery.TYPE; }
    };
    BQuery compiled;
    @Override protected BICompiledQuery doCompile(BQuery q) { compiled = q; return COMPILED; }
    @Override public Type getType() { return TYPE; }
    /**
     * The type is registered with Sys so that an AgentInfo can name this engine.
     */
    public static final Type TYPE = Sys.loadType(Engine.class);
  }

  @Test
  void findsAndRunsAQueryEngine()
  {
    // With no space, or with a space that has no engine agent, make returns null.
    assertNull(BQueryEngine.make(null));
    BSpace space = new BSpace();
    assertNull(BQueryEngine.make(space));
    // The BString agent comes first and the Engine agent second, and make still returns the
    // Engine.
    space.getAgents().add(new AgentInfo(BString.TYPE));
    space.getAgents().add(new AgentInfo(Engine.TYPE));
    BQueryEngine engine = BQueryEngine.make(space);
    BQuery q = sample();
    // Compiling with an ord sets the base ord, so the call without one on the next lines works on
    // the same engine.
    assertSame(Engine.COMPILED, engine.compile(q, BOrd.make("station:|slot:/")));
    assertSame(q, ((Engine)engine).compiled);
    assertSame(Engine.COMPILED, engine.compile(q));
    // A fresh engine that never got a base ord refuses to compile.
    QueryRuntimeException e = assertThrows(QueryRuntimeException.class, () -> new Engine().compile(q));
    assertEquals("Query engine never initialized with a base ord.", e.getMessage());
  }

  @Test
  void nullEncodes() throws IOException
  {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    BNull.NULL.encode(new DataOutputStream(bytes));
    // BNull encodes as four zero bytes, and decode accepts only those: the bytes 0, 0, 0, 1 throw.
    assertArrayEquals(new byte[4], bytes.toByteArray());
    assertSame(BNull.NULL, BNull.NULL.decode(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()))));
    assertEquals("NULL", BNull.NULL.encodeToString());
    assertSame(BNull.NULL, BNull.NULL.decodeFromString("NULL"));
    // The text form must be "NULL" exactly, so the lower-case "null" throws.
    IOException e = assertThrows(IOException.class, () -> BNull.NULL.decodeFromString("null"));
    assertEquals("Invalid encoding for null.", e.getMessage());
    assertThrows(IOException.class,
      () -> BNull.NULL.decode(new DataInputStream(new ByteArrayInputStream(new byte[] { 0, 0, 0, 1 }))));
  }
}
