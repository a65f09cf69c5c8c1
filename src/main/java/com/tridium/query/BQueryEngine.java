/*
 * Compiles queries against a base ord and hands the actual compilation to subclasses through
 * doCompile. The base ord is shared state: compile(query, ord) stores the given ord before
 * checking it, so a later compile(query) reuses the last one passed. The static make finds the
 * default engine registered as an agent on a space.
 */
package com.tridium.query;

import javax.baja.agent.AgentFilter;
import javax.baja.agent.AgentList;
import javax.baja.agent.BIAgent;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.query.BQuery;
import javax.baja.query.QueryRuntimeException;
import javax.baja.space.BSpace;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public abstract class BQueryEngine
    extends BObject
    implements BIAgent
{
//region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BQueryEngine.class);

//endregion Type

//region Constructors/factory-methods

  public BQueryEngine()
  {
    this(BOrd.NULL);
  }

  public BQueryEngine(BOrd baseOrd)
  {
    this.baseOrd = baseOrd;
  }

//endregion Constructors/factory-methods

//region Core API
  public final BICompiledQuery compile(BQuery query, BOrd baseOrd)
      throws QueryRuntimeException
  {
    this.baseOrd = baseOrd;
    // The check runs after the store, so passing BOrd.NULL throws and also leaves the stored base
    // ord NULL.
    if( this.baseOrd == BOrd.NULL )
      throw new QueryRuntimeException("Query engine never initialized with a base ord.");
    
    return this.doCompile(query);
  }
  
  public final BICompiledQuery compile( BQuery query )
      throws QueryRuntimeException
  {
    return this.compile(query, this.baseOrd);
  }
  
  protected abstract BICompiledQuery doCompile( BQuery query );
  
  public static BQueryEngine make(BSpace space)
  {
    if( space == null || space.isNull() )
      return null;  
      
    AgentList agents = space.getAgents().filter(engineFilter);
    
    // Null means the space has no engine agent.
    return agents.size() == 0 ? null : (BQueryEngine)agents.getDefault().getInstance();
  }
  
  private static final AgentFilter engineFilter = AgentFilter.is(BQueryEngine.TYPE);
  protected BOrd baseOrd = BOrd.NULL;
  
//endregion Core API

}
