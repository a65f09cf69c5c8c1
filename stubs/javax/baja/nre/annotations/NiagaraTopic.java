// Stand-in for the host runtime's annotation of the same name (see README: stubs/).
package javax.baja.nre.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface NiagaraTopic
{
  String name();
  String eventType() default "";
}
