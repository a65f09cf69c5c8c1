package javax.baja.query;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Base class for all query nodes.
 *
 */
@NiagaraType
public abstract class BQueryNode
        extends BComponent {
    /*-
     class BQueryNode
     {
       actions {}
       topics {}
     }
     -*/
    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
    // +/- START AUTO GENERATED CODE
    // TYPE
    @Override
    public Type getType() { return TYPE; }
    /**
     * Every query part is a BComponent, so clauses live as named children in one component tree.
     */
    public static final Type TYPE = Sys.loadType(BQueryNode.class);
    // +/- END AUTO GENERATED CODE

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
