package com.tridium.query;

/**
 * Quoting rules that a query string builder applies to literal strings and to aliases.
 */
public interface QueryIdioms
{
  //provides that strings are quoted appropriately for the implementation
  public String quote(String toQuote);

  //provides that strings are alias quoted appropriately for the implementation
  public String toAliasString(String alias); 
}
