/*
 * Defines the Niagara interface for a query an engine has already compiled, which runs and returns
 * its results as a table.
 */
package com.tridium.query;

import javax.baja.collection.BITable;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BInterface;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public interface BICompiledQuery
    extends BInterface
{
  public static final Type TYPE = Sys.loadType(BICompiledQuery.class);
  
  public BITable execute();
  
  public BITable execute(Context cx);
}
