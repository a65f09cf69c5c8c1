package javax.baja.query;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Sort column. Subclasses decide the direction and how asc/desc produce it.
 */
@NiagaraType
public abstract class BOrderByColumn
        extends BColumn {
    /*-
     class BOrderByColumn
     {
       properties {}
       actions {}
       topics {}
     }
     -*/
    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
    // +/- START AUTO GENERATED CODE
    // TYPE
    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BOrderByColumn.class);
    // +/- END AUTO GENERATED CODE

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

    public abstract BOrderByColumn asc();

    /**
     * Whether asc and desc change this column or return another is left to subclasses.
     */
    public abstract BOrderByColumn desc();

    public abstract boolean isAscending();
}
