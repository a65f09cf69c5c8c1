package javax.baja.query;

/**
 Thrown when a query cannot be compiled or rendered.
 */
public class QueryRuntimeException
  extends RuntimeException
{
  public QueryRuntimeException(String message)
  {
    super(message);
  }
}
