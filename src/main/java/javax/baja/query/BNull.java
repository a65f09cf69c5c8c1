package javax.baja.query;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BNull represents a value-object whose value is <code>null</code>.
 *
 */
@NiagaraType
public final class BNull
        extends BSimple {
    /*-
     class BNull
     {
       properties {}
       actions {}
       topics {}
     }
     -*/

    /**
     * Factory method
     */
    public static BNull make() {
        // Always returns the shared NULL instance.
        return NULL;
    }

    /**
     * Return the hash code of the string "NULL".
     */
    @Override
    public int hashCode() {
        // Every BNull hashes alike, consistent with equals.
        return nullStr.hashCode();
    }

    /**
     * Return true if obj is null or the NULL instance.
     */
    @Override
    public boolean equals(Object obj) {
        // A BNull equals a Java null as well as NULL itself. Any other object, including another
        // BNull instance, is unequal.
        return obj == null || obj == NULL;
    }

    /**
     * Returns the string representation "NULL".
     */
    public String toString(Context context) {
        return nullStr;
    }

    public void encode(DataOutput out) throws IOException {
        // Binary form is a single int 0, and decode rejects any other value.
        out.writeInt(0);
    }

    public BObject decode(DataInput in) throws IOException {
        // Reads exactly four bytes. Any non-zero value fails.
        int i = in.readInt();
        if (i != 0) {
            throw new IOException("Invalid encoding for null.");
        }
        return NULL;
    }

    public String encodeToString() throws IOException {
        return nullStr;
    }

    public BObject decodeFromString(String str) throws IOException {
        // The string must be exactly "NULL" (case-sensitive). A null str throws
        // NullPointerException.
        if (!str.equals(nullStr)) {
            throw new IOException("Invalid encoding for null.");
        }
        return NULL;
    }

    /**
     * Return true
     */
    public boolean isNull() {
        return true;
    }

    public static final BNull NULL = new BNull();
    /**
     * DEFAULT is the same object as NULL, so the default and the value never differ.
     */
    public static final BNull DEFAULT = NULL;

    private static final String nullStr = "NULL";

    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
    // +/- START AUTO GENERATED CODE
    // TYPE
    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BNull.class);
    // +/- END AUTO GENERATED CODE

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
